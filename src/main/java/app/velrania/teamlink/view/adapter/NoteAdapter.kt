/*
 * Lists notes in a RecyclerView and shows one placeholder row, with the tipNoNotes text, when the
 * list is empty. getItemCount and getItemViewType both check for emptiness, so an empty list
 * yields exactly one TYPE_EMPTY row, and onBindViewHolder skips it. Each note row shows the
 * meeting name and last-modified time; tapping the row calls itemClickListener.onClick, and
 * tapping the action icon opens NoteActionDialogFragment through the context cast to
 * FragmentActivity.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Note
import app.velrania.teamlink.view.NoteActionDialogFragment

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The context must be a FragmentActivity, because showActionDialog casts it.
 */
class NoteAdapter(
    val context: Context,
    private val noteList: List<Note>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_EMPTY = 0
        const val TYPE_NOTE = 1
    }

    /**
     * While this is null, tapping a row does nothing.
     */
    var itemClickListener: NoteClickListener? = null
    /**
     * Formats with the default locale and time zone, down to minutes.
     */
    private val formatter = SimpleDateFormat("yyyy/MM/dd HH:mm")

    class NoteViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val nameTv = view.findViewById<TextView>(R.id.tv_name)
        val noteTv = view.findViewById<TextView>(R.id.tv_note)
        val actionIv = view.findViewById<ImageView>(R.id.iv_action)
    }

    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_EMPTY) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            // The text is set once, at creation, because binding skips the placeholder.
            view.findViewById<TextView>(R.id.tv_empty).setText(R.string.tipNoNotes)
            EmptyViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_note, parent, false)
            NoteViewHolder(view)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, not on the position.
        return if (noteList.isEmpty()) TYPE_EMPTY else TYPE_NOTE
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row, the placeholder.
        return if (noteList.isEmpty()) 1 else noteList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (noteList.isEmpty()) return

        val note = noteList[position]
        // The cast holds because a non-empty list makes every row TYPE_NOTE, which is built as a
        // NoteViewHolder.
        val viewHolder = holder as NoteViewHolder
        viewHolder.nameTv.text = note.meetingName
        val date = Date(note.lastModified)
        viewHolder.noteTv.text = formatter.format(date)
        // Listeners are set again on each bind because holders are recycled, and each captures
        // this position's note.
        viewHolder.view.setOnClickListener {
            itemClickListener?.onClick(note)
        }

        viewHolder.actionIv.setOnClickListener {
            showActionDialog(note)
        }
    }

    private fun showActionDialog(note: Note) {
        val fragment = NoteActionDialogFragment(note)
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        // Throws ClassCastException if the context is not a FragmentActivity; "note_action" is the
        // fragment tag.
        fragment.show(fragmentManager, "note_action")
    }
}
