/*
 * Receives Mi push SDK callbacks and forwards two kinds of data to TeamLinkMiMessagingService
 * through start intents: pass-through message content under the "message" extra and the
 * registration id under the "token" extra. mRegId is set by the register command results and read
 * when forwarding, while the arrived and clicked notification callbacks only log.
 */
package app.velrania.teamlink.receiver

import android.content.Context
import android.content.Intent
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.service.TeamLinkMiMessagingService
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

class MiMessageReceiver : PushMessageReceiver() {

    /**
     * Holds the registration id from the last successful "register" result; it stays null until
     * one arrives, and a failed result leaves the earlier value in place.
     */
    private var mRegId: String? = null
    private var mMessage: String? = null


    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {
        CLog.w("MiMessageReceiver onReceivePassThroughMessage: $message")

        mMessage = message.content
        // Null or empty content is dropped, so the service only starts for a message with a body;
        // with a null context nothing is started.
        if (!mMessage.isNullOrEmpty()) {
            val intent = Intent(context, TeamLinkMiMessagingService::class.java)
            intent.putExtra("message", mMessage)
            context?.startService(intent)
        }
    }

    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {
        CLog.w("MiMessageReceiver onNotificationMessageClicked: $message")
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {
        CLog.w("MiMessageReceiver onNotificationMessageArrived: $message")
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        CLog.w("MiMessageReceiver onCommandResult: $message")

        val command = message.command
        val arguments = message.commandArguments
        val cmdArgument1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArgument2 = if (arguments != null && arguments.size > 1) arguments[1] else null

        // Only a successful register result (code 0) stores the first argument; other commands and
        // failures are only logged.
        if ("register" == command && message.resultCode == 0L) {
            mRegId = cmdArgument1
        }
    }

    override fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {
        CLog.w("MiMessageReceiver onReceiveRegisterResult: $message")

        val command = message.command
        val arguments = message.commandArguments
        val cmdArgument1 = if (arguments != null && arguments.size > 0) arguments[0] else null

        if ("register" == command) {
            if (message.resultCode == 0L) {
                mRegId = cmdArgument1
            }

            // A failed registration still forwards mRegId if an earlier success set it; the log
            // records only whether a token exists, not its value.
            CLog.w("MiMessageReceiver onReceiveRegisterResult token received: ${!mRegId.isNullOrEmpty()}")

            // send regId to server
            if (mRegId.isNullOrEmpty().not()) {
                val intent = Intent(context, TeamLinkMiMessagingService::class.java)
                intent.putExtra("token", mRegId)
                context?.startService(intent)
            }
        }
    }
}
