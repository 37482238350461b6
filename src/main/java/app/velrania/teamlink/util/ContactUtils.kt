/*
 * Helpers for the chat and contact screens: choosing the push channel, building a per-process
 * subscription topic, turning a chat message into one line of preview text, formatting message
 * times in the app's chosen locale, and drawing round group avatars. Everything lives on a
 * singleton object. The shared state is the lazily built topic guarded by a lock, a Gson instance,
 * and a mutable current chat contact id. The time formatters all take their locale from getLocale,
 * which reads the stored language preference on every call.
 */
package app.velrania.teamlink.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.R as MiddlewareR
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Account
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.GroupMessageActionContent
import app.velrania.teamlink.middleware.model.GroupMessageAtContent
import app.velrania.teamlink.middleware.model.Language
import app.velrania.teamlink.middleware.persistence.sharedprefs.DevSharedPrefs
import app.velrania.teamlink.middleware.persistence.sharedprefs.SharedPrefs
import app.velrania.teamlink.middleware.util.SystemUtils

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

object ContactUtils {
    private val syncLock = Object()
    private var topic: String = ""
    private val gson = Gson()

    /**
     * Hex color strings in the form Color.parseColor accepts; getRandomGroupColor picks from them
     * and the avatar generators expect one as their bg argument.
     */
    val GROUP_BGS = listOf("#1174D5", "#8D6E63", "#009688", "#9EA5AA", "#7E57C2", "#AB47BC")
    fun shouldEnableContact(context: Context, account: Account?) = true

    /**
     * FCM is used only when Google services are present and the user is not a mainland China user;
     * useMiMessage negates this, so exactly one of the two is true for a given context and
     * account.
     */
    fun useFcmMessage(context: Context, account: Account?) =
        SystemUtils.hasGoogleService(context) && !SystemUtils.isMainlandChinaUser(
            context,
            account
        )

    /**
     * Mi push carries the messages where FCM can't: no Google services, or a mainland China user.
     */
    fun useMiMessage(context: Context, account: Account?) = !useFcmMessage(context, account)

    /**
     * Builds the topic once per process as "teamlink/<profileId>/<random UUID>" and returns the
     * same value afterwards; the lock stops two threads from each generating a different UUID.
     */
    fun getTopic(authenticator: Authenticator): String {
        synchronized(syncLock) {
            if (topic.isEmpty()) {
                // With no signed-in account it returns an empty string and leaves topic empty, so
                // a later call after sign-in still builds it.
                val account = authenticator.account ?: return ""
                topic = "teamlink/${account.profileId}/" + UUID.randomUUID()
            }
            return topic
        }
    }

    /**
     * Maps the one-letter messageType to preview text: text is returned as is, "@" is parsed from
     * JSON and its inner content used, media and calls become fixed strings, and "g" group actions
     * are phrased for the viewer; any other type gives the not-supported string.
     */
    fun getMessageBriefContent(
        context: Context,
        message: ContactChatMessage,
        account: Account? = null
    ): String {
        return when (message.messageType) {
            "t" -> message.content
            "@" -> gson.fromJson(message.content, GroupMessageAtContent::class.java).content
            "p" -> context.getString(R.string.imagemessagenoti)
            "v" -> context.getString(R.string.videomessagenoti)
            "f" -> context.getString(R.string.filemessagenoti, message.file.fileName)
            "c" -> {
                if (message.callType == "a") {
                    context.getString(R.string.audiocall)
                } else {
                    context.getString(R.string.videocall)
                }
            }
            "g" -> {
                // Group actions need the viewer's profileId to tell whether they did the action or
                // were its target, so without an account they fall back to not-supported.
                if (account == null) {
                    return context.getString(R.string.messagenotsupported)
                }
                val content = gson.fromJson(message.content, GroupMessageActionContent::class.java)
                when (content.type) {
                    "#TL-SPEC-MSG-GROUP-ADD" -> {
                        // When the viewer sent the invite, the admin wording is used; it names at
                        // most two invitees and reports the rest as a count, for example 5 targets
                        // give the first two names and "3".
                        if (message.fromId == account.profileId) {
                            when (content.targetProfileIds.size) {
                                1 -> {
                                    context.getString(
                                        MiddlewareR.string.adminInviteOneMemberTips,
                                        content.getParticipantName(0)
                                    )
                                }
                                2 -> {
                                    context.getString(
                                        MiddlewareR.string.adminInviteTwoMembersTips,
                                        content.getParticipantName(0),
                                        content.getParticipantName(1)
                                    )
                                }
                                else -> {
                                    context.getString(
                                        MiddlewareR.string.adminInviteManyMembersTips,
                                        content.getParticipantName(0),
                                        content.getParticipantName(1),
                                        (content.targetProfileIds.size - 2).toString()
                                    )
                                }
                            }
                        } else {
                            // A viewer who is among the targets sees only the inviter's name,
                            // whatever the target count.
                            if (content.targetProfileIds.contains(account.profileId)) {
                                context.getString(
                                    MiddlewareR.string.invitedTips,
                                    content.fromName
                                )
                            } else {
                                when (content.targetProfileIds.size) {
                                    1 -> {
                                        context.getString(
                                            MiddlewareR.string.inviteOneMemberTips,
                                            content.fromName,
                                            content.getParticipantName(0)
                                        )
                                    }
                                    2 -> {
                                        context.getString(
                                            MiddlewareR.string.inviteTwoMembersTips,
                                            content.fromName,
                                            content.getParticipantName(0),
                                            content.getParticipantName(1)
                                        )
                                    }
                                    else -> {
                                        context.getString(
                                            MiddlewareR.string.inviteManyMembersTips,
                                            content.fromName,
                                            content.getParticipantName(0),
                                            content.getParticipantName(1),
                                            (content.targetProfileIds.size - 2).toString()
                                        )
                                    }
                                }
                            }
                        }
                    }
                    "#TL-SPEC-MSG-GROUP-REMOVE" -> {
                        // Removal uses content.names by index rather than getParticipantName; a
                        // viewer who was removed sees only the remover's name.
                        if (content.targetProfileIds.contains(account.profileId)) {
                            context.getString(
                                MiddlewareR.string.removedByAdminTips,
                                content.fromName
                            )
                        } else {
                            when (content.targetProfileIds.size) {
                                1 -> {
                                    context.getString(
                                        MiddlewareR.string.adminRemoveMemberTips,
                                        content.names[0]
                                    )
                                }
                                2 -> {
                                    context.getString(
                                        MiddlewareR.string.adminRemoveTwoMembersTips,
                                        content.names[0],
                                        content.names[1]
                                    )
                                }
                                else -> {
                                    context.getString(
                                        MiddlewareR.string.adminRemoveManyMembersTips,
                                        content.names[0],
                                        content.names[1],
                                        (content.targetProfileIds.size - 2).toString()
                                    )
                                }
                            }
                        }
                    }
                    "#TL-SPEC-MSG-GROUP-LEAVE" -> {
                        context.getString(MiddlewareR.string.leftGroupTips, content.fromName)
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> context.getString(R.string.messagenotsupported)
        }
    }

    /**
     * Midnight today in the default time zone is the reference. Anything at or after it, including
     * future times, shows the clock time. Anything up to 24 hours earlier shows "yesterday". Older
     * messages show month and day, with the year added when it differs from this year. For
     * example, at 10:00 a message from 23:30 the night before is 30 minutes before midnight and so
     * shows as yesterday.
     */
    fun getMessageTimeInList(time: Long, context: Context): String {
        val today = Calendar.getInstance().apply { set(Calendar.MILLISECOND, 0) }.time
        today.hours = 0
        today.minutes = 0
        today.seconds = 0
        val messageTime = Date(time)
        return if (today.time <= time) {
            SimpleDateFormat("hh:mm a", getLocale(context)).format(messageTime)
        } else if (today.time - time <= 1000 * 60 * 60 * 24) {
            context.getString(R.string.yesterday)
        } else {
            if (today.year != messageTime.year) {
                SimpleDateFormat("MMM dd, yyyy", getLocale(context)).format(messageTime)
            } else {
                SimpleDateFormat("MMM dd", getLocale(context)).format(messageTime)
            }
        }
    }

    /**
     * Same thresholds as getMessageTimeInList, but older messages also carry the clock time, since
     * the chat view shows individual messages.
     */
    fun getMessageTimeInChat(time: Long, context: Context): String {
        val today = Calendar.getInstance().apply { set(Calendar.MILLISECOND, 0) }.time
        today.hours = 0
        today.minutes = 0
        today.seconds = 0
        val messageTime = Date(time)
        return if (today.time <= time) {
            SimpleDateFormat("hh:mm a", getLocale(context)).format(messageTime)
        } else if (today.time - time <= 1000 * 60 * 60 * 24) {
            context.getString(R.string.yesterday)
        } else {
            if (today.year != messageTime.year) {
                SimpleDateFormat("MMM dd, yyyy, hh:mm a", getLocale(context)).format(messageTime)
            } else {
                SimpleDateFormat("MMM dd, hh:mm a", getLocale(context)).format(messageTime)
            }
        }
    }

    fun getRecordingCreatTime(time: Long, context: Context): String {
        val messageTime = Date(time)
        return SimpleDateFormat("E, MMM dd, yyyy, hh:mm a", getLocale(context)).format(messageTime)
    }

    /**
     * The locale is the device default unless a stored language other than "auto" exists. "zh_TW"
     * is split into language and region because the one-argument Locale constructor would take the
     * whole key as a language code; every other key is used as a language code.
     */
    fun getLocale(context: Context): Locale {
        var locale = Locale.getDefault()

        val devSharedPrefs = DevSharedPrefs(SharedPrefs(context))
        val language: Language? = devSharedPrefs.getAppLanguage()
        language?.let {
            if (it.key != "auto") {
                if (it.key == "zh_TW") {
                    locale = Locale("zh", "TW")
                } else {
                    locale = Locale(it.key)
                }
            }
        }
        return locale
    }

    var currentChatContactId: String = ""
    /**
     * Draws a 48dp square bitmap holding a circle filled with bg and the group icon placed 12dp in
     * from the top and left. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse, and the !! throws if the drawable resource cannot be loaded.
     */
    fun generateGroupAvatar(context: Context, bg: String): Bitmap {
        val bitmapSize = ViewUtils.dpToPxInt(context, 48f)
        val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val canvas = Canvas(bitmap)
        paint.color = Color.parseColor(bg)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(bitmapSize * 0.5F, bitmapSize * 0.5F, bitmapSize * 0.5F, paint)
        AppCompatResources.getDrawable(context, R.drawable.ic_group_24)!!.also {
            canvas.drawBitmap(
                it.toBitmap(),
                ViewUtils.dpToPx(context, 12f),
                ViewUtils.dpToPx(context, 12f),
                paint
            )
        }
        return bitmap
    }

    /**
     * Same construction as generateGroupAvatar, at 100dp with the larger group icon offset 30dp.
     */
    fun generateGroupCallAvatar(context: Context, bg: String): Bitmap {
        val bitmapSize = ViewUtils.dpToPxInt(context, 100f)
        val bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val canvas = Canvas(bitmap)
        paint.color = Color.parseColor(bg)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(bitmapSize * 0.5F, bitmapSize * 0.5F, bitmapSize * 0.5F, paint)
        AppCompatResources.getDrawable(context, R.drawable.ic_group_40)!!.also {
            canvas.drawBitmap(
                it.toBitmap(),
                ViewUtils.dpToPx(context, 30f),
                ViewUtils.dpToPx(context, 30f),
                paint
            )
        }
        return bitmap
    }

    fun getRandomGroupColor(): String {
        val random = Random()
        // nextInt(100) gives 0 to 99, which is reduced to a list index; for example 77 becomes 77
        // % 6 = 5, the last color.
        return GROUP_BGS[mod(random.nextInt(100), GROUP_BGS.size)]
    }

    /**
     * Floor-style modulo: a negative remainder is shifted into 0 until b, so -1 with b = 6 gives
     * 5; b must be non-zero.
     */
    private fun mod(a: Int, b: Int): Int {
        val result = a % b
        return when {
            result < 0 -> result + b
            else -> result
        }
    }
}
