/*
 * Dispatches incoming push payloads (a JSON string) by their "message_type" field into EventBus
 * posts, system notifications or database work. handleMessage drops everything while the
 * authenticator reports not signed in. It then drops the types in ContactOrChatMessageTypes when
 * the SystemUtils check passes for the account. Call and share/transfer requests use
 * applicationInForeground to choose: a notification in the background, an in-app event in the
 * foreground. Database reads and deletes run on the diskIO executor, so events posted there arrive
 * from that thread. Types matching no branch do nothing.
 */
package app.velrania.teamlink.util

import android.app.ActivityManager
import android.content.Context

import app.velrania.teamlink.infrastructure.NotificationComponent
import app.velrania.teamlink.middleware.api.response.MessageResponse
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.eventbus.event.CallAcceptEvent
import app.velrania.teamlink.middleware.eventbus.event.CallCancelEvent
import app.velrania.teamlink.middleware.eventbus.event.CallDeclineEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactDeleteEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.ContactMessageNotifyEvent
import app.velrania.teamlink.middleware.eventbus.event.DeviceEvent
import app.velrania.teamlink.middleware.eventbus.event.DismissDialogEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchContactsEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchConversationEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchGroupEvent
import app.velrania.teamlink.middleware.eventbus.event.FetchGroupMessageEvent
import app.velrania.teamlink.middleware.eventbus.event.GroupCallEndEvent
import app.velrania.teamlink.middleware.eventbus.event.GroupIncomingCallEvent
import app.velrania.teamlink.middleware.eventbus.event.IncomingCallEvent
import app.velrania.teamlink.middleware.eventbus.event.RemoveFromGroupEvent
import app.velrania.teamlink.middleware.infrastructure.AppExecutors
import app.velrania.teamlink.middleware.log.CLog
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.GroupMessageActionContent
import app.velrania.teamlink.middleware.model.GroupMessageAtContent
import app.velrania.teamlink.middleware.model.MessageData
import app.velrania.teamlink.middleware.persistence.db.DatabaseDelegate
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.MessageSharedPrefs
import app.velrania.teamlink.middleware.util.MessageManager
import app.velrania.teamlink.middleware.util.SystemUtils

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Apart from a Gson instance, no mutable state is kept here, so successive messages are handled
 * independently of each other.
 */
class MessageHandler(
    val context: Context,
    val devSharedPrefs: DevSharedPrefs,
    val authenticator: Authenticator,
    val notificationComponent: NotificationComponent,
    val messageManager: MessageManager,
    val databaseDelegate: DatabaseDelegate,
    val messageSharedPrefs: MessageSharedPrefs,
    val appExecutors: AppExecutors,
) {

    private val gson = Gson()
    /**
     * Only these types are dropped by the mainland check in handleMessage. Types not listed, such
     * as "share/camera" or "transfer", still reach the dispatch.
     */
    private val ContactOrChatMessageTypes = listOf(
        "chat/private",
        "chat/group",

        "relation/request",
        "relation/accept",
        "relation/reject",
        "relation/delete",

        "call",
        "call/accept",
        "call/decline",
        "call/cancel",

        "call/group",
        "call/group/end"
    )

    /**
     * JSONObject throws on malformed input before any branch runs, and from is only logged. A
     * missing "message_type" yields an empty string, which matches no branch.
     */
    fun handleMessage(dataJson: String, from: String?) {
        CLog.i("MessageHandler onMessageReceived from : $from, data: $dataJson")
        // Checked before parsing, so an unauthenticated session never reaches any branch, even
        // with a malformed payload.
        if (!authenticator.isAuthenticated) {
            CLog.i("MessageHandler isAuthenticated false ignore message")
            return
        }

        val data = JSONObject(dataJson)
        val messageType = data.optString("message_type")

        // For example "call/group" is dropped here while "share/screen" still falls through to the
        // when.
        if (SystemUtils.isMainlandChinaUser(context, authenticator.account)) {
            if (isContactOrChatMessage(messageType)) {
                CLog.i("MessageHandler isMainlandChinaUser ignore contact/chat message")
                return
            }
        }

        when (messageType) {
            "call" -> {
                // Meeting fields come from the nested "meeting" object and caller fields from
                // "caller". is_video_call defaults to false when absent.
                val meeting = data.optJSONObject("meeting")
                val caller = data.optJSONObject("caller")
                val meetingId = meeting.optString("meeting_id")
                val meetingPwd = meeting.optString("password")
                val callerId = caller.optString("profile_id")
                val nickname = caller.optString("nickname")
                val avatarUrl = caller.optString("avatar_url")
                val isVideoCall = caller.optBoolean("is_video_call", false)

                onCall(meetingId, meetingPwd, callerId, nickname, avatarUrl, isVideoCall)
                return
            }

            "call/accept" -> {
                // Accept, cancel and decline only relay the meeting id to subscribers. No
                // notification is shown for them, whatever the foreground state.
                val meetingId = data.optString("meeting_id")
                EventBus.getDefault().post(CallAcceptEvent(meetingId))
                return
            }

            "call/cancel" -> {
                val meetingId = data.optString("meeting_id")
                EventBus.getDefault().post(CallCancelEvent(meetingId))
                return
            }

            "call/decline" -> {
                val meetingId = data.optString("meeting_id")

                // Defaults to an empty string, so CallDeclineEvent gets a non-null nickname.
                val nickname = data.optString("nickname", "")
                EventBus.getDefault().post(CallDeclineEvent(meetingId, nickname))
                return
            }

            "call/group/end" -> {
                // The key here is camelCase "conversationId", unlike the snake_case keys of the
                // other call types.
                val conversationId = data.optString("conversationId")
                EventBus.getDefault().post(GroupCallEndEvent(conversationId))
                return
            }

            "call/group" -> {
                val meeting = data.optJSONObject("meeting")
                val conversationId = data.optString("conversationId")
                val caller = data.optJSONObject("caller")
                val meetingId = meeting.optString("meeting_id")
                val meetingName = meeting.optString("meeting_name")
                val meetingUrl = meeting.optString("url")
                val meetingPwd = meeting.optString("password")
                val callerId = caller.optString("profile_id")
                val nickname = caller.optString("nickname")
                val inMeeting = caller.optBoolean("in_meeting")
                val avatarUrl = caller.optString("avatar_url")
                val isVideoCall = caller.optBoolean("is_video_call", false)
                // ignore when not signed in or when the call was started by this user
                val account = authenticator.account ?: return
                if (callerId == account.profileId) return

                onGroupCall(
                    conversationId,
                    meetingId,
                    meetingPwd,
                    callerId,
                    nickname,
                    avatarUrl,
                    isVideoCall
                )
                return
            }

            "chat/private" -> {
                // getJSONObject throws when "payload" or "fullMessage" is absent, unlike the opt
                // calls elsewhere, so such a chat message ends handleMessage with an exception.
                val payload = data.getJSONObject("payload")
                val senderNick = payload.optString("senderNick")
                val fullMessage = payload.getJSONObject("fullMessage")
                // The server keys "fromID" and "datetime" map to fromId and time. time falls back
                // to 0 when missing.
                val messageResponse = MessageResponse().apply {
                    id = fullMessage.optString("id")
                    conversationId = fullMessage.optString("conversationId")
                    fromId = fullMessage.optString("fromID")
                    content = fullMessage.optString("content")
                    time = fullMessage.optLong("datetime")
                    this.messageType = fullMessage.optString("messageType")
                }

                // Posted before any notification decision, so subscribers get every private
                // message whether or not a notification follows.
                EventBus.getDefault().post(ContactMessageEvent(messageResponse))

                // All three must hold: the user setting is on, the messageType is not "c", and the
                // app is not in the foreground.
                if (messageSharedPrefs.messageNotifyEnabled &&
                    messageResponse.messageType != "c" &&
                    !applicationInForeground()
                ) {
                    // The contact lookup reads the database, so it runs on the disk executor.
                    // contact?.name is null when the sender is not stored locally.
                    appExecutors.diskIO().execute {
                        val contact = databaseDelegate.dao.getContact(messageResponse.fromId)
                        val msg = ContactChatMessage(
                            messageResponse.id,
                            messageResponse.conversationId,
                            messageResponse.content,
                            messageResponse.messageType,
                            messageResponse.fromId,
                            messageResponse.time
                        )
                        EventBus.getDefault()
                            .post(ContactMessageNotifyEvent(msg, contact?.name))
                    }
                }
                return
            }

            "chat/group" -> {
                // Parsed like chat/private, but the notification title comes from "groupName",
                // held in senderNick2.
                val payload = data.getJSONObject("payload")
                val senderNick = payload.optString("senderNick")
                val senderNick2 = payload.optString("groupName")
                val fullMessage = payload.getJSONObject("fullMessage")
                val messageResponse = MessageResponse().apply {
                    id = fullMessage.optString("id")
                    conversationId = fullMessage.optString("conversationId")
                    fromId = fullMessage.optString("fromID")
                    content = fullMessage.optString("content")
                    time = fullMessage.optLong("datetime")
                    this.messageType = fullMessage.optString("messageType")
                }

                EventBus.getDefault().post(ContactMessageEvent(messageResponse))

                // Only "@" messages can notify. Their content is parsed as GroupMessageAtContent
                // and notifies when the at list holds "all" or the signed-in profile id.
                if (messageResponse.messageType == "@") {
                    val messageAtContent = gson.fromJson(
                        messageResponse.content,
                        GroupMessageAtContent::class.java
                    )
                    // With no account, contains is asked for null, so only "all" can match.
                    if (messageAtContent.at.contains("all") ||
                        messageAtContent.at.contains(authenticator.account?.profileId)
                    ) {
                        if (messageSharedPrefs.messageNotifyEnabled && !applicationInForeground()) {
                            appExecutors.diskIO().execute {
                                val msg = ContactChatMessage(
                                    messageResponse.id,
                                    messageResponse.conversationId,
                                    messageResponse.content,
                                    messageResponse.messageType,
                                    messageResponse.fromId,
                                    messageResponse.time
                                )
                                EventBus.getDefault()
                                    .post(ContactMessageNotifyEvent(msg, senderNick2))
                            }
                        }
                    }
                }

                //group member changes
                if (messageResponse.messageType == "g") {
                    // Uses the shared MessageData.gson. Order matters: remove, add and leave each
                    // return early. Any other action type, or one not aimed at this user, ends in
                    // a plain FetchGroupEvent.
                    val actionContent = MessageData.gson.fromJson(
                        messageResponse.content,
                        GroupMessageActionContent::class.java
                    )
                    // When this user is removed, the notice is posted only if someone else removed
                    // them, but the local conversation is deleted either way.
                    if (actionContent.type == "#TL-SPEC-MSG-GROUP-REMOVE" &&
                        actionContent.targetProfileIds.contains(authenticator.account?.profileId)
                    ) {
                        if (messageResponse.fromId != authenticator.account?.profileId) {
                            EventBus.getDefault().post(
                                RemoveFromGroupEvent(
                                    messageResponse.conversationId,
                                    senderNick2
                                )
                            )
                        }
                        appExecutors.diskIO().execute {
                            databaseDelegate.dao.deleteConversation(messageResponse.conversationId)
                        }
                        return
                    }

                    // Being added triggers fetching both the group and its message history.
                    if (actionContent.type == "#TL-SPEC-MSG-GROUP-ADD" &&
                        actionContent.targetProfileIds.contains(authenticator.account?.profileId)
                    ) {
                        EventBus.getDefault().post(FetchGroupEvent(messageResponse.conversationId))
                        EventBus.getDefault().post(FetchGroupMessageEvent(messageResponse.conversationId))
                        return
                    }

                    // Leave is matched by sender, not by target. The conversation is deleted only
                    // when this user left; another member leaving falls through to a group
                    // refresh.
                    if (actionContent.type == "#TL-SPEC-MSG-GROUP-LEAVE" &&
                        messageResponse.fromId == authenticator.account?.profileId
                    ) {
                        appExecutors.diskIO().execute {
                            databaseDelegate.dao.deleteConversation(messageResponse.conversationId)
                        }
                        return
                    }

                    EventBus.getDefault().post(FetchGroupEvent(messageResponse.conversationId))
                }
            }

            "relation/accept" -> {
                // An accepted request refreshes both contacts and the conversation list.
                EventBus.getDefault().post(FetchContactsEvent())
                EventBus.getDefault().post(FetchConversationEvent(true))
            }

            "relation/reject" -> {
                EventBus.getDefault().post(FetchContactsEvent())
            }

            "relation/delete" -> {
                // A missing "profile_id" gives an empty string. The delete event and message
                // clearing still run with that value.
                val profileId = data.optString("profile_id")
                EventBus.getDefault().post(FetchContactsEvent())
                EventBus.getDefault().post(ContactDeleteEvent(profileId))
                messageManager.clearMessageWithContact(profileId)
            }

            "relation/request" -> {
                EventBus.getDefault().post(FetchContactsEvent())
                val inviteData = data.optJSONObject("inviter")
                val nick = inviteData?.optString("nickname")
                val inviterId = inviteData?.optString("profile_id")
                // The notification needs an inviter id. A missing "inviter" object or an empty id
                // skips it, though contacts were already refreshed above.
                if (inviterId.isNullOrEmpty()) return
                notificationComponent.showContactRequestNotification(inviterId, nick ?: "")
            }

            "share/accept",
            "share/reject",
            "share/cancel",

            "transfer/accept",
            "transfer/cancel",
            "transfer/reject" -> {
                // These replies are always posted straight to EventBus by onDeviceEvent, never
                // shown as notifications. src_device_id defaults to 0 when absent.
                val roomId = data.optString("room_id")
                val clientId = data.optString("client_id")
                val srcDeviceId = data.optLong("src_device_id")
                val roomName = data.optString("room_name")
                val roomPassword = data.optString("room_password")

                val deviceEvent = DeviceEvent(srcDeviceId, clientId, messageType, roomId, roomName, roomPassword)
                onDeviceEvent(deviceEvent)
            }

            "share/camera",
            "share/screen",
            "transfer" -> {
                // Fields match the reply branch. Only onDeviceEvent treats these types
                // differently, notifying when the app is in the background.
                val roomId = data.optString("room_id")
                val clientId = data.optString("client_id")
                val srcDeviceId = data.optLong("src_device_id")
                val roomName = data.optString("room_name")
                val roomPassword = data.optString("room_password")

                val deviceEvent = DeviceEvent(srcDeviceId, clientId, messageType, roomId, roomName, roomPassword)
                onDeviceEvent(deviceEvent)
            }
        }
    }

    /**
     * In the background, a system incoming-call notification is shown. In the foreground,
     * DismissDialogEvent is posted first, so subscribers receive it before IncomingCallEvent.
     */
    private fun onCall(
        meetingId: String,
        meetingPwd: String?,
        callerId: String,
        nickname: String?,
        avatarUrl: String?,
        isVideoCall: Boolean
    ) {
        if (!applicationInForeground()) {
            notificationComponent.showIncomingCallNotification(
                meetingId,
                meetingPwd,
                callerId,
                nickname,
                avatarUrl,
                isVideoCall
            )
        } else {
            EventBus.getDefault().post(DismissDialogEvent())
            val event = IncomingCallEvent(meetingId, meetingPwd, callerId, nickname, avatarUrl, isVideoCall)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Same split as onCall, but the notification also gets conversationId, and the foreground
     * event is GroupIncomingCallEvent.
     */
    private fun onGroupCall(
        conversationId: String,
        meetingId: String,
        meetingPwd: String?,
        callerId: String,
        nickname: String?,
        avatarUrl: String?,
        isVideoCall: Boolean
    ) {
        if (!applicationInForeground()) {
            notificationComponent.showIncomingCallNotification(
                meetingId,
                meetingPwd,
                callerId,
                nickname,
                avatarUrl,
                isVideoCall,
                conversationId
            )
        } else {
            EventBus.getDefault().post(DismissDialogEvent())
            val event = GroupIncomingCallEvent(
                conversationId,
                meetingId,
                meetingPwd,
                callerId,
                nickname,
                avatarUrl,
                isVideoCall
            )
            EventBus.getDefault().post(event)
        }
    }

    /**
     * eventType carries the messageType from handleMessage, which picks the route. Any other type
     * does nothing.
     */
    private fun onDeviceEvent(deviceEvent: DeviceEvent) {
        when (deviceEvent.eventType) {
            "share/camera", "share/screen", "transfer" ->
                if (!applicationInForeground()) {
                    notificationComponent.showDeviceEventNotification(deviceEvent)
                } else {
                    EventBus.getDefault().post(deviceEvent)
                }

            "share/accept", "share/reject", "share/cancel",
            "transfer/accept", "transfer/cancel", "transfer/reject" ->
                EventBus.getDefault().post(deviceEvent)
        }
    }

    /**
     * Only the first entry of runningAppProcesses is examined. The result is true when that
     * process name equals this package, ignoring case, and its importance is
     * IMPORTANCE_FOREGROUND.
     */
    fun applicationInForeground(): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        return (runningAppProcesses[0].processName.equals(context.packageName, ignoreCase = true)
                && runningAppProcesses[0].importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
    }

    /**
     * Exact string match, not a prefix, so "call/group/end" needs its own list entry.
     */
    fun isContactOrChatMessage(messageType: String): Boolean =
        ContactOrChatMessageTypes.contains(messageType)
}
