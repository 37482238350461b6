package app.velrania.teamlink

import androidx.core.content.FileProvider

import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.util.ContactUtils

import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric builds the app's Application again for every test in one class loader, while on a
 * device each start is a new process. EventBusComponent installs the default EventBus, which may
 * be done once a process, so the one left by the test before is dropped here, before the next
 * Application is created. So are FileProvider's roots, kept by authority: each test has its own
 * data directories; so are ContactUtils' MQTT topic, which names the account that made it, and
 * the broker address that ConfStatus keeps, whose servers are gone.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        ContactUtils::class.java.getDeclaredField("topic").apply { isAccessible = true }.set(null, "")
        ConfStatus.mqttResponse = null
    }
}
