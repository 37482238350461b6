/*
 * Receives Firebase Cloud Messaging pushes and forwards the text under the data key "body" to
 * messageHandler, tagged "fcm" as its source. Nothing is forwarded when ContactUtils.useFcmMessage
 * returns false for the account held by authenticator. A notification payload is only logged.
 */
package app.velrania.teamlink.service

import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.util.MessageHandler

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class TeamLinkFirebaseMessagingService : Hilt_TeamLinkFirebaseMessagingService() {

    @Inject
    lateinit var authenticator: Authenticator

    @Inject
    lateinit var messageHandler: MessageHandler

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        CLog.i("onMessageReceived From: ${remoteMessage.from}")
        if (!ContactUtils.useFcmMessage(this, authenticator.account)) {
            return
        }
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty() && remoteMessage.data.containsKey("body")) {
            // The !! cannot fail because containsKey has just confirmed the entry. A data payload
            // without "body" is dropped.
            messageHandler.handleMessage(remoteMessage.data["body"]!!, "fcm")
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            CLog.i("Message Notification Body: ${it.body}")
        }
    }
}
