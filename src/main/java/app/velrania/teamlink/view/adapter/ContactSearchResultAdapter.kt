/*
 * Displays contact search results, one row per contact showing an avatar and a name, and hands a
 * tapped row's contact to the onItemClick callback given at construction. setData stores the new
 * list, which may be null, and refreshes every row. A null list reports zero items, so
 * onBindViewHolder is only called while a list is present.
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

class ContactSearchResultAdapter(val context: Context, private val onItemClick: (contact: Contact) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var contacts:List<Contact>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_search, parent, false)
        return ContactViewHolder(v)
    }

    override fun getItemCount(): Int{
        // A null list yields zero rows.
        return contacts?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ContactViewHolder
        // The non-null assertion relies on getItemCount returning 0 while the list is null.
        val contact = contacts!![position]

        if (!contact.avatarUrl.isNullOrEmpty()) {
            Glide.with(context).load(contact.avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .apply(RequestOptions().transform(CircleCrop())).into(holder.avatarIv)
        } else {
            holder.avatarIv.setImageResource(R.drawable.ic_avatar)
        }
        holder.nameTv.text = contact.name

        // The whole row is clickable, and the listener is reassigned on each bind so it reports
        // the contact currently bound.
        holder.view.setOnClickListener {
            onItemClick.invoke(contact)
        }
    }

    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
    }

    fun setData(data: List<Contact>?) {
        // The list reference is stored as given.
        contacts = data
        notifyDataSetChanged()
    }
}
