/*
 * Posts and cancels Android notifications for contact requests, incoming and missed calls, chat
 * messages and device events, and starts or stops the conference foreground services. It listens
 * on the default EventBus between start() and stop(), and its subscribers run on the main thread,
 * where they cancel call or device-event notifications, post message notifications, or start and
 * stop services. It tracks one incoming call and one device event in two fields. Each stays live
 * for 30 seconds, and while it is live new calls and device events are dropped. A main-looper
 * Handler then clears it, turning an unanswered call into a missed-call notice, unless a cancel
 * arrives first. Notification ids and PendingIntent request codes come from two counters kept in
 * NotificationSharedPrefs, while message notifications use the message id's hash so they can be
 * cancelled later from the id alone.
 */
package app.velrania.teamlink.infrastructure

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.velrania.teamlink.middleware.R
import app.velrania.teamlink.middleware.eventbus.event.CallAcceptEvent
import app.velrania.teamlink.middleware.eventbus.event.CallCancelEvent
import app.velrania.teamlink.middleware.eventbus.event.ConferenceServiceEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactMessageNotifyEvent
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.eventbus.event.GroupCallEndEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveMessageNotifyEvent
import app.velrania.teamlink.middleware.infrastructure.Component
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.util.SystemUtils
import app.velrania.teamlink.persistence.sharedprefs.NotificationSharedPrefs
import app.velrania.teamlink.service.AConferenceService
import app.velrania.teamlink.service.CConferenceService
import app.velrania.teamlink.service.ConferenceService
import app.velrania.teamlink.service.MConferenceService
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.view.HostActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The subscriber methods receive nothing until start() has registered this instance with EventBus,
 * so start() must run before events are expected and stop() must be paired with it.
 */
class NotificationComponent(private val context: Context, private val notificationSharedPrefs: NotificationSharedPrefs) :
    Component() {

    /**
     * Used only to create notification channels; posting and cancelling go through
     * NotificationManagerCompat.
     */
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Timeout runnables are posted here, so they run on the main thread, the same thread the
     * EventBus subscribers use when they read or clear the call fields.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by showIncomingCallNotification and cleared by the timeout runnable or by a matching
     * cancel; its time field drives the 30-second checks in anotherCallIsOngoing and
     * getIncomingCall.
     */
    private var incomingCall: IncomingCall? = null
    /**
     * Same lifecycle as incomingCall, but for device events, which clear it on timeout without
     * posting a missed notice.
     */
    private var deviceEventCall: DeviceEventCall? = null

    override fun start() {
        super.start()
        EventBus.getDefault().register(this)
    }

    override fun stop() {
        super.stop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds a low-importance ongoing notification that opens HostActivity and returns it without
     * posting it, so the caller chooses the id and how it is shown.
     */
    fun createOngoingNotification(): Notification {
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            val channel = NotificationChannel(
                CHANNEL_ID_ONGOING_CONFERENCE,
                CHANNEL_NAME_ONGOING_CONFERENCE, NotificationManager.IMPORTANCE_LOW
            )
            // Calling this on every build is harmless, because creating a channel whose id already
            // exists does not create a second channel.
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_ONGOING_CONFERENCE)
        } else builder = NotificationCompat.Builder(context)
        val intent = Intent(context, HostActivity::class.java)
        // Plain open intents carry no extras, so they can all share request code
        // INTENT_OPEN_ACTIVITY without overwriting each other's data.
        val pendingIntent = PendingIntent.getActivity(
            context,
            INTENT_OPEN_ACTIVITY,
            intent,
            getPendingIntentImmutableFlag()
        )
        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.teamlink_app_name)).setContentIntent(pendingIntent)
            .setOngoing(true)
            .setContentText(context.getString(R.string.ongoingMeeting))
        return builder.build()
    }

    fun showContactRequestNotification(profileId: String, nickname: String) {
        // When the user has turned off notifications for the app, nothing is built or posted and
        // the request is only logged.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            CLog.d("$TAG Contact Request not enabled")
            return
        }
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            val channel = NotificationChannel(
                CHANNEL_ID_CONTACT_REQUEST,
                CHANNEL_NAME_CONTACT_REQUEST, NotificationManager.IMPORTANCE_DEFAULT
            )
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_CONTACT_REQUEST)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        val intent = Intent(context, HostActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context,
            INTENT_OPEN_ACTIVITY,
            intent,
            getPendingIntentImmutableFlag()
        )
        // Taken before the action intents are built so both intents carry the id that this
        // notification is later posted under.
        val contactNotificationId = getNotificationId()
        // Accept
        val intentAccept = Intent(context, HostActivity::class.java)
        // Carrying the notification id lets whoever handles the action dismiss this notification
        // through cancelContactRequestNotification.
        intentAccept.putExtra("EXTRA_CONTACT_NOTIFICATION_ID", contactNotificationId)
        intentAccept.putExtra("EXTRA_ACCEPT_PROFILE_ID", profileId)
        // PendingIntent matching ignores extras, so two PendingIntents for HostActivity with the
        // same request code would resolve to one and keep the first extras; a fresh
        // getIntentIndex() code per action keeps the accept and decline profile ids apart.
        val pendingIntentAccept = PendingIntent.getActivity(
            context,
            getIntentIndex(),
            intentAccept,
            getPendingIntentImmutableFlag()
        )
        // Decline
        val intentDecline = Intent(context, HostActivity::class.java)
        intentDecline.putExtra("EXTRA_CONTACT_NOTIFICATION_ID", contactNotificationId)
        intentDecline.putExtra("EXTRA_DECLINE_PROFILE_ID", profileId)
        val pendingIntentDecline = PendingIntent.getActivity(
            context,
            getIntentIndex(),
            intentDecline,
            getPendingIntentImmutableFlag()
        )

        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.contactRequest))
            .setContentIntent(pendingIntent)
            .setContentText(context.getString(R.string.requestFrom, nickname))
            .setAutoCancel(true)
            .addAction(app.velrania.teamlink.R.drawable.ic_notification, context.getString(R.string.accept), pendingIntentAccept)
            .addAction(app.velrania.teamlink.R.drawable.ic_notification, context.getString(R.string.decline), pendingIntentDecline)
        NotificationManagerCompat.from(context).notify(contactNotificationId, builder.build())
    }

    /**
     * Takes the id that was put in the action intents' EXTRA_CONTACT_NOTIFICATION_ID.
     */
    fun cancelContactRequestNotification(contactNotificationId: Int) {
        NotificationManagerCompat.from(context).cancel(contactNotificationId)
    }

    /**
     * Returns true while an incoming call or device event was shown less than 30 seconds ago. For
     * example, a call posted at 10:00:00 blocks a second call at 10:00:10, but not one at
     * 10:00:31, even if the field has not been cleared yet.
     */
    private fun anotherCallIsOngoing() : Boolean {
        if (incomingCall != null && System.currentTimeMillis() - incomingCall!!.time < 30 * 1000) {
            CLog.w("$TAG Another call is ongoing - IGNORED")
            return true
        }
        if (deviceEventCall != null && System.currentTimeMillis() - deviceEventCall!!.time < 30 * 1000) {
            CLog.w("$TAG Another device event is ongoing - IGNORED")
            return true
        }
        return false
    }

    /**
     * Posts a ringing full-screen call notification unless notifications are off or another call
     * or device event is still live, then schedules the missed-call fallback and records the call
     * as incomingCall.
     */
    fun showIncomingCallNotification(
        meetingId: String, meetingPwd: String?, callerId: String, nickname: String?,
        avatarUrl: String?, isVideoCall: Boolean, conversationId: String? = null
    ) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            CLog.d("$TAG IncomingCall Notification not enabled")
            return
        }
        if (anotherCallIsOngoing()) return

        val intent = Intent(context, HostActivity::class.java)
        // All call details travel as extras, so this intent needs its own request code from
        // getIntentIndex() below rather than the shared open-activity code.
        intent.putExtra("EXTRA_CALL_CONVERSATION_ID", conversationId)
        intent.putExtra("EXTRA_CALL_MEETING_ID", meetingId)
        intent.putExtra("EXTRA_CALL_MEETING_PASSWORD", meetingPwd)
        intent.putExtra("EXTRA_CALLER_ID", callerId)
        intent.putExtra("EXTRA_CALLER_NAME", nickname)
        intent.putExtra("EXTRA_CALLER_AVATAR", avatarUrl)
        intent.putExtra("EXTRA_CALLEE_IS_VIDEO", isVideoCall)
        val isGroupCall = conversationId?.isNotEmpty() ?: false
        val notificationId = getNotificationId()
        val pendingIntent = PendingIntent.getActivity(
            context,
            getIntentIndex(),
            intent,
            getPendingIntentImmutableFlag()
        )
        // Points at the raw resource bundled in this app's package, so the ringtone plays from the
        // APK rather than from device storage.
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + app.velrania.teamlink.R.raw.incoming)
        // Vibration pattern: no initial delay, 500 ms on, 500 ms off.
        val vibrate = longArrayOf(0, 500, 500)
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            val channel = NotificationChannel(
                CHANNEL_ID_INCOMING_CALL,
                CHANNEL_NAME_INCOMING_CALL, NotificationManager.IMPORTANCE_HIGH
            )
            val audioAttribute = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            // A channel's sound and vibration are fixed once the channel id exists, so these
            // settings only take effect on the first creation of CHANNEL_ID_INCOMING_CALL on a
            // device.
            channel.setSound(soundUri, audioAttribute)
            channel.enableVibration(true)
            channel.vibrationPattern = vibrate
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_INCOMING_CALL)
        } else {
            // Before Oreo there are no channels, so sound and vibration are set on the builder
            // instead.
            builder = NotificationCompat.Builder(context).setSound(soundUri).setVibrate(vibrate)
        }

        // The 30000 ms timeout matches the handler delay and the 30-second window in
        // anotherCallIsOngoing, so the notification disappears at about the time the call is
        // treated as missed.
        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setContentTitle(nickname) // nickname displayed in title instead of notification content
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .setContentText(context.getString(R.string.meetingInvitation, nickname))
            .setAutoCancel(true)
            .setTimeoutAfter(30000L)
        val snmNotification = NotificationManagerCompat.from(context)
        val notification = builder.build()
        // Insistent makes the ringtone repeat until the notification is cancelled or the shade is
        // opened. The flag is OR-ed in, so the flags the builder set are kept.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        snmNotification.notify(notificationId, notification)

        // Unanswered call turns into a missed call notification after the timeout
        val runnable = Runnable {
            showMissedIncomingCallNotification(nickname)
            incomingCall = null
        }
        // If a matching cancel arrives before 30 seconds, cancelIncomingCallNotification removes
        // this runnable, so no missed-call notice is posted.
        handler.postDelayed(runnable, 30000L)
        // Stores the runnable so it can be removed later and the post time so the 30-second checks
        // can measure age.
        incomingCall = IncomingCall(
            meetingId, meetingPwd, callerId, nickname, avatarUrl, isVideoCall, conversationId, notificationId, runnable,
            System.currentTimeMillis()
        )
    }

    /**
     * Posts a high-importance notice with the caller's nickname that opens HostActivity, with no
     * call extras attached.
     */
    fun showMissedIncomingCallNotification(nickname: String?) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            CLog.d("$TAG Missed Incoming Call not enabled")
            return
        }
        val intent = Intent(context, HostActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            context,
            INTENT_OPEN_ACTIVITY,
            intent,
            getPendingIntentImmutableFlag()
        )
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            val channel = NotificationChannel(
                CHANNEL_ID_MISSED_INCOMING_CALL,
                CHANNEL_NAME_MISSED_INCOMING_CALL, NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_MISSED_INCOMING_CALL)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setContentTitle(nickname)
            .setContentIntent(pendingIntent)
            .setContentText(context.getString(app.velrania.teamlink.R.string.missedMeetingInvitation))
            .setAutoCancel(true)
        // A fresh id each time keeps every missed call as its own entry instead of replacing the
        // previous one.
        NotificationManagerCompat.from(context).notify(getNotificationId(), builder.build())
    }

    /**
     * Accepts either a meeting id or a conversation id, so accept and cancel events carrying a
     * meeting id and group-call end events carrying a conversation id can all clear the same
     * tracked call.
     */
    fun cancelIncomingCallNotification(meetingId: String) {
        val notificationManager = NotificationManagerCompat.from(context)
        // Does nothing when no call is tracked or the id matches neither field. For example, with
        // meetingId "m1" and conversationId "g1", passing "g1" clears it but "m2" is ignored.
        if (incomingCall == null ||
            meetingId != incomingCall?.meetingId && meetingId != incomingCall?.conversationId) return
        // Removing the timeout runnable first stops it from later posting a missed-call notice for
        // a call that was already handled.
        if (incomingCall?.runnable != null) handler.removeCallbacks(incomingCall!!.runnable!!)
        if (incomingCall != null) {
            notificationManager.cancel(incomingCall!!.notificationId)
        }
        incomingCall = null
    }

    /**
     * Same matching and clearing as cancelIncomingCallNotification, taking a conversation id.
     */
    fun cancelIncomingGroupCallNotification(conversationId: String) {
        val notificationManager = NotificationManagerCompat.from(context)
        if (incomingCall == null ||
            conversationId != incomingCall?.meetingId && conversationId != incomingCall?.conversationId) return
        if (incomingCall?.runnable != null) handler.removeCallbacks(incomingCall!!.runnable!!)
        if (incomingCall != null) {
            notificationManager.cancel(incomingCall!!.notificationId)
        }
        incomingCall = null
    }

    /**
     * Posts a message notification that opens HostActivity with the sender id, shown in full on
     * the lock screen.
     */
    fun showMessageNotification(messageId: String, fromId: String, nickname: String?, content: String) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            CLog.d("$TAG Message not enabled")
            return
        }
        val intent = Intent(context, HostActivity::class.java)
        intent.putExtra("EXTRA_MESSAGE_FROM_ID", fromId)
        // Using the message id's hash as the notification id lets onRemoveMessageNotify cancel it
        // from the id alone, and posting the same message twice replaces the first notification.
        val messageNotificationId = messageId.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context,
            getIntentIndex(),
            intent,
            getPendingIntentImmutableFlag()
        )
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            val channel = NotificationChannel(
                CHANNEL_ID_CONTACT_MESSAGE,
                CHANNEL_NAME_CONTACT_MESSAGE, NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_CONTACT_MESSAGE)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        // The category string "msg" is the value of NotificationCompat.CATEGORY_MESSAGE.
        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, app.velrania.teamlink.R.drawable.ic_launcher))
            .setContentTitle(nickname)
            .setContentIntent(pendingIntent)
            .setContentText(content)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCategory("msg")
        NotificationManagerCompat.from(context).notify(messageNotificationId, builder.build())
    }

    /**
     * Same as showMessageNotification, except the intent carries EXTRA_MESSAGE_CONVERSATION_ID
     * instead of the sender id.
     */
    fun showGroupMessageNotification(messageId: String, conversationId: String, nickname: String?, content: String) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            CLog.d("$TAG Group Message not enabled")
            return
        }
        val intent = Intent(context, HostActivity::class.java)
        intent.putExtra("EXTRA_MESSAGE_CONVERSATION_ID", conversationId)
        val messageNotificationId = messageId.hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context, getIntentIndex(), intent, getPendingIntentImmutableFlag()
        )
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            val channel = NotificationChannel(
                CHANNEL_ID_CONTACT_MESSAGE,
                CHANNEL_NAME_CONTACT_MESSAGE, NotificationManager.IMPORTANCE_HIGH
            )
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_CONTACT_MESSAGE)
        } else {
            builder = NotificationCompat.Builder(context)
        }
        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, app.velrania.teamlink.R.drawable.ic_launcher))
            .setContentTitle(nickname)
            .setContentIntent(pendingIntent)
            .setContentText(content)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCategory("msg")
        NotificationManagerCompat.from(context).notify(messageNotificationId, builder.build())
    }

    /**
     * Posts a ringing full-screen prompt for another device's request, under the same rules and
     * 30-second window as incoming calls.
     */
    fun showDeviceEventNotification(deviceEvent: DeviceEvent) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            CLog.d("$TAG device event not enabled")
            return
        }
        // Calls and device events block each other, because both are checked in
        // anotherCallIsOngoing.
        if (anotherCallIsOngoing()) return
        val intent = Intent(context, HostActivity::class.java)
        // DeviceEvent is put as an extra, which requires it to be Parcelable or Serializable.
        intent.putExtra("EXTRA_DEVICE_EVENT", deviceEvent)
        val notificationId = getNotificationId()
        val pendingIntent = PendingIntent.getActivity(
            context,
            getIntentIndex(),
            intent,
            getPendingIntentImmutableFlag()
        )
        val soundUri = Uri.parse("android.resource://" + context.packageName + "/" + app.velrania.teamlink.R.raw.incoming)
        val vibrate = longArrayOf(0, 500, 500)
        val builder: NotificationCompat.Builder
        if (SystemUtils.hasOreo()) {
            // Reuses the incoming-call channel, so device events get the same ringtone, vibration
            // and user channel settings as calls.
            val channel = NotificationChannel(
                CHANNEL_ID_INCOMING_CALL,
                CHANNEL_NAME_INCOMING_CALL, NotificationManager.IMPORTANCE_HIGH
            )
            val audioAttribute = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
            channel.setSound(soundUri, audioAttribute)
            channel.enableVibration(true)
            channel.vibrationPattern = vibrate
            manager.createNotificationChannel(channel)
            builder = NotificationCompat.Builder(context, CHANNEL_ID_INCOMING_CALL)
        } else {
            builder = NotificationCompat.Builder(context).setSound(soundUri).setVibrate(vibrate)
        }

        // Event types outside the three handled here get empty content text, while the title still
        // shows the room name.
        val eventDesc = when (deviceEvent.eventType) {
            "share/camera" -> context.getString(app.velrania.teamlink.R.string.requestingToConnectYourCamera)
            "share/screen" -> context.getString(app.velrania.teamlink.R.string.requestingToConnectYourScreen)
            "transfer" -> context.getString(app.velrania.teamlink.R.string.transferToThisDevice, deviceEvent.roomName)
            else -> ""
        }
        builder.setSmallIcon(app.velrania.teamlink.R.drawable.ic_notification)
            .setContentTitle(deviceEvent.roomName)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .setContentText(eventDesc)
            .setAutoCancel(true)
            .setTimeoutAfter(30000L)
        val snmNotification = NotificationManagerCompat.from(context)
        val notification = builder.build()
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        snmNotification.notify(notificationId, notification)

        // On timeout only the tracked state is cleared; unlike calls, no missed notice is posted.
        val runnable = Runnable { deviceEventCall = null }
        handler.postDelayed(runnable, 30000L)
        deviceEventCall = DeviceEventCall(deviceEvent, notificationId, runnable, System.currentTimeMillis())
    }

    /**
     * Clears the tracked device event only when deviceId equals its srcDeviceId; a null deviceId
     * matches only a tracked event whose srcDeviceId is also null.
     */
    fun cancelDeviceEventCallNotification(deviceId: Long?) {
        val notificationManager = NotificationManagerCompat.from(context)
        if (deviceEventCall == null || deviceId != deviceEventCall?.deviceEvent?.srcDeviceId) return
        // Removing the runnable first prevents a pending timeout from running after the state has
        // already been cleared.
        if (deviceEventCall?.runnable != null) {
            handler.removeCallbacks(deviceEventCall!!.runnable!!)
        }
        if (deviceEventCall != null) {
            notificationManager.cancel(deviceEventCall!!.notificationId)
        }
        deviceEventCall = null
    }

    /**
     * Each channel id is created with the importance and sound chosen at first creation; changing
     * those later needs a new id, since an existing channel keeps them.
     */
    companion object {
        val TAG = NotificationComponent::class.java.simpleName
        const val CHANNEL_NAME_CONTACT_REQUEST = "Contact Requests"
        const val CHANNEL_ID_CONTACT_REQUEST = "contact_requests_v2"
        const val CHANNEL_NAME_MISSED_INCOMING_CALL = "Missed Incoming Call"
        const val CHANNEL_ID_MISSED_INCOMING_CALL = "missed_incoming_call_v2"
        const val CHANNEL_NAME_INCOMING_CALL = "Incoming Call"
        const val CHANNEL_ID_INCOMING_CALL = "incoming_call_v2"
        const val CHANNEL_ID_CONTACT_MESSAGE = "contact_message"
        const val CHANNEL_NAME_CONTACT_MESSAGE = "Contact Message"
        const val CHANNEL_NAME_ONGOING_CONFERENCE = "Ongoing Conference"
        const val CHANNEL_ID_ONGOING_CONFERENCE = "ongoing_conference_v2"
        const val NOTIFICATION_ID_ONGOING_CONFERENCE = 1
        const val INTENT_OPEN_ACTIVITY = 0
        const val NOTIFICATION_ID_START = 255
        const val INTENT_INDEX_START = 255
    }

    @Synchronized
    fun getIntentIndex() : Int {
        var index = notificationSharedPrefs.intentIndex
        // A stored 300 yields 301; a stored Int.MAX_VALUE wraps to INTENT_INDEX_START (255)
        // instead of overflowing to a negative number.
        if (index < Int.MAX_VALUE) {
            ++index
        } else {
            index = INTENT_INDEX_START
        }
        notificationSharedPrefs.intentIndex = index
        return index
    }

    /**
     * Same persisted counter scheme as getIntentIndex, for notification ids, wrapping to
     * NOTIFICATION_ID_START (255) after Int.MAX_VALUE.
     */
    @Synchronized
    fun getNotificationId(): Int {
        var notificationId = notificationSharedPrefs.notificationId
        if (notificationId < Int.MAX_VALUE) {
            ++notificationId
        } else {
            notificationId = NOTIFICATION_ID_START
        }
        notificationSharedPrefs.notificationId = notificationId
        return notificationId
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so 0 (a mutable PendingIntent) is used below that.
     */
    private fun getPendingIntentImmutableFlag() : Int = if (SystemUtils.hasMarshmallow()) PendingIntent.FLAG_IMMUTABLE
    else 0

    /**
     * Returns the tracked device event only while it is under 30 seconds old, even if the field
     * has not been cleared yet; otherwise returns null.
     */
    fun getDeviceEvent() : DeviceEvent? {
        if (deviceEventCall != null && System.currentTimeMillis() - deviceEventCall!!.time < 30 * 1000) {
            return deviceEventCall?.deviceEvent
        }
        return null
    }

    /**
     * Same 30-second rule as getDeviceEvent, applied to the incoming call.
     */
    fun getIncomingCall() : IncomingCall? {
        if (incomingCall != null && System.currentTimeMillis() - incomingCall!!.time < 30 * 1000) {
            return incomingCall
        }
        return null
    }

    /**
     * Starts conference services when the event starts and stops them when it ends. On Android 14
     * and later a foreground service of a given type needs both the runtime permission and the
     * matching FOREGROUND_SERVICE_* permission, so each service starts only when its checks pass.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConferenceServiceEvent(event: ConferenceServiceEvent) {
        if (event.isStart) {
            // From Android 14 separate services are started per media type; older versions start a
            // single ConferenceService.
            if (SystemUtils.hasUpsideDownCake()) {
                // 1: camera, 2: audio, 3: screen sharing, otherwise audio and camera
                if (event.type == 1) {
                    var isCameraServiceAllowed = true
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have camera permission, stop self")
                        isCameraServiceAllowed = false
                    }
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.FOREGROUND_SERVICE_CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have foreground camera permission, stop self")
                        isCameraServiceAllowed = false
                    }
                    // If either camera permission is missing, no service is started and the event
                    // only leaves log lines.
                    if (isCameraServiceAllowed) {
                        context.startForegroundService(Intent(context, CConferenceService::class.java))
                    }

                } else if (event.type == 2) {
                    var isAudioServiceAllowed = true
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have microphone permission, stop self")
                        isAudioServiceAllowed = false
                    }
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have foreground microphone permission, stop self")
                        isAudioServiceAllowed = false
                    }
                    if (isAudioServiceAllowed) {
                        context.startForegroundService(Intent(context, AConferenceService::class.java))
                    }

                } else if (event.type == 3) {
                    // Only the media-projection foreground-service permission is checked here; no
                    // runtime permission is checked for this type.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have foreground media protection, stop self")
                    } else {
                        context.startForegroundService(Intent(context, MConferenceService::class.java))
                    }

                } else {
                    // Audio and camera are decided independently, so missing camera permissions
                    // still let the audio service start, and the reverse.
                    var isAudioServiceAllowed = true
                    var isCameraServiceAllowed = true
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have camera permission, stop self")
                        isCameraServiceAllowed = false
                    }
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have microphone permission, stop self")
                        isAudioServiceAllowed = false
                    }
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have foreground microphone permission, stop self")
                        isAudioServiceAllowed = false
                    }
                    if (ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.FOREGROUND_SERVICE_CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        CLog.i("Conference service on android ${Build.VERSION.SDK_INT} not have foreground camera permission, stop self")
                        isCameraServiceAllowed = false
                    }
                    if (isAudioServiceAllowed) {
                        context.startForegroundService(Intent(context, AConferenceService::class.java))
                    }
                    if (isCameraServiceAllowed) {
                        context.startForegroundService(Intent(context, CConferenceService::class.java))
                    }
                }
            } else {
                val conferenceService = Intent(context, ConferenceService::class.java)
                // Oreo and later must use startForegroundService when starting a service that goes
                // foreground; earlier versions use startService.
                if (SystemUtils.hasOreo()) context.startForegroundService(conferenceService)
                else context.startService(conferenceService)
            }
        } else {
            // All three services are stopped on Android 14 and later, whichever were started;
            // stopping a service that is not running has no effect.
            if (SystemUtils.hasUpsideDownCake()) {
                context.stopService(Intent(context, AConferenceService::class.java))
                context.stopService(Intent(context, CConferenceService::class.java))
                context.stopService(Intent(context, MConferenceService::class.java))
            } else {
                context.stopService(Intent(context, ConferenceService::class.java))
            }
        }
    }

    /**
     * Accepting on any path clears the ringing notification and cancels the missed-call fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallAccept(event: CallAcceptEvent) {
        cancelIncomingCallNotification(event.meetingId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallCancel(event: CallCancelEvent) {
        cancelIncomingCallNotification(event.meetingId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallCancel(event: GroupCallEndEvent) {
        cancelIncomingCallNotification(event.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyMessage(event: ContactMessageNotifyEvent) {
        val message = event.message
        val nickname = event.senderName
        // The notification shows a short text derived from the message by ContactUtils, not the
        // raw message.
        val briefContent = ContactUtils.getMessageBriefContent(context, message)
        // "@" marks a group message
        if (message.messageType == "@") {
            // For group messages the sender's fromId is passed as the conversation id that opens
            // the chat.
            showGroupMessageNotification(message.id, message.fromId, nickname, briefContent)
        } else {
            showMessageNotification(message.id, message.fromId, nickname, briefContent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoveMessageNotify(event: RemoveMessageNotifyEvent) {
        val messageIds = event.messageIds
        for (messageId in messageIds) {
            // Recomputes the same hash that showMessageNotification used as the notification id,
            // so no id mapping needs to be stored.
            val messageNotificationId = messageId.hashCode()
            NotificationManagerCompat.from(context).cancel(messageNotificationId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceEvent(event: DeviceEvent) {
        val eventType = event.eventType
        // Only the cancel types clear the prompt, and only when the event's srcDeviceId matches
        // the tracked event; other device event types are not handled here.
        if (eventType == "share/cancel" || eventType == "transfer/cancel") {
            cancelDeviceEventCallNotification(event.srcDeviceId)
        }
    }
}
