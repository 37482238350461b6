/*
 * Shows contacts in one list with two sections: incoming requests (status "got_request") first,
 * then outgoing pending ones (status "pending"). setData fills both section lists from the given
 * contacts and refreshes the whole view. getItemViewType picks a section by comparing the position
 * with the request count, and onBindViewHolder turns the position into an index within that
 * section. Request rows pass accept or reject straight to the view model's handleRequest, while
 * pending rows ask for confirmation in a dialog before calling removeContact. Until setData runs,
 * both lists are empty and the adapter shows no rows.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Contact
import app.velrania.teamlink.viewmodel.ContactRequestViewModel

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class ContactRequestAdapter(
    val context: Context, private val vm: ContactRequestViewModel
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder matches them to choose the
     * row layout and holder class.
     */
    companion object {
        const val TYPE_REQUEST = 1
        const val TYPE_PENDING = 2
    }

    /**
     * Last list passed to setData; the two section lists below are rebuilt from it.
     */
    private var contacts: List<Contact>? = null

    /**
     * Requests occupy adapter positions 0 through requestList.count() - 1.
     */
    private val requestList = mutableListOf<Contact>()
    /**
     * Pending contacts follow the requests, so their positions are offset by the request count.
     */
    private val pendingList = mutableListOf<Contact>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_REQUEST -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_request, parent, false)
                RequestViewHolder(v)
            }
            TYPE_PENDING -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_pending, parent, false)
                PendingViewHolder(v)
            }
            else -> {
                // Any other view type gets the pending layout and holder.
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_pending, parent, false)
                PendingViewHolder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 2 requests and 3 pending contacts give 5 rows.
        return requestList.count() + pendingList.count()
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 requests, positions 0 and 1 are requests and position 2 onward is pending.
        return if (position < requestList.count()) {
            TYPE_REQUEST
        } else {
            TYPE_PENDING
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_REQUEST -> {
                // The cast holds because onCreateViewHolder built a RequestViewHolder for this
                // view type.
                holder as RequestViewHolder
                val contact = requestList[position]

                // A non-empty URL is loaded by Glide and cropped to a circle, showing the default
                // avatar while it loads; otherwise the default avatar is set directly, replacing
                // any image a reused holder still shows.
                if (!contact.avatarUrl.isNullOrEmpty()) {
                    Glide.with(context).load(contact.avatarUrl)
                        .placeholder(R.drawable.ic_avatar)
                        .apply(RequestOptions().transform(CircleCrop())).into(holder.avatarIv)
                } else {
                    holder.avatarIv.setImageResource(R.drawable.ic_avatar)
                }
                holder.nameTv.text = contact.name
                holder.emailTv.text = contact.email
                // Listeners are reassigned on every bind, so each one captures the id of the
                // contact bound to this row; the string argument tells the view model which action
                // to take.
                holder.acceptIv.setOnClickListener {
                    vm.handleRequest(contact.id, "accept")
                }
                holder.rejecIv.setOnClickListener {
                    vm.handleRequest(contact.id, "reject")
                }
            }
            TYPE_PENDING -> {
                holder as PendingViewHolder
                // With 2 requests, adapter position 3 maps to pendingList[1].
                val contact = pendingList[position-requestList.count()]

                if (!contact.avatarUrl.isNullOrEmpty()) {
                    Glide.with(context).load(contact.avatarUrl)
                        .placeholder(R.drawable.ic_avatar)
                        .apply(RequestOptions().transform(CircleCrop())).into(holder.avatarIv)
                } else {
                    holder.avatarIv.setImageResource(R.drawable.ic_avatar)
                }
                // The email is shown when the name is null or empty.
                holder.nameTv.text = if (!contact.name.isNullOrEmpty()) contact.name else contact.email
                holder.cancelIv.setOnClickListener {
                    // The dialog cannot be dismissed by tapping outside it, so one of its buttons
                    // must close it. Cancel only dismisses it, and removeContact runs only after
                    // Remove is tapped.
                    AlertDialog.Builder(context).setCancelable(false)
                        .setTitle(app.velrania.teamlink.middleware.R.string.removeContact)
                        .setMessage(context.getString(R.string.removeContactDescription, contact.displayName))
                        .setNegativeButton(app.velrania.teamlink.middleware.R.string.cancel) { dialog, _ ->
                            dialog?.dismiss()
                        }.setPositiveButton(app.velrania.teamlink.middleware.R.string.remove) { _, _ ->
                            vm.removeContact(contact.id)
                        }.create().show()
                }
            }
        }
    }

    /**
     * Holder for request rows; each child view is looked up once, when the holder is created.
     */
    class RequestViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
        val emailTv: TextView = view.findViewById(R.id.tv_email)
        val acceptIv: ImageView = view.findViewById(R.id.iv_accept)
        val rejecIv: ImageView = view.findViewById(R.id.iv_reject)
    }

    /**
     * Holder for pending rows, which have a cancel icon and no email field.
     */
    class PendingViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val avatarIv: ImageView = view.findViewById(R.id.iv_avatar)
        val nameTv: TextView = view.findViewById(R.id.tv_name)
        val cancelIv: ImageView = view.findViewById(R.id.iv_cancel)
    }

    /**
     * Both lists are cleared before filtering, so each call replaces the previous content.
     * Contacts with any other status appear in neither section.
     */
    fun setData(data: List<Contact>) {
        contacts = data

        requestList.clear()
        pendingList.clear()

        contacts?.let {
            requestList.addAll(it.filter { it.status == "got_request" })
            if (requestList.count() > 1) {
                // Requests are shown with the largest `at` value first.
                requestList.sortByDescending { it.at }
            }

            pendingList.addAll(it.filter { it.status == "pending" })
            if (pendingList.count() > 1) {
                // Pending contacts are sorted ascending by displayName.
                pendingList.sortBy { it.displayName }
            }
        }

        // The whole data set is signalled as changed because both sections may have been rebuilt.
        notifyDataSetChanged()
    }
}
