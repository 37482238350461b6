/*
 * Displays a group chat's messages in a RecyclerView. updateMessages turns raw chat messages into
 * MessageData, using the signed-in account and each sender's contact from the view model, then
 * redraws the whole list. Each row's view type, taken from its message, is passed into the
 * MessageView constructor. While binding, a message's time is hidden unless it is the first
 * message or follows a long gap.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.middleware.authenticator.Authenticator
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.MessageData
import app.velrania.teamlink.view.contact.MessageView
import app.velrania.teamlink.viewmodel.GroupChatViewModel

class GroupChatAdapter(
    val context: Context,
    val authenticator: Authenticator,
    val viewModel: GroupChatViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by updateMessages; item count, view types and binding all index into it.
     */
    var messages: List<MessageData> = ArrayList()

    inner class MessageViewHolder(val messageView: MessageView) :
        RecyclerView.ViewHolder(messageView)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so each view is built for its message's kind.
        val messageView = MessageView(parent.context, null, viewType, true)
        messageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return MessageViewHolder(messageView)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates MessageViewHolder.
        val messageHolder = holder as MessageViewHolder
        val currentData = messages[position]
        messageHolder.messageView.updateMessage(currentData, viewModel)

        // The first message has no predecessor, so its time is always shown.
        if (0 == position) {
            messageHolder.messageView.showTime()
        } else {
            val lastData = messages[position - 1]
            // Show the time again once five minutes have passed since the previous message
            if (currentData.createdAt - lastData.createdAt >= 5 * 60 * 1000) {
                // The threshold is 300000, so a gap of exactly 300000 shows the time and 299999
                // hides it.
                messageHolder.messageView.showTime()
            } else {
                // Views are recycled, so the time is hidden explicitly instead of keeping what an
                // earlier binding set.
                messageHolder.messageView.hideTime()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return MessageView.getViewType(messages[position])
    }

    fun updateMessages(messageList: List<ContactChatMessage>) {
        messages = messageList.map {
            // A sender not found falls back to an empty Contact().
            val contact = viewModel.getContact(it.fromId)
            MessageData.fromMessage(
                it,
                authenticator.account!!,
                contact ?: Contact(),
                context
            )
        }
        // The list is replaced rather than diffed, so every row is refreshed.
        notifyDataSetChanged()
    }
}
