/*
 * Started service that takes intents from MiMessageReceiver and either registers a push token with
 * the server or hands a pushed message to MessageHandler. Every start first checks
 * ContactUtils.useMiMessage for the current account and does nothing more when it is false. A
 * non-empty "token" extra takes precedence over "message", and registration then runs only while
 * the user is logged in.
 */
package app.velrania.teamlink.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.velrania.teamlink.middleware.api.ApiDelegate
import app.velrania.teamlink.middleware.api.ApiHandler
import app.velrania.teamlink.middleware.api.request.PushToken
import app.velrania.teamlink.middleware.api.request.RegisterDeviceTokenRequest
import app.velrania.teamlink.middleware.api.request.TokenConfig
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.api.response.ErrorResponse
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.AuthStatus
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.MessageHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import okhttp3.ResponseBody

@AndroidEntryPoint
class TeamLinkMiMessagingService : Hilt_TeamLinkMiMessagingService() {

    @Inject
    lateinit var messageHandler: MessageHandler

    @Inject
    lateinit var apiDelegate: ApiDelegate

    @Inject
    lateinit var apiHandler: ApiHandler
    @Inject
    lateinit var authenticator: Authenticator

    override fun onCreate() {
        CLog.i("TeamLinkMiMessagingService onCreate")
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        CLog.i("TeamLinkMiMessagingService onStartCommand")
        // Returns before reading the intent, so tokens and messages that arrive while this check
        // fails are dropped.
        if (!ContactUtils.useMiMessage(this, authenticator.account)) {
            // if user not `ContactUtils.useMiMessage`, return
            return super.onStartCommand(intent, flags, startId)
        }

        // A null intent skips both branches, and the start still completes normally.
        intent?.let {
            val token = it.getStringExtra("token")
            if (!token.isNullOrEmpty()) {
                // update token, and send to server
                maybeRegisterMiToken(token)
            } else {
                // handle the pushed message
                val message = it.getStringExtra("message")
                if (!message.isNullOrEmpty()) {
                    // Each message is passed on with the source tag "mi".
                    messageHandler.handleMessage(message, "mi")
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns null, so the service is used only through startService, not by binding.
     */
    override fun onBind(intent: Intent?):  IBinder? {
        return null
    }

    override fun onDestroy() {
        CLog.i("TeamLinkMiMessagingService onDestroy")
        super.onDestroy()
    }


    private fun maybeRegisterMiToken(token: String) {
        CLog.i("MiMessageReceiver maybeRegisterMiToken")
        // A token received before login is not kept anywhere here; the method returns without
        // registering.
        if (authenticator.authStatus != AuthStatus.LOGGED_IN) {
            CLog.i("MiMessageReceiver: Registration token when not logged in - ignored")
            return
        }

        // The request carries two tokens, each under its own type string: the Mi registration id
        // passed in and the topic from ContactUtils.getTopic.
        val pushTokens = arrayListOf<PushToken>().apply {
            add(PushToken("tt_third_party_xiaomi", token))
            add(PushToken("tt_mqtt", ContactUtils.getTopic(authenticator)))
        }
        // Built from a default TokenConfig, the two tokens and the device name from SystemUtils.
        val request = RegisterDeviceTokenRequest(
            TokenConfig(),
            pushTokens,
            SystemUtils.getDeviceName(this)
        )
        val accountService = apiDelegate.accountService
        val call = accountService.registerDeviceTokenNew(request)
        // Both outcomes are only logged; a failure is not retried here and nothing is stored on
        // success.
        apiHandler.handle(call, object : ApiHandler.SuccessCallback<ResponseBody> {
            override fun onSuccess(data: ResponseBody) {
                CLog.w("MiMessageReceiver: RegisterDeviceToken success")
            }
        }, object : ApiHandler.ErrorCallback {
            override fun onError(error: ErrorResponse) {
                CLog.w("MiMessageReceiver: RegisterDeviceToken failed: ${error.code}, ${error.message}")
            }
        })

    }
}
