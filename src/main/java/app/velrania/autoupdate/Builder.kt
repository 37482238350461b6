package app.velrania.autoupdate

import android.content.Context

import app.velrania.autoupdate.model.LatestInfo
import app.velrania.autoupdate.model.ReleaseNotes

class Builder {
    private lateinit var context: Context
    private lateinit var url: String
    private var versionCode: Int = 1
    private lateinit var onAUSuccess: (info: LatestInfo, notes: ReleaseNotes) -> Unit

    /**
     * Set main activity context, used for display prompter dialog
     * and get app package name.
     *
     * Required.
     */
    fun context(context: Context) = apply {
        this.context = context
    }

    /**
     * Set latest version info json url, which is used to check new version.
     *
     * Required.
     */
    fun url(url: String) = apply {
        this.url = url
    }

    /**
     * Set app current version code
     *
     * Default 1
     */
    fun versionCode(versionCode: Int) = apply {
        this.versionCode = versionCode
    }

    /**
     * @param onSuccess will only be called no matter have new version or not.
     * You can ignore it.
     */
    fun onAUSuccess(onSuccess: (LatestInfo, ReleaseNotes) -> Unit) = apply {
        this.onAUSuccess = onSuccess
    }

    /**
     * context, url and onAUSuccess must all be set before this, because reading an unset lateinit
     * property throws UninitializedPropertyAccessException.
     */
    fun build(): Manager {
        // The logger is set up before Manager exists, so CLog calls from Manager and Checker have
        // a logger.
        CLog.init(context)
        return Manager(context, url, versionCode, onAUSuccess)
    }
}
