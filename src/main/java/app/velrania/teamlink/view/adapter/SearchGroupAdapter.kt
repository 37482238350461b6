/*
 * Shows at most three group search results, or one placeholder row when there are none, in the
 * same layouts as contact search. setData replaces the list and redraws everything. The row count
 * and the row type both come from that list alone. Group avatars are generated bitmaps built from
 * a background colour, not loaded images, and a tap passes the group to the onItemClick callback.
 */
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
import app.velrania.teamlink.middleware.model.ContactConversation
import app.velrania.teamlink.util.ContactUtils

class SearchGroupAdapter(
    val context: Context,
    private val onItemClick: (ContactConversation) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_GROUP = 1
        const val TYPE_EMPTY = 2
    }

    class GroupViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv = view.findViewById<ImageView>(R.id.iv_avatar)
        val nameTv = view.findViewById<TextView>(R.id.tv_name)
    }

    class EmptyHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Null until setData is called; null counts as empty.
     */
    private var groups: List<ContactConversation>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GROUP -> GroupViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contact_search, parent, false)
            )

            TYPE_EMPTY -> EmptyHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_contact_empty, parent, false)
            )

            else -> EmptyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_contact_empty, parent, false)
            )
        }

    }

    /**
     * For example, 7 groups give 3 rows, 1 group gives 1 row, and a null or empty list gives 1
     * placeholder row.
     */
    override fun getItemCount(): Int {
        return if(groups.isNullOrEmpty()){
            1
        } else {
            3.coerceAtMost(groups!!.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(groups.isNullOrEmpty()){
            TYPE_EMPTY
        } else {
            TYPE_GROUP
        }
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TYPE_GROUP) {
            holder as GroupViewHolder
            // The !! holds because this branch runs only when groups is non-empty and position is
            // below min(3, size).
            val group = groups!![position]
            // A missing property, missing client data, or a null or empty colour all fall back to
            // the first entry of ContactUtils.GROUP_BGS.
            val bgImage = group.property?.clientData?.avatarBgColor
            val bg = if (bgImage.isNullOrEmpty()) {
                ContactUtils.GROUP_BGS[0]
            } else {
                bgImage
            }

            holder.avatarIv.setImageBitmap(ContactUtils.generateGroupAvatar(
                context,
                bg
            ))
            // If property is null, the name text is set to null.
            holder.nameTv.text = group.property?.groupName

            holder.view.setOnClickListener {
                onItemClick(group)
            }
        }
    }

    /**
     * A null or empty list shows the placeholder row instead of results.
     */
    fun setData(data: List<ContactConversation>?) {
        this.groups = data
        notifyDataSetChanged()
    }
}
