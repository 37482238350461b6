/*
 * Shows group conversations found by a search, one row each, with a generated avatar and the group
 * name. A null or empty list shows no rows at all. setData replaces the list and redraws every
 * row, and tapping a row passes its conversation to onItemClick.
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
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.util.ContactUtils

class GroupSearchResultAdapter(
    val context: Context,
    private val onItemClick: (item: ContactConversation) -> Unit
) : Adapter<ViewHolder>() {
    private var groups: List<ContactConversation>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_contact_search, parent, false)
        return GroupViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Unlike the contact adapters, there is no placeholder row, so null gives 0.
        return groups?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val vh = holder as GroupViewHolder
        val group = groups!![position]
        var color = group.property?.clientData?.avatarBgColor
        // A missing or empty background colour falls back to the first entry of
        // ContactUtils.GROUP_BGS before the avatar bitmap is generated.
        if (color.isNullOrEmpty()) color = ContactUtils.GROUP_BGS[0]
        val bitmap = ContactUtils.generateGroupAvatar(context, color)
        vh.avatarIv.setImageBitmap(bitmap)
        vh.nameTv.text = group.property?.groupName
        vh.view.setOnClickListener { onItemClick(group) }
    }

    class GroupViewHolder(val view: View): ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ContactConversation>) {
        this.groups = data
        notifyDataSetChanged()
    }
}
