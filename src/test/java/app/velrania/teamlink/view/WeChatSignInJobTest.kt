package app.velrania.teamlink.view

import android.content.ContextWrapper
import android.os.Bundle

import app.velrania.teamlink.wxapi.WXEntryActivity

import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Signing in with WeChat. The login screen offers WeChat only with the app id the project
 * withholds, so the job starts where the WeChat app answers: its SDK message reaches WXEntryActivity,
 * the code goes on to HostActivity, and the access token from the OAuth stand-in signs in.
 */
@RunWith(RobolectricTestRunner::class)
class WeChatSignInJobTest : JobTest() {

    @Test
    fun weChatSignIn() {
        pointAppAtServer()
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        host = controller.get()
        idle()
        // The WeChat app sends its answer as the SDK does, from its own package.
        val weChat = object : ContextWrapper(app) { override fun getPackageName() = "com.tencent.mm" }
        val answer = Bundle().apply {
            SendAuth.Resp().apply { code = "wechat-code"; state = "teamlink_next_signin" }.toBundle(this)
            putString("wx_token_key", "com.tencent.mm.openapi.token")
        }
        MMessageActV2.send(weChat, MMessageActV2.Args().apply { targetPkgName = app.packageName; bundle = answer })
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        controller.newIntent(shadowOf(app).nextStartedActivity)
        waitFor { host.getCurrentFragment() is EditProfileFragment }
        val account = host.authenticator.account!!
        val signedIn = JSONObject().put("username", account.username).put("password", account.password)
        val onServer = JSONObject(http("GET", "accounts", user = signedIn))
        assertEquals(account.username, onServer.getString("username"))
        assertTrue(account.username!!.endsWith("@wechat.invalid"))
    }
}
