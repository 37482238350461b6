// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk, not served): the receiver base and
// message types TeamLink's MiMessageReceiver uses. Nothing registers with a push server here, so
// no broadcast ever carries a MiPush message.
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MiPushMessage(val content: String?)

class MiPushCommandMessage(
    val command: String?,
    val commandArguments: List<String>?,
    val resultCode: Long
)

abstract class PushMessageReceiver : BroadcastReceiver() {
    /** The SDK's own broadcasts are the only input; without registration none arrive. */
    override fun onReceive(context: Context?, intent: Intent?) {}

    open fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage) {}
    open fun onNotificationMessageClicked(context: Context?, message: MiPushMessage) {}
    open fun onNotificationMessageArrived(context: Context?, message: MiPushMessage) {}
    open fun onCommandResult(context: Context?, message: MiPushCommandMessage) {}
    open fun onReceiveRegisterResult(context: Context?, message: MiPushCommandMessage) {}
}
