/*
 * Starts the ad SDK with a fixed configuration and logs whether initialization succeeded; callers
 * invoke initialize on the companion without an instance.
 */
package app.velrania.teamlink.ads

import android.content.Context
import app.velrania.teamlink.middleware.log.CLog
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk

class TTAdsHelper {

    companion object {
        fun initialize(context: Context) {
            TTAdSdk.init(context, buildTTAdConfig(),object :TTAdSdk.InitCallback{
                override fun success() {
                    CLog.i("Ads: TT success")
                }

                // Logs only the message, at info level; the failure code is dropped.
                override fun fail(code: Int, msg: String?) {
                    CLog.i("Ads: TT failed $msg")
                }
            })
        }

        /**
         * Turns debug and multi-process support off and selects texture view rendering.
         */
        private fun buildTTAdConfig():TTAdConfig{
            return TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .debug(false)
                .supportMultiProcess(false)
                .useTextureView(true)
                .coppa(0)
                .build()
        }
    }
}
