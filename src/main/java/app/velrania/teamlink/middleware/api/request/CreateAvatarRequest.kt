/*
 * Request body with a file extension; every instance also has type fixed to profile.
 */
package app.velrania.teamlink.middleware.api.request

class CreateAvatarRequest(private val extension: String) {
    private val type = "profile"
}
