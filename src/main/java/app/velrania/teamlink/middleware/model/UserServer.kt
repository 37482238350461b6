/*
 * Pairs a display name with a base URL and predefines three shared entries, release, daily and rc,
 * each built from its own URL constant.
 */
package app.velrania.teamlink.middleware.model

data class UserServer(
    val name: String,
    val url: String
) {
    companion object {
        private const val USER_DAILY = "https://daily-user.service.example/"
        private const val USER_RC = "https://rc-user.service.example/"
        /**
         * The release URL is the only constant left public, so other code can read it directly.
         */
        const val USER_RELEASE = "https://user.service.example/"

        val userServerRelease = UserServer("release", USER_RELEASE)
        val userServerDaily = UserServer("daily", USER_DAILY)
        val userServerRC = UserServer("rc", USER_RC)

    }
}
