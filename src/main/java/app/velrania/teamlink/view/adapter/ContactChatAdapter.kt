/*
 * Shows a chat with one contact as a list of MessageView rows. updateMessages turns each raw
 * message into MessageData using the signed-in account, the contact and the context, then redraws
 * the list. getItemViewType gets a type per message from MessageView, and onCreateViewHolder
 * passes that type to the MessageView constructor to pick the row's layout.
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
import app.velrania.teamlink.viewmodel.ContactChatViewModel

class ContactChatAdapter (val context: Context,
                          val authenticator: Authenticator,
                          val contact: Contact,
                          val viewModel: ContactChatViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class MessageViewHolder(val messageView: MessageView) :
        RecyclerView.ViewHolder(messageView)

    /**
     * Starts empty, so the list shows no rows until updateMessages is called.
     */
    var messages: List<MessageData> = ArrayList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val messageView = MessageView(parent.context, null, viewType)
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
        // This cast holds because onCreateViewHolder only returns MessageViewHolder.
        holder as MessageViewHolder
        val message = messages[position]
        holder.messageView.updateMessage(message, viewModel)

        // Show the time only when messages are at least five minutes apart
        if (position == 0) {
            holder.messageView.showTime()
        } else {
            val lastMessage = messages[position - 1]
            // 5 * 60 * 1000 is 300000 ms. A gap of exactly 300000 ms shows the time, and a gap of
            // 299999 ms hides it.
            if (message.createdAt - lastMessage.createdAt >= 5 * 60 * 1000) {
                holder.messageView.showTime()
            } else {
                // Hiding explicitly matters because a recycled view may still show the time from
                // an earlier bind.
                holder.messageView.hideTime()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return MessageView.getViewType(messages[position])
    }

    fun updateMessages(messageList: List<ContactChatMessage>) {
        messages = messageList.map {
            // The !! throws if no account is signed in, so a signed-in account is required.
            MessageData.fromMessage(it, authenticator.account!!, contact, context)
        }
        notifyDataSetChanged()
    }
}
