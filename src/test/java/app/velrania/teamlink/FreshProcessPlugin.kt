package app.velrania.teamlink

import android.app.Application
import android.app.Instrumentation

import androidx.core.content.FileProvider

import app.velrania.teamlink.middleware.model.ConfStatus
import app.velrania.teamlink.util.ContactUtils

import org.greenrobot.eventbus.EventBus
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Robolectric builds the app's Application again for every test in one class loader, while on a
 * device each start is a new process. EventBusComponent installs the default EventBus, which may
 * be done once a process, so the one left by the test before is dropped, by FreshEventBus below.
 * Dropped here, before the next Application is created, are FileProvider's roots, kept by
 * authority: each test has its own data directories; so are ContactUtils' MQTT topic, which names
 * the account that made it, and the broker address that ConfStatus keeps, whose servers are gone.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        ContactUtils::class.java.getDeclaredField("topic").apply { isAccessible = true }.set(null, "")
        ConfStatus.mqttResponse = null
    }

    /**
     * Threads of earlier tests' apps may still post (a conference left while it was being entered
     * sends its stats every 2 s), and EventBus.getDefault() would make a default of its own between
     * the drop and the install. Its lock is held over onCreate, so they wait for the app's instead.
     */
    @Implements(Instrumentation::class)
    class FreshEventBus : ShadowInstrumentation() {
        @Implementation
        protected fun callApplicationOnCreate(app: Application) = synchronized(EventBus::class.java) {
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            app.onCreate()
        }
    }
}
