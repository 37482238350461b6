/*
 * Names three PWA servers as name and URL pairs in companion values. Only the release URL is
 * public as a raw string.
 */
package app.velrania.teamlink.middleware.model

data class PwaServer (
    val name: String,
    val url: String
) {
    companion object {
        val serverRelease = PwaServer("release", SERVER_RELEASE)
        val serverRC = PwaServer("rc", SERVER_RC)
        val serverDaily = PwaServer("daily", SERVER_DAILY)

        const val SERVER_RELEASE = "https://pwa.meeting.example/"
        private const val SERVER_RC = "https://pwa-rc.meeting.example/"
        private const val SERVER_DAILY = "https://pwa-daily.meeting.example/"
    }
}
