package app.velrania.teamlink

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.test.core.app.ApplicationProvider

import app.velrania.teamlink.infrastructure.TeamLinkApplication
import app.velrania.teamlink.middleware.model.AccountServer
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.view.HostActivity

import java.io.File
import java.io.FileOutputStream

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README, not a test (surefire runs it only when it is named with
 * -Dtest): Robolectric starts TeamLinkApplication and launches HostActivity from the app's own
 * manifest, as the app's host does. When the servers stand-ins are in the build, they are started
 * first and the app's account server setting points at them; without them the app starts all the
 * same and shows onboarding. What is on the screen is printed, and a screenshot drawn with
 * Robolectric's native graphics is saved to target/teamlink-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTeamLink {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<TeamLinkApplication>()
        startServers()?.let { accountServer ->
            // The developer options' custom account server, applied as a changed server setting.
            DevSharedPrefs(SharedPrefs(app)).apply {
                enabled = true
                this.accountServer = AccountServer(AccountServer.accountServerCustom.name, accountServer)
            }
            app.delegate.onSharedPreferenceChanged(null, "PREF_USER_ACCOUNT_SERVER")
            println("TeamLink: account server $accountServer")
        }
        Robolectric.buildActivity(HostActivity::class.java).use { controller ->
            val activity = controller.setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val root = activity.window.decorView
            println("TeamLink: on the screen")
            printTexts(root, "  ")
            val shot = File("target/teamlink-screen.png")
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            FileOutputStream(shot).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("TeamLink: screenshot ${shot.absolutePath}")
        }
    }

    /**
     * The launcher is looked up by name, so the command also runs in a build without it.
     */
    private fun startServers(): String? {
        val launcher = try {
            Class.forName("app.velrania.teamlink.stubs.server.ServersLauncher")
        } catch (e: ClassNotFoundException) {
            println("TeamLink: no servers stand-ins in this build")
            return null
        }
        val ports = launcher.getMethod("start").invoke(null)
        return ports.javaClass.getMethod("accountServer").invoke(ports) as String
    }

    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || !view.hint.isNullOrEmpty())) {
            val text = if (view.text.isNotEmpty()) view.text else "[${view.hint}]"
            println("$indent${view.javaClass.simpleName}: $text")
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
        }
    }
}
