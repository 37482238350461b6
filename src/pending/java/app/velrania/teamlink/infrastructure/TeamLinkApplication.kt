package app.velrania.teamlink.infrastructure

import androidx.lifecycle.ProcessLifecycleOwner
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.util.ViewUtils
import com.facebook.stetho.Stetho
import com.google.firebase.FirebaseApp
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.ios.IosEmojiProvider
import dagger.hilt.android.HiltAndroidApp
import java.io.PrintWriter
import java.io.StringWriter
import javax.inject.Inject

@HiltAndroidApp
class TeamLinkApplication : Hilt_TeamLinkApplication(),
        Thread.UncaughtExceptionHandler {

    @Inject
    lateinit var delegate: ApplicationDelegate

    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun onCreate() {
        // Runs before super.onCreate(), which performs Hilt injection, so logging is ready before
        // the delegate exists.
        CLog.init(this)
        // Firebase's init provider does this on a device; a host that starts no providers
        // (Robolectric) needs it before the components are built. A second call is a no-op.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        // The delegate is injected only after super.onCreate(), so it must not be used above that
        // call.
        ProcessLifecycleOwner.get().lifecycle.addObserver(delegate)
        registerActivityLifecycleCallbacks(delegate)
        delegate.create()
        if (ViewUtils.DEBUG) {
            Stetho.initializeWithDefaults(this)
        }
        // The previous handler is kept so crashes still reach it after being logged.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
        EmojiManager.install(IosEmojiProvider())
    }

    /**
     * Android calls this only on emulated processes, so this cleanup cannot be relied on for
     * devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(delegate)
        unregisterActivityLifecycleCallbacks(delegate)
        delegate.destroy()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // Log the exception together with its whole cause chain
        var cause: Throwable? = e
        while (cause != null) {
            cause.printStackTrace(pw)
            cause = cause.cause
        }
        val errorReport = sw.toString()
        CLog.e("Fatal Exception")
        CLog.e(errorReport)
        pw.close()
        // With no earlier handler, nothing else runs after logging.
        defaultHandler?.uncaughtException(t, e)
    }
}
