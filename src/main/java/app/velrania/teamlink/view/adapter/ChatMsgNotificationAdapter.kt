/*
 * Lists chat notifications, one row per IChatMessage in data, each showing the sender's avatar and
 * name with either a reaction emoji or a line of text. onBindViewHolder fills the text by the
 * concrete message type, resolves the sender through the ConfFragDelegate and loads the avatar
 * with Glide. Taps reach ChatMsgItemClickCallback with the message stored in the row's tag. data
 * can be replaced or set to null, and a null list shows no rows.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemChatMsgNotificationsBinding
import app.velrania.teamlink.middleware.model.BreakoutBroadcastMessage
import app.velrania.teamlink.middleware.model.ChatMessage
import app.velrania.teamlink.middleware.model.IChatMessage
import app.velrania.teamlink.middleware.model.NoteMessage
import app.velrania.teamlink.middleware.model.Participant
import app.velrania.teamlink.middleware.model.PollMessage
import app.velrania.teamlink.middleware.model.ReactionMessage
import app.velrania.teamlink.view.abs.ConfFragDelegate

import com.bumptech.glide.Glide
import com.vanniktech.emoji.EmojiTextView

class ChatMsgNotificationAdapter(
    val mContext: Context,
    var data: List<IChatMessage>?,
    val delegate: ConfFragDelegate,
    var callback: ChatMsgItemClickCallback
) : RecyclerView.Adapter<ChatMsgNotificationAdapter.ViewHolder>() {
    /**
     * Receives the message of the tapped row.
     */
    interface ChatMsgItemClickCallback {
        fun onclick(it: IChatMessage?)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val itemBinding: ItemChatMsgNotificationsBinding = ItemChatMsgNotificationsBinding.inflate(
            LayoutInflater.from(mContext), viewGroup, false
        )
        return ViewHolder(itemBinding)
    }

    /**
     * Only the five listed message types fill the row; any other IChatMessage leaves the views as
     * they were last bound but still gets the tag and click listener below.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        val message: IChatMessage? = data?.get(i)
        if (message is ChatMessage
            || message is PollMessage
            || message is NoteMessage
            || message is BreakoutBroadcastMessage
            || message is ReactionMessage
        ) {
            // Reactions show their text in the emoji view and hide the content view, and every
            // other type does the reverse, so exactly one of the two is visible.
            if (message is ReactionMessage) {
                viewHolder.tvMessageEmoji.visibility = View.VISIBLE
                viewHolder.tvMessageContent.visibility = View.GONE
                viewHolder.tvMessageEmoji.text = message.message
            } else {
                viewHolder.tvMessageEmoji.visibility = View.GONE
                viewHolder.tvMessageContent.visibility = View.VISIBLE
                if (message is ChatMessage) {
                    viewHolder.tvMessageContent.text = message.message
                } else if (message is PollMessage) {
                    // A type of 1 picks the shared-poll text; any other value picks the
                    // launched-poll text.
                    val stringId =
                        if (message.type == 1) R.string.sharedAPoll else R.string.launchedAPoll
                    viewHolder.tvMessageContent.text = mContext.getString(stringId)
                } else if (message is NoteMessage) {
                    viewHolder.tvMessageContent.text =
                        mContext.getString(R.string.startNotesNotification)
                } else if (message is BreakoutBroadcastMessage) {
                    viewHolder.tvMessageContent.text = message.message
                }
            }
            // Breakout broadcasts use the delegate's breakoutRoomPresenter, or a new Participant
            // built around message.sender when there is none; chat messages prefer webinarSender
            // and otherwise look the sender up by id; the remaining types always look up by id.
            var participant: Participant? = null
            if (message is BreakoutBroadcastMessage) {
                participant = if (delegate.breakoutRoomPresenter == null) {
                    Participant("", false, message.sender, "")
                } else delegate.breakoutRoomPresenter
            } else if (message is ChatMessage) {
                participant = if (message.webinarSender != null) message.webinarSender else {
                    delegate.getAllParticipantById(message.sender)
                }
            } else {
                // message is one of the checked types here, so the non-null assertion holds.
                participant = delegate.getAllParticipantById(message!!.sender)
            }
            // With no participant found, the default avatar and an empty name are shown.
            if (participant != null) {
                val avatarUrl: String? = participant.avatarUrl
                // A null or empty avatarUrl falls back to the default drawable.
                if (avatarUrl != null && avatarUrl.isNotEmpty()) {
                    Glide.with(mContext)
                        .load(avatarUrl)
                        .placeholder(R.drawable.ic_avatar)
                        .into(viewHolder.ivMessageAvatar)
                } else {
                    // Clearing the Glide target first cancels any load still pending for this
                    // recycled view, which would otherwise replace the default avatar when it
                    // finished.
                    Glide.with(mContext).clear(viewHolder.ivMessageAvatar)
                    viewHolder.ivMessageAvatar.setImageResource(R.drawable.ic_avatar)
                }
                viewHolder.tvMessageName.text = participant.displayName
            } else {
                Glide.with(mContext).clear(viewHolder.ivMessageAvatar)
                viewHolder.ivMessageAvatar.setImageResource(R.drawable.ic_avatar)
                viewHolder.tvMessageName.text = ""
            }
        }
        // The listener reads the message from the tag at tap time; a null message makes the cast
        // throw, which is caught and printed, so the callback is not called.
        viewHolder.root.tag = message
        viewHolder.root.setOnClickListener {
            try {
                val it = viewHolder.root.tag as IChatMessage
                callback.onclick(it)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return if (data != null) data!!.size else 0
    }

    class ViewHolder(binding: ItemChatMsgNotificationsBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root: LinearLayout = binding.root
        val ivMessageAvatar: ImageView = binding.ivMessageAvatar
        val tvMessageName: TextView = binding.tvMessageName
        val tvMessageContent: EmojiTextView = binding.tvMessageContent
        val tvMessageEmoji: EmojiTextView = binding.tvMessageEmoji
    }
}
