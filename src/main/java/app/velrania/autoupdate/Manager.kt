/*
 * Drives an update check and the user's response to it: check throttles and validates,
 * checkInternal starts a Checker when online, and a successful result goes to the caller's
 * callback and then to showPrompter. The prompter's two actions lead to the store page or to
 * openDownloadLink, which either downloads and installs the package or opens a web page. Failures
 * from any stage end in onFailure, and postOrRun moves UI work onto the main thread because
 * Checker callbacks arrive on a background thread.
 */
package app.velrania.autoupdate

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

import app.velrania.autoupdate.model.Failure
import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes

class Manager internal constructor(
        private val context: Context,
        private val url: String,
        private val versionCode: Int,
        private val onSuccess: (info: LatestInfo, notes: ReleaseNotes) -> Unit
) {
    // Time of the last check, shared by all instances.
    companion object {
        /**
         * Kept in the companion so a new Manager cannot bypass the 3-second guard or reset the
         * 24-hour window used by inCheckTime.
         */
        private var lastCheckedTime: Long = 0
    }

    private val networkManager = NetworkManager(context)
    private var latestInfo: LatestInfo? = null
    private var releaseNotes: ReleaseNotes? = null
    private var handler = Handler(Looper.getMainLooper())

    @MainThread
    fun check() {
        val now = System.currentTimeMillis()
        // Ignore checks repeated within 3 seconds
        if (now - lastCheckedTime < 3_000) {
            return
        }
        // Recorded before the cache-dir and network checks, so a failed attempt still counts
        // toward the throttle.
        lastCheckedTime = now

        if (!Utils.ensureExternalCacheDir(context)) {
            CLog.i("Error: Could not get external cache dir")
            return
        }

        checkInternal(url)
    }

    @MainThread
    private fun checkInternal(url: String) {
        if (networkManager.isConnected) {
            Checker(context, { info, notes -> onCheckSuccess(info, notes) }, { f -> onFailure(f) })
                .check(url)
        } else {
            onFailure(Failure(Failure.CHECK_NO_NETWORK, context))
        }
    }

    /**
     * Runs on the Checker's network thread, so the caller's onSuccess is invoked off the main
     * thread; only the prompter is posted over.
     */
    internal fun onCheckSuccess(info: LatestInfo, notes: ReleaseNotes) {
        onSuccess(info, notes)
        showPrompter(info, notes)
    }
    fun inCheckTime(): Boolean {
        // 24 * 60 * 60 * 1_000 = 86,400,000 ms, so this is true for one day after the last check()
        // that passed the throttle.
        return (System.currentTimeMillis() - lastCheckedTime) < 24 * 60 * 60 * 1_000
    }

    @AnyThread
    fun showPrompter(info: LatestInfo, notes: ReleaseNotes) {
        // Stored so openDownloadLink, invoked later from the prompter, can reach the package URL
        // and force flag.
        latestInfo = info
        releaseNotes = notes
        postOrRun(Runnable {
            // No dialog when the published versionCode equals or is below the installed one, e.g.
            // 5 against 5.
            if (info.versionCode > versionCode) {
                Prompter(context, versionCode, info, notes,
                        { viewInStore() }, { openDownloadLink() })
                    .prompt()
            }
        })
    }

    @MainThread
    internal fun viewInStore() {
        CLog.i("UX: User opens app in store")
        val url = "market://details?id=${context.packageName}"
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CLog.i("Error: Could not launch Google Play Store")
        }
    }

    @MainThread
    internal fun openDownloadLink() {
        CLog.i("UX: User opens download link")
        // A release that names its package is downloaded, checked against its MD5 and handed to
        // the installer; without one the download page opens.
        val info = latestInfo
        if (info != null && info.packageUrl.isNotEmpty()) {
            Downloader(context, info, networkManager,
                { file -> postOrRun(Runnable { Installer(context, info.force, file).install() }) },
                { f -> onFailure(f) }).download()
            return
        }
        val link = "https://www.vendor.example/download.html"
        val uri = Uri.parse(link)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        context.startActivity(intent)
    }

    /**
     * Check new version in silent way if no exception happen.
     * Will only show report if any error happened.
     */
    @AnyThread
    internal fun onFailure(f: Failure) {
        CLog.i("Failure: $f")
        postOrRun(Runnable {
            Toast.makeText(context, f.toString(), Toast.LENGTH_LONG).show()
        })
    }

    private fun postOrRun(r: Runnable) {
        // Compares threads rather than loopers; from any other thread the runnable is queued on
        // the main looper through handler.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            r.run()
        } else {
            handler.post(r)
        }
    }
}
