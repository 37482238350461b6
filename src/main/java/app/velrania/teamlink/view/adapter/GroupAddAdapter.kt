/*
 * Lists contacts with checkboxes for adding members to a group and tracks the checked ones.
 * setData stores the full list and also shows it, while filter replaces only the shown subset. An
 * empty or missing subset turns into a single empty-state row. Selections are kept as contact ids
 * in the order they were clicked. onContactClick, removeLastSelectedContact and
 * getSelectedContacts read and change that id list, and every change is reported to
 * selectListener.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.viewmodel.GroupAddMemberViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GroupAddAdapter(
    val context: Context,
    val viewModel: GroupAddMemberViewModel,
    private val onItemClick: (contact: Contact) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_CONTACT = 1
        const val TYPE_EMPTY = 2
    }

    /**
     * Full list: selected contacts are looked up here, so they survive any filter.
     */
    private var contacts: List<Contact>? = null
    private var filterContacts: List<Contact>? = null
    var selectListener: ContactSelectListener? = null
    /**
     * Ids in click order; the last entry is the most recent selection.
     */
    private val selectedIds = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTACT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_invite_contact, parent, false)
                ContactViewHolder(view)
            }

            TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_contact_empty, parent, false)
                EmptyHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_contact_empty, parent, false)
                EmptyHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // One row is kept for the empty-state view when the filtered list is null or empty.
        return if (filterContacts.isNullOrEmpty()) 1 else filterContacts!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every row has the same type, because an empty list yields one empty row and a non-empty
        // list yields only contacts.
        return if (filterContacts.isNullOrEmpty()) {
            TYPE_EMPTY
        } else {
            TYPE_CONTACT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CONTACT) {
            holder as ContactViewHolder
            val contact = filterContacts!![position]
            if (!contact.avatarUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(contact.avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(holder.avatarIv)
            } else {
                // Clearing cancels any load still pending on a recycled view, so an earlier
                // contact's avatar cannot replace the placeholder.
                Glide.with(context).clear(holder.avatarIv)
                holder.avatarIv.setImageResource(R.drawable.ic_avatar)
            }
            holder.nameTv.text = contact.name

            holder.view.setOnClickListener { onItemClick(contact) }

            // Contacts already in the group show as checked, with a disabled checkbox and a row
            // that cannot be clicked. isClickable is set after setOnClickListener because
            // setOnClickListener makes the view clickable again.
            if (viewModel.contactInGroup(contact)) {
                holder.selectedCb.isEnabled = false
                holder.selectedCb.isChecked = true
                holder.view.isClickable = false
            } else {
                holder.selectedCb.isEnabled = true
                holder.selectedCb.isChecked = selectedIds.contains(contact.id)
                holder.view.isClickable = true
            }
        }
    }

    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val selectedCb: CheckBox = view.findViewById(R.id.cb_select)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
    }

    class EmptyHolder(val view: View) : RecyclerView.ViewHolder(view)

    fun setData(data: List<Contact>) {
        contacts = data
        filterContacts = data
        notifyDataSetChanged()
    }

    fun filter(data: List<Contact>) {
        filterContacts = data
        notifyDataSetChanged()
    }

    fun onContactClick(contact: Contact) {
        if (selectedIds.contains(contact.id)) {
            selectedIds.remove(contact.id)
            selectListener?.onRemove(contact)
        } else {
            selectedIds.add(contact.id)
            selectListener?.onAdd(contact)
        }

        notifyDataSetChanged()
    }

    fun removeLastSelectedContact() {
        if (selectedIds.isEmpty()) {
            return
        }

        // Looked up in the full list before the id is popped. If no contact matches, the id is
        // still removed, but no onRemove is sent.
        val contact = contacts?.firstOrNull { selectedIds.last() == it.id }

        selectedIds.removeLastOrNull()

        contact?.let { selectListener?.onRemove(it) }

        notifyDataSetChanged()
    }

    fun getSelectedContacts(): List<Contact> {
        // The result follows the order of the full list, not the click order. Selected ids with no
        // matching contact are left out.
        return ArrayList<Contact>().apply {
            if (selectedIds.isNullOrEmpty()) {
                return@apply
            }
            contacts?.forEach { c ->
                if (selectedIds.contains(c.id)) {
                    add(c)
                }
            }
        }
    }

}
