/*
 * Handles JSON messages from an H5 page on the referrals channel. handleWebMessage acts on two
 * event names: a device id request is answered by posting a ReferralsMessageEvent that carries the
 * stored install id, and a redeem success fetches the current account and stores it through the
 * Authenticator. Any other event is ignored.
 */
package app.velrania.teamlink.viewmodel

import androidx.lifecycle.ViewModel
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.persistence.sharedprefs.ConferenceSharedPrefs
import app.velrania.teamlink.view.ReferralsMessageEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@HiltViewModel
class ReferralsViewModel @Inject constructor(
    private val apiDelegate: ApiDelegate,
    private val apiHandler: ApiHandler,
    private val authenticator: Authenticator,
    private val conferenceSharedPrefs: ConferenceSharedPrefs,
) : ViewModel() {

    companion object {
        const val CHANNEL = "referrals"
    }

    /**
     * JSONObject throws JSONException when the text is not a JSON object; a missing event reads as
     * an empty string and matches neither branch.
     */
    fun handleWebMessage(message: String) {
        // 解析获取json数据
        val jsonObject = JSONObject(message)
        // 消息对应的操作的类型
        val type = jsonObject.optString("type")
        // 消息对应的操作事件
        val event = jsonObject.optString("event")
        // 消息对应的操作数据
        val data = jsonObject.optJSONObject("data")

        val outputObj = JSONObject()
        if (event == "device-id-request") {
            // 1.发送设备id给H5
            outputObj.apply {
                put("channel", CHANNEL)
                put("event", "device-id-response")
                put("data", JSONObject("""{"deviceId": "${conferenceSharedPrefs.installId}"}"""))
            }
            EventBus.getDefault().post(ReferralsMessageEvent(outputObj))
        } else if (event == "redeem-success") {
            // 2.刷新用户信息
            getUserInfo()
        }
    }

    /**
     * Only a success callback is passed; on success it posts a user analytics event, then saves
     * the account as the credential.
     */
    private fun getUserInfo() {
        apiHandler.handle(
            apiDelegate.accountService.getUserInfo(),
            object : ApiHandler.SuccessCallback<Account> {
                override fun onSuccess(data: Account) {
                    EventBus.getDefault().post(
                        AnalyticsEvent("user","getCurrentUserInfo")
                    )
                    authenticator.storeCredential(data)
                }
            })
    }
}
