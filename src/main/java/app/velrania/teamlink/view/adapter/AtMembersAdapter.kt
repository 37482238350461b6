/*
 * Fills a mention picker whose first row is a fixed "all" entry, followed by one row per contact
 * given to setData. Position 0 binds a Contact built on the spot with id "all"; position n binds
 * contacts[n - 1]. A tapped row passes its Contact to onItemClick. Null data leaves only the "all"
 * row.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class AtMembersAdapter(
    val context: Context,
    private val onItemClick: (Contact) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setData is called; getItemCount counts null as empty.
     */
    private var contacts: List<Contact>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_group_at, parent, false)
        return ContactViewHolder(view)
    }

    /**
     * Adds one for the "all" row, so 3 contacts give 4 rows.
     */
    override fun getItemCount() = (contacts?.size ?: 0) + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ContactViewHolder) {
            if (position == 0) {
                avatarIv.setImageResource(R.drawable.ic_all)
                nameTv.text = context.getString(R.string.all)

                // The id "all" lets onItemClick tell this entry from a real contact.
                val contact = Contact().apply {
                    id = "all"
                    name = context.getString(R.string.all)
                }

                view.setOnClickListener { onItemClick(contact) }


            } else {
                // Shifted by one for the "all" row: position 1 reads contacts[0]. With null
                // contacts the count is 1, so only position 0 is ever bound.
                val contact = contacts!![position - 1]
                if (contact.avatarUrl.isNullOrEmpty()) {
                    avatarIv.setImageResource(R.drawable.ic_avatar)
                } else {
                    Glide.with(context)
                        .load(contact.avatarUrl)
                        .placeholder(R.drawable.ic_avatar)
                        .apply(RequestOptions().transform(CircleCrop()))
                        .into(avatarIv)
                }

                nameTv.text = contact.name
                view.setOnClickListener {
                    onItemClick(contact)
                }
            }
        }
    }


    /**
     * Replaces the whole list and redraws every row, including "all".
     */
    fun setData(data: List<Contact>?) {
        contacts = data
        notifyDataSetChanged()
    }


    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv = view.findViewById<ImageView>(R.id.iv_avatar)
        val nameTv = view.findViewById<TextView>(R.id.tv_name)
    }

}
