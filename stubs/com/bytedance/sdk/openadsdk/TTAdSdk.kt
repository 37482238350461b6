// Stand-in for Pangle (com.bytedance.sdk.openadsdk, not served): init succeeds and nothing else
// happens; no ad is ever loaded through it.
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdConfig private constructor(val appId: String?) {
    class Builder {
        private var appId: String? = null
        fun appId(appId: String): Builder = apply { this.appId = appId }
        fun debug(debug: Boolean): Builder = this
        fun supportMultiProcess(support: Boolean): Builder = this
        fun useTextureView(use: Boolean): Builder = this
        fun coppa(coppa: Int): Builder = this
        fun build(): TTAdConfig = TTAdConfig(appId)
    }
}

object TTAdSdk {
    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    fun init(context: Context, config: TTAdConfig, callback: InitCallback) {
        callback.success()
    }
}
