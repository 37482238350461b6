package app.velrania.teamlink.stubs.server

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Makes the meeting servers' certificate trusted before any test runs: Smack's WebSocket client
 * reads the trust store once, at the first connection of the JVM, whichever test makes it.
 */
class TrustMeetingServers : RunListener() {
    override fun testRunStarted(description: Description?) {
        runCatching { ProsodyProcess.trust() }.onFailure { println("meeting servers' certificate: $it") }
    }
}
