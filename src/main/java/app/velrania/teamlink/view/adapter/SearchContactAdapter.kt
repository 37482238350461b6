/*
 * Shows at most three contact search results, or a single placeholder row when there are none.
 * setData replaces the list and redraws everything. getItemCount and getItemViewType both depend
 * only on that list: a null or empty list gives one TYPE_EMPTY row, and otherwise every row is
 * TYPE_CONTACT. Binding fills in the avatar and name and passes taps to the onItemClick callback
 * supplied at construction.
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
import app.velrania.teamlink.middleware.model.Contact
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class SearchContactAdapter(
    val context: Context,
    private val onItemClick: (Contact) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object{
        const val TYPE_CONTACT = 1
        const val TYPE_EMPTY = 2
    }

    class ContactViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv = view.findViewById<ImageView>(R.id.iv_avatar)
        val nameTv = view.findViewById<TextView>(R.id.tv_name)
    }

    class EmptyHolder(val view: View): RecyclerView.ViewHolder(view)
    /**
     * Null until setData is first called; null and empty lists are handled the same way
     * everywhere.
     */
    private var contacts: List<Contact>? = null;
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTACT -> ContactViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_contact_search, parent, false)
            )
            TYPE_EMPTY -> EmptyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_contact_empty, parent, false)
            )

            else -> EmptyHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_contact_empty, parent, false)
            )
        }

    }

    /**
     * For example, 5 contacts give 3 rows, 2 contacts give 2 rows, and none give 1 placeholder
     * row.
     */
    override fun getItemCount(): Int {
       if(contacts.isNullOrEmpty()){
           return 1
       }
        return 3.coerceAtMost(contacts!!.size)
    }

    /**
     * The type ignores position, so all rows share one type at any moment.
     */
    override fun getItemViewType(position: Int): Int {
        if(contacts.isNullOrEmpty()){
            return TYPE_EMPTY
        }
        return  TYPE_CONTACT
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Placeholder rows need no binding because their layout has no data.
        if(getItemViewType(position) == TYPE_CONTACT){
            val contactHolder = holder as ContactViewHolder
            // The !! cannot throw here, because TYPE_CONTACT means the list is non-empty and
            // position is below min(3, size).
            val contact = contacts!![position]
            // With no URL the default icon is set directly. Otherwise Glide shows that icon while
            // it loads and then crops the image to a circle.
            if(contact.avatarUrl.isNullOrEmpty()){
                contactHolder.avatarIv.setImageResource(R.drawable.ic_avatar)
            }else{
                Glide.with(context).load(contact.avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .apply(RequestOptions().transform(CircleCrop()))
                    .into(contactHolder.avatarIv)

            }
            contactHolder.nameTv.text = contact.name

            contactHolder.view.setOnClickListener {
                onItemClick(contact)
            }

        }
    }

    /**
     * Passing null or an empty list switches the adapter to its single placeholder row.
     */
    fun setData(data : List<Contact>?){
        this.contacts = data
        notifyDataSetChanged()
    }
}
