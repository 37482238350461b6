/*
 * Lists contacts that can be picked for removal from a group, with a checkbox on each row and one
 * empty row when nothing is shown. setData sets both the full list and the shown list. filter
 * changes only the shown list, so a search narrows the rows and keeps existing selections.
 * Selections are stored as contact ids in click order. onContactClick toggles one id and reports
 * the change to selectListener, removeLastSelectedContact undoes the latest pick, and
 * getSelectedContacts maps the ids back to contacts from the full list. Each change redraws all
 * rows so the checkboxes match selectedIds.
 */
package app.velrania.teamlink.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GroupRemoveAdapter(
    val context: Context,
    private val onItemClick: (item: Contact) -> Unit
) : Adapter<ViewHolder>() {
    /**
     * Full list from setData. Selection lookups search this list, not the filtered one.
     */
    private var contacts: List<Contact>? = null
    /**
     * Rows actually displayed. The row count, view type and binding all read this list.
     */
    private var filterContacts: List<Contact>? = null
    /**
     * Ordered by when each id was selected, so the last entry is the most recent pick.
     */
    private val selectedIds = arrayListOf<String>()
    /**
     * Told of each contact added or removed. When it is null, selection changes are only kept
     * locally.
     */
    var selectListener: ContactSelectListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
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
        // A null or empty shown list gives one placeholder row. Otherwise there is one row per
        // filtered contact.
        filterContacts?.let {
            return if (it.isEmpty()) 1
            else it.size
        }
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        filterContacts?.let {
            return if (it.isEmpty()) TYPE_EMPTY
            else TYPE_CONTACT
        }
        return TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CONTACT -> {
                val vh = holder as ContactViewHolder
                // Positions index the filtered list, which matches getItemCount.
                val contact = filterContacts!![position]
                contact.avatarUrl?.let { value ->
                    if (value.isEmpty()) vh.avatarIv.setImageResource(R.drawable.ic_avatar)
                    else {
                        context.let {
                            Glide.with(it)
                                .load(contact.avatarUrl)
                                .placeholder(R.drawable.ic_avatar)
                                .apply(RequestOptions().transform(CircleCrop()))
                                .into(vh.avatarIv)
                        }
                    }
                } ?: run {
                    vh.avatarIv.setImageResource(R.drawable.ic_avatar)
                }
                vh.nameTv.text = contact.name
                // A row click only passes the contact to the caller. Selection changes only when
                // onContactClick is called.
                vh.view.setOnClickListener { onItemClick(contact) }
                // The checked state is read from selectedIds on every bind, so a recycled row does
                // not keep the tick from its previous contact.
                vh.selectedCb.isChecked = selectedIds.contains(contact.id)
            }
        }
    }

    class ContactViewHolder(val view: View): ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val selectedCb: CheckBox = view.findViewById(R.id.cb_select)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
    }

    class EmptyHolder(val view: View): ViewHolder(view)

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Contact>) {
        this.contacts = data
        this.filterContacts = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(data: List<Contact>) {
        // The full list and the selection stay unchanged, so contacts chosen before filtering
        // remain selected.
        this.filterContacts = data
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onContactClick(contact: Contact) {
        // Example: clicking A then B gives [A, B]. Clicking A again leaves [B] and calls
        // onRemove(A).
        if (selectedIds.contains(contact.id)) {
            selectedIds.remove(contact.id)
            selectListener?.onRemove(contact)
        } else {
            selectedIds.add(contact.id)
            selectListener?.onAdd(contact)
        }
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun removeLastSelectedContact() {
        if (selectedIds.isEmpty()) return
        // The contact is looked up before the id is removed, because the lookup needs that last
        // id.
        val contact = contacts?.let {
            it.find { c -> selectedIds.last() == c.id }
        }
        selectedIds.removeLastOrNull()
        // The listener is told only if the id matched a contact in the full list. The id is
        // removed either way.
        contact?.let { selectListener?.onRemove(contact) }
        notifyDataSetChanged()
    }

    fun getSelectedContacts(): List<Contact> {
        val result = arrayListOf<Contact>()
        if (selectedIds.isEmpty()) return arrayListOf()
        // The result follows the full list's order, not selection order, and ids with no matching
        // contact are skipped.
        contacts?.forEach {
            if (selectedIds.contains(it.id)) result.add(it)
        }
        return result
    }

    companion object {
        const val TYPE_CONTACT = 1
        const val TYPE_EMPTY = 2
    }
}
