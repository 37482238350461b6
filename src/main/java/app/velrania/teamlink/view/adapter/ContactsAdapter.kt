package app.velrania.teamlink.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.middleware.model.ContactChatMessage
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.middleware.model.ContactDisplay
import app.velrania.teamlink.middleware.model.ContactMessageUnread
import app.velrania.teamlink.util.ContactUtils
import app.velrania.teamlink.viewmodel.ContactsViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * The Contacts tab: a "contact requests" row first (null is passed to [onClick] for it), then the
 * groups and accepted contacts, the most recently messaged first, each with its last message and
 * unread count.
 */
class ContactsAdapter(
    private val context: Context,
    private val vm: ContactsViewModel,
    private val onClick: (ContactDisplay?) -> Unit
) : RecyclerView.Adapter<ContactsAdapter.ViewHolder>() {

    companion object {
        private const val TYPE_REQUESTS = 0
        private const val TYPE_CONTACT = 1
        private const val TYPE_GROUP = 2
        private const val TYPE_EMPTY = 3
    }

    private var items = listOf<ContactDisplay>()
    private var lastMessages = mapOf<String, ContactChatMessage>()
    private var unreadByConversation = mapOf<String, Int>()
    private var requestUnread = 0

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView? = view.findViewById(R.id.iv_avatar)
        val name: TextView? = view.findViewById(R.id.tv_name)
        val message: TextView? = view.findViewById(R.id.tv_message)
        val time: TextView? = view.findViewById(R.id.tv_time)
        val unread: TextView? = view.findViewById(R.id.tv_unread)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(contacts: List<Contact?>?, groups: List<ContactConversation?>?, messages: List<ContactChatMessage?>?) {
        lastMessages = messages.orEmpty().filterNotNull().groupBy { it.conversationId }
            .mapValues { (_, list) -> list.maxBy { it.createdAt } }
        // The conversation table also holds private conversations ("p"); only groups get a row.
        val displays = groups.orEmpty().filterNotNull().filter { it.type == "g" }.map { ContactDisplay(conversation = it) } +
            contacts.orEmpty().filterNotNull().filter { it.status == Contact.CONTACT_STATUS_ACCEPT }
                .map { ContactDisplay(contact = it) }
        items = displays.sortedByDescending { lastMessage(it)?.createdAt ?: 0L }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMessageUnread(unreadList: List<ContactMessageUnread?>?, atList: List<ContactMessageUnread>) {
        unreadByConversation = (unreadList.orEmpty().filterNotNull() + atList)
            .filter { it.conversationId != null }
            .groupBy { it.conversationId!! }
            .mapValues { (_, list) -> list.maxOf { it.unreadCount } }
        notifyDataSetChanged()
    }

    fun setUnread(unread: Int) {
        requestUnread = unread
        notifyItemChanged(0)
    }

    /** A contact's conversation id is only known from the messages it sent. */
    private fun conversationId(item: ContactDisplay): String? =
        item.conversation?.id ?: lastMessages.values.firstOrNull { it.fromId == item.contact?.id }?.conversationId

    private fun lastMessage(item: ContactDisplay): ContactChatMessage? = conversationId(item)?.let { lastMessages[it] }

    override fun getItemCount(): Int = 1 + maxOf(items.size, 1)

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_REQUESTS
        items.isEmpty() -> TYPE_EMPTY
        items[position - 1].isGroup -> TYPE_GROUP
        else -> TYPE_CONTACT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = when (viewType) {
            TYPE_REQUESTS -> R.layout.item_contact_header
            TYPE_GROUP -> R.layout.item_contact_group
            TYPE_EMPTY -> R.layout.item_contact_empty
            else -> R.layout.item_contact
        }
        return ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_REQUESTS -> {
                showUnread(holder, requestUnread)
                holder.itemView.setOnClickListener { onClick(null) }
            }
            TYPE_EMPTY -> {}
            else -> bindEntry(holder, items[position - 1])
        }
    }

    private fun bindEntry(holder: ViewHolder, item: ContactDisplay) {
        val group = item.conversation
        if (group != null) {
            val bg = group.property?.clientData?.avatarBgColor
            holder.avatar?.setImageBitmap(ContactUtils.generateGroupAvatar(context, if (bg.isNullOrEmpty()) ContactUtils.GROUP_BGS[0] else bg))
            holder.name?.text = group.property?.groupName
        } else {
            val contact = item.contact!!
            holder.name?.text = contact.name
            holder.avatar?.let {
                Glide.with(context).load(contact.avatarUrl).placeholder(R.drawable.ic_avatar)
                    .apply(RequestOptions.circleCropTransform()).into(it)
            }
        }
        val message = lastMessage(item)
        holder.message?.text = message?.let { ContactUtils.getMessageBriefContent(context, it, vm.account) } ?: ""
        holder.time?.text = message?.let { ContactUtils.getMessageTimeInList(it.createdAt, context) } ?: ""
        showUnread(holder, conversationId(item)?.let { unreadByConversation[it] } ?: 0)
        holder.itemView.setOnClickListener { onClick(item) }
    }

    private fun showUnread(holder: ViewHolder, count: Int) {
        holder.unread?.visibility = if (count > 0) View.VISIBLE else View.GONE
        holder.unread?.text = if (count > 99) "99+" else count.toString()
    }
}
