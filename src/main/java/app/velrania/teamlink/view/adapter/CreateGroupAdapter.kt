/*
 * Shows a selectable contact list for building a group, with a single placeholder row whenever the
 * visible list is null or empty. setData stores the full contact list and shows all of it, and
 * filter swaps only the visible rows. Selection is kept as an ordered list of contact ids that
 * only onContactClick and removeLastSelectedContact change; both report the change to
 * selectListener and redraw every row. A row tap only forwards the contact to onItemClick, so the
 * checkboxes change only when a caller invokes onContactClick.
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class CreateGroupAdapter(val context: Context, private val onItemClick: (Contact) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Full list from setData; selection lookups search this list rather than the filtered one, so
     * selected contacts still resolve while hidden by a filter.
     */
    private var contacts: List<Contact>? = null
    /**
     * Rows currently shown; null or empty makes the adapter show the single empty row.
     */
    private var filterContacts: List<Contact>? = null
    /**
     * Ids in selection order; onContactClick checks contains before adding, so an id never appears
     * twice, and the last entry is the most recent pick.
     */
    private val selectedIds = ArrayList<String>()
    var selectListener: ContactSelectListener? = null

    companion object {
        const val TYPE_CONTACT = 1
        const val TYPE_EMPTY = 2
    }

    /**
     * Once 300 ids are selected, further additions are ignored without a listener call or redraw;
     * removals still work.
     */
    val maxSelectCount = 300

    class EmptyHolder(val view: View) : RecyclerView.ViewHolder(view)
    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val selectedCb: CheckBox = view.findViewById(R.id.cb_select)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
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
        // An empty or missing list still yields one row, so the placeholder layout can be shown.
        return if (filterContacts == null || filterContacts!!.isEmpty()) 1 else filterContacts!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (filterContacts == null || filterContacts!!.isEmpty()) TYPE_EMPTY else TYPE_CONTACT
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CONTACT -> {
                holder as ContactViewHolder
                // Indexing is safe here because TYPE_CONTACT is returned only when filterContacts
                // is non-empty.
                val contact = filterContacts!![position]

                if (contact.avatarUrl.isNullOrEmpty()) {
                    holder.avatarIv.setImageResource(R.drawable.ic_avatar)
                } else {
                    Glide.with(context).load(contact.avatarUrl).placeholder(R.drawable.ic_avatar)
                        .apply(RequestOptions().transform(CircleCrop()))
                        .into(holder.avatarIv)

                }
                holder.nameTv.text = contact.name

                // Tapping a row never toggles selection by itself; it only hands the contact to
                // the constructor callback.
                holder.view.setOnClickListener {
                    onItemClick(contact)
                }
                // Checkbox state is rebuilt from selectedIds on every bind, which is why each
                // selection change calls notifyDataSetChanged.
                holder.selectedCb.isChecked = selectedIds.contains(contact.id)
            }

            TYPE_EMPTY -> {}
        }
    }

    fun setData(data: List<Contact>) {
        contacts = data
        // New data clears any filter, so all contacts become visible again.
        filterContacts = data
        this.notifyDataSetChanged()
    }

    fun filter(data: List<Contact>) {
        // Selection is kept across filtering, since selectedIds is not touched.
        filterContacts = data
        this.notifyDataSetChanged()
    }

    fun onContactClick(contact: Contact) {
        if (selectedIds.contains(contact.id)) {
            selectedIds.remove(contact.id)
            selectListener?.onRemove(contact)
        } else {
            if (selectedIds.size >= maxSelectCount) {
                return
            }
            selectedIds.add(contact.id)
            selectListener?.onAdd(contact)
        }
        this.notifyDataSetChanged()
    }

    fun removeLastSelectedContact() {
        if (selectedIds.isEmpty()) {
            return
        }
        // The contact is looked up before its id is removed, because the lookup needs
        // selectedIds.last().
        val contact = contacts?.firstOrNull { it.id == selectedIds.last() }
        selectedIds.removeLastOrNull()
        // If the id has no match in contacts, it is still dropped but the listener is not told.
        if (contact != null) {
            selectListener?.onRemove(contact)
        }
        this.notifyDataSetChanged()
    }

    fun getSelectedContacts(): List<Contact> {
        val data: MutableList<Contact> = mutableListOf()
        if (selectedIds.isNullOrEmpty()) {
            return data
        }
        // Results follow the order of contacts, not selection order: contacts [A, B, C] with
        // selectedIds [C, A] return [A, C].
        contacts?.forEach { c ->
            if (selectedIds.contains(c.id)) {
                data.add(c)
            }
        }

        return data
    }
}
