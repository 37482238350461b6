package app.velrania.teamlink.sdk.utils

import org.webrtc.EglBase

/**
 * Holds the one root EGL context that capturers, renderers and recorders share, so textures made
 * on one can be drawn on another.
 */
object EglUtils {
    private var rootEglBase: EglBase? = null

    @Synchronized
    fun getRootEglBaseContext(): EglBase.Context {
        val eglBase = rootEglBase ?: EglBase.create().also { rootEglBase = it }
        return eglBase.eglBaseContext
    }
}
