/*
 * Helpers for conference chat: picking an icon resource for a shared file, naming an exported
 * chat-history text file, and rendering a chat list as that file's text.
 * generateChatHistoryContent walks the messages in order, resolves participant ids to display
 * names through conferenceComponent, and writes one timestamped entry per recognised message. The
 * functions share no state, and each call builds its own SimpleDateFormat.
 */
package app.velrania.teamlink.util

import android.content.Context

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.conference.ConferenceComponent
import app.velrania.teamlink.middleware.model.BreakoutBroadcastMessage
import app.velrania.teamlink.middleware.model.ChatMessage
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.NoteMessage
import app.velrania.teamlink.middleware.model.PollMessage

import java.text.SimpleDateFormat
import java.util.Locale

object ChatUtils {

    const val CHAT_HISTORY_DIR = "chat"
    private const val CHAT_HISTORY_FILE_NAME = "chat-history-"

    /**
     * Returns a drawable id. An explicit originFormat wins. When it is null or empty, the text
     * after the last dot of fileName is used, and matching ignores case, so "Report.PDF" gives
     * ic_pdf. A dot at index 0 (".profile") or no dot leaves no extension, and an empty or
     * unlisted format falls back to the generic file icon.
     */
    fun getFileIcon(fileName: String?, originFormat: String?): Int {
        if (fileName == null) return R.drawable.ic_chat_file
        var format = originFormat
        if (format.isNullOrEmpty()) {
            val start = fileName.lastIndexOf('.')
            if (start > 0) {
                format = fileName.substring(start + 1)
            }
        }
        if (format == null) return R.drawable.ic_chat_file
        return when (format.lowercase()) {
            "doc", "docx" -> R.drawable.ic_docx
            "ppt", "pptx" -> R.drawable.ic_pptx
            "xls", "xlsx" -> R.drawable.ic_xlsx
            "pdf" -> R.drawable.ic_pdf
            "mp4", "avi", "mov", "wmv", "mpeg", "rmvb", "rm", "mpg" -> R.drawable.ic_file_video
            else -> R.drawable.ic_chat_file
        }
    }

    /**
     * Gives "chat-history-" plus the current time as 14 digits, year through second, plus ".txt".
     * Locale.US keeps the digits ASCII under any device locale. Two calls within the same second
     * return the same name.
     */
    fun getChatHistoryFileName(): String {
        return CHAT_HISTORY_FILE_NAME + SimpleDateFormat(
            "yyyyMMddHHmmss",
            Locale.US
        ).format(System.currentTimeMillis()) + ".txt"
    }

    fun generateChatHistoryContent(
        context: Context,
        conferenceComponent: ConferenceComponent,
        chatMessages: List<IChatMessage>
    ): String {
        // Uses a 12-hour clock with an AM/PM marker in the device locale. An empty list yields an
        // empty string, and every entry ends with a newline.
        val formatter = SimpleDateFormat("hh:mm a", Locale.getDefault())
        return StringBuilder().apply {
            for (message in chatMessages) {
                // 1: chat, 3: poll, 4: note, 5: breakout broadcast
                when (message.messageType) {
                    1 -> {
                        // A message whose class does not match its messageType is skipped
                        // silently, as is any type not listed.
                        if (message is ChatMessage) {
                            val isFromSelf = message.fromSelf
                            val isPrivate = message.isPrivate
                            val toPanelists = message.isToPanelists
                            val fromName =
                                conferenceComponent.getInMeetingRemoteDisplayNameById(message.sender)
                                    ?: "unknown"
                            // The panelists flag is checked before privacy, and a public message
                            // goes to everyone. A private message uses the receiver's name when
                            // one is set. Otherwise it uses the local participant's name when
                            // someone else sent it, and "unknown" in the remaining case.
                            val toName = if (toPanelists) {
                                context.getString(app.velrania.teamlink.middleware.R.string.allPanelists)
                            } else if (!isPrivate) {
                                context.getString(app.velrania.teamlink.middleware.R.string.everyone)
                            } else {
                                if (message.receiver != null) {
                                    conferenceComponent.getInMeetingRemoteDisplayNameById(message.receiver!!)
                                        ?: "unknown"
                                } else if (isPrivate && !isFromSelf) {
                                    conferenceComponent.getInMeetingLocalParticipant()?.displayName
                                        ?: "unknown"
                                } else {
                                    "unknown"
                                }
                            }
                            // The message text goes on the next line, indented by nine spaces.
                            append("${formatter.format(message.timestamp)} ${context.getString(R.string.chatHistoryFromTo, fromName, toName)}:\n         ${message.message}")
                            append("\n")
                        }
                    }

                    3 -> {
                        if (message is PollMessage) {
                            val pollMessage = message
                            val fromName =
                                conferenceComponent.getInMeetingRemoteDisplayNameById(pollMessage.sender)
                                    ?: "unknown"
                            append("${formatter.format(pollMessage.timestamp)} $fromName ")
                            // Poll type 1 is written as shared, and any other type as launched.
                            if (pollMessage.type == 1) {
                                append(context.getString(R.string.sharedAPoll))
                            } else {
                                append(context.getString(R.string.launchedAPoll))
                            }
                            append("\n")
                        }
                    }

                    4 -> {
                        if (message is NoteMessage) {
                            val noteMessage = message
                            val fromName =
                                conferenceComponent.getInMeetingRemoteDisplayNameById(noteMessage.sender)
                                    ?: "unknown"
                            val formattedTime = formatter.format(noteMessage.timestamp)
                            append("$formattedTime $fromName ${context.getString(app.velrania.teamlink.middleware.R.string.chatHistoryStartNotes)}")
                            append("\n")
                        }
                    }

                    5 -> {
                        if (message is BreakoutBroadcastMessage) {
                            val breakoutBroadcastMessage = message
                            // Unlike the other cases, sender is written as-is rather than looked
                            // up as a participant id, and the recipient is always the breakout
                            // rooms label.
                            val fromName = breakoutBroadcastMessage.sender
                            append("${formatter.format(breakoutBroadcastMessage.timestamp)} ${
                                context.getString(
                                    R.string.chatHistoryFromTo,
                                    fromName,
                                    context.getString(app.velrania.teamlink.middleware.R.string.breakoutRooms)
                                )
                            }:\n         ${breakoutBroadcastMessage.message}")
                            append("\n")
                        }
                    }
                }
            }
        }.toString()
    }
}
