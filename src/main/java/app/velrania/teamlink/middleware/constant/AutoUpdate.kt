package app.velrania.teamlink.middleware.constant

/**
 * Where the auto updater reads the latest release info unless developer options name another URL.
 */
object AutoUpdate {
    const val latestFileUrl = "https://www.vendor.example/download/latest.json"
}
