/*
 * Shows contacts to invite, each with an avatar, a name and a selection checkbox, or a single
 * empty-state row when the visible list is null or empty. setData stores the full list and the
 * excluded contacts and resets the visible list to the full list, while filter replaces only the
 * visible list. Selection lives in the adapter as a list of contact ids: onContactClick toggles an
 * id, and removeLastSelectedContact drops the most recent one. Both report through selectListener
 * and redraw every row. Excluded contacts are drawn with a disabled checkbox and a non-clickable
 * row.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class InviteContactAdapter(
    val context: Context,
    private val onItemClick: (Contact) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Full list from setData, which filter never changes; selection lookups use it so that picks
     * stay resolvable while a filter hides them.
     */
    private var contacts: List<Contact>? = null
    /**
     * Rows actually shown; either the full list or the last list passed to filter.
     */
    private var filterContacts: List<Contact>? = null

    var selectListener: ContactSelectListener? = null

    private var contactsExclude: List<Contact> = ArrayList()
    /**
     * Ids of excluded contacts, rebuilt on each setData and checked per row while binding.
     */
    private var excludeIds = ArrayList<String>()

    // selected contact id list
    private var selectedIds = ArrayList<String>()

    companion object {
        const val TYPE_CONTACT = 1
        const val TYPE_EMPTY = 2
    }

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
        // An empty or null list still yields one row so the empty layout can show; for example,
        // filter(emptyList()) gives a count of 1 with type TYPE_EMPTY.
        return if (filterContacts.isNullOrEmpty()) 1 else filterContacts!!.size
    }

    /**
     * The type depends only on whether the list is empty, never on position, so rows are all
     * contacts or one empty row.
     */
    override fun getItemViewType(position: Int): Int {
        if (filterContacts.isNullOrEmpty()) {
            return TYPE_EMPTY
        }
        return TYPE_CONTACT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_CONTACT) {
            val contactViewHolder = holder as ContactViewHolder
            // The non-null assertion holds because TYPE_CONTACT is returned only for a non-empty
            // list.
            val contactInfo = filterContacts!![position]
            if (!TextUtils.isEmpty(contactInfo.avatarUrl)) {
                Glide.with(context)
                    .load(contactInfo.avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(contactViewHolder.avatarIv)
            } else {
                // Clearing cancels any load still pending on a recycled view, so an earlier
                // contact's avatar cannot land on this row.
                Glide.with(context).clear(contactViewHolder.avatarIv)
                contactViewHolder.avatarIv.setImageResource(R.drawable.ic_avatar)
            }
            contactViewHolder.nameTv.text = contactInfo.name
            contactViewHolder.view.setOnClickListener {
                onItemClick(contactInfo)
            }
            // setOnClickListener above marks the row clickable, so isClickable must be set after
            // it for excluded rows to stay untappable.
            if (excludeIds.contains(contactInfo.id)) {
                contactViewHolder.selectedCb.isEnabled = false
                // An excluded contact still shows as checked if its id is already selected.
                contactViewHolder.selectedCb.isChecked = selectedIds.contains(contactInfo.id)
                contactViewHolder.view.isClickable = false
            } else {
                contactViewHolder.selectedCb.isEnabled = true
                contactViewHolder.selectedCb.isChecked = selectedIds.contains(contactInfo.id)
                contactViewHolder.view.isClickable = true
            }
        }
    }

    fun setData(data: List<Contact>?, contactsExclude: List<Contact>) {
        this.contacts = data
        this.filterContacts = data
        this.contactsExclude = contactsExclude
        this.excludeIds = ArrayList(contactsExclude.map { it.id })
        notifyDataSetChanged()
    }

    fun filter(data: List<Contact>?) {
        // Selection is untouched by filtering; ids chosen earlier stay selected even when their
        // rows are hidden.
        this.filterContacts = data
        notifyDataSetChanged()
    }

    fun onContactClick(contact: Contact) {
        // Toggles membership: clicking the same contact twice adds then removes its id, firing
        // onAdd then onRemove.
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
        // onContactClick appends ids, so the last entry is the most recently selected one.
        val removeId = selectedIds.last()
        val removeContact = contacts?.firstOrNull {
            it.id == removeId
        }
        // The id is dropped even when no contact in the full list matches it; in that case
        // onRemove is not called.
        selectedIds.removeLastOrNull()
        removeContact?.let {
            selectListener?.onRemove(it)
        }
        notifyDataSetChanged()
    }

    fun getSelectedContacts(): List<Contact> {
        val result = ArrayList<Contact>()
        if (selectedIds.isEmpty()) {
            return result
        }
        // Results follow the order of the full list, not the order of selection, and ids with no
        // matching contact are skipped.
        contacts?.forEach {
            if (selectedIds.contains(it.id)) {
                result.add(it)
            }
        }
        return result
    }

    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val selectedCb: CheckBox = view.findViewById(R.id.cb_select)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
    }

    class EmptyHolder(val view: View) : RecyclerView.ViewHolder(view) {

    }

}
