/*
 * Body pairing a username with a code; both fields are private and required.
 */
package app.velrania.teamlink.middleware.api.request

class VerifyCodeRequest(private val username: String, private val code: String)
