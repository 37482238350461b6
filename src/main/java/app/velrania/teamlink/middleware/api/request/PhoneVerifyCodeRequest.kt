/*
 * Wraps a mutable phone number string as a request body.
 */
package app.velrania.teamlink.middleware.api.request

class PhoneVerifyCodeRequest(var phoneNum: String)
