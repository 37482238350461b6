/*
 * Pairs a display name with a base URL for each account API environment, exposed as ready-made
 * companion instances. Only the release URL constant is public; the other URLs are reached through
 * their instances.
 */
package app.velrania.teamlink.middleware.model

/**
 * As a data class, two servers are equal when both name and url match.
 */
data class AccountServer(val name: String, val url: String) {
    companion object {
        private const val ACCOUNT_DAILY = "https://daily-api.vendor.example/application/v1/"
        private const val ACCOUNT_DAILY1 = "https://daily1-api.vendor.example/application/v1/"
        private const val ACCOUNT_DAILY2 = "https://daily2-api.vendor.example/application/v1/"
        private const val ACCOUNT_DAILY3 = "https://daily3-api.vendor.example/application/v1/"
        private const val ACCOUNT_RC = "https://rc-api.vendor.example/application/v1/"
        /**
         * Points at a fixed private-network IP and port instead of a host name.
         */
        private const val ACCOUNT_LOCALHOST = "https://192.168.1.25:20001/application/v1/"

        const val ACCOUNT_RELEASE = "https://api.vendor.example/application/v1/"

        val accountServerRelease = AccountServer(
            name = "release", url = ACCOUNT_RELEASE
        )
        val accountServerDaily =
            AccountServer("daily", ACCOUNT_DAILY)
        val accountServerDaily1 =
            AccountServer("daily1", ACCOUNT_DAILY1)
        val accountServerDaily2 =
            AccountServer("daily2", ACCOUNT_DAILY2)
        val accountServerDaily3 =
            AccountServer("daily3", ACCOUNT_DAILY3)
        val accountServerRC =
            AccountServer("rc", ACCOUNT_RC)
        val accountServerLocal =
            AccountServer("localhost", ACCOUNT_LOCALHOST)
        /**
         * Carries an empty url, the only preset without an address.
         */
        val accountServerCustom = AccountServer("custom", "")

    }
}
