/*
 * Shows a group's members in a RecyclerView, with one fallback row when there are none. setData
 * replaces the list and redraws every row. getItemCount and getItemViewType both read that list,
 * so a null or empty list yields exactly one TYPE_EMPTY row, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder fills only member rows: avatar, name, click callback and an
 * admin badge decided by the view model.
 */
package app.velrania.teamlink.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.viewmodel.GroupMembersViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class GroupMembersAdapter(
    val context: Context,
    val viewModel: GroupMembersViewModel,
    private val onItemClick: (item: Contact) -> Unit
) : Adapter<ViewHolder>() {
    /**
     * Null until setData is first called, and treated the same as an empty list.
     */
    private var contacts: List<Contact>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_CONTACT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_group_member, parent, false)
                ContactViewHolder(view)
            }

            TYPE_EMPTY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_contact_empty, parent, false)
                EmptyHolder(view)
            }

            else -> {
                // Any unknown view type falls back to the empty-row layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_contact_empty, parent, false)
                EmptyHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: null or zero contacts give a count of 1 for the placeholder row, while three
        // contacts give 3.
        contacts?.let {
            return if (it.isEmpty()) 1
            else it.size
        }
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list has entries, not on position, so all rows in
        // one state share one type.
        contacts?.let {
            return if (it.isEmpty()) TYPE_EMPTY
            else TYPE_CONTACT
        }
        return TYPE_EMPTY
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Empty rows need no binding, so only the contact case is handled.
        when (getItemViewType(position)) {
            TYPE_CONTACT -> {
                val vh = holder as ContactViewHolder
                // The list is non-null and non-empty here because TYPE_CONTACT is returned only in
                // that case.
                val contact = contacts!![position]
                // A null or empty URL shows the default avatar. Otherwise Glide loads the URL,
                // shows that drawable as a placeholder and crops the image to a circle.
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
                vh.view.setOnClickListener { onItemClick(contact) }
                // Both branches set visibility because RecyclerView reuses holders, and a badge
                // left visible from an admin row would otherwise show on a non-admin row.
                if (viewModel.isAdmin(contact)) {
                    vh.adminTv.visibility =View.VISIBLE
                } else {
                    vh.adminTv.visibility =View.GONE
                }
            }
        }
    }

    class ContactViewHolder(val view: View): ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
        val adminTv: TextView = view.findViewById(R.id.tv_admin)
    }

    class EmptyHolder(val view: View): ViewHolder(view)

    /**
     * Replaces the whole list, so every visible row is rebound instead of only the changed ones.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<Contact>) {
        this.contacts = data
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_CONTACT = 1
        const val TYPE_EMPTY = 2
    }
}
