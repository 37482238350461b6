/*
 * Shows a list of BasicFileInfo entries in a RecyclerView, picking for each entry between an image
 * thumbnail row and a name-and-size row. getItemViewType classifies each entry by its lowercased
 * file name through FileUtils, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills that holder and wires its remove icon to the onItemClick callback. The
 * list is shared state that setData replaces as a whole before redrawing every row.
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
import app.velrania.teamlink.middleware.model.BasicFileInfo
import app.velrania.teamlink.middleware.util.FileUtils

import com.bumptech.glide.Glide

import java.util.Locale

class FilesAdapter(
    val context: Context,
    private val onItemClick: (BasicFileInfo) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by getItemCount, getItemViewType and onBindViewHolder; assigning it directly skips the
     * refresh that setData performs.
     */
    var fileList: List<BasicFileInfo> = mutableListOf()

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than VIEW_TYPE_IMAGE gets the file layout.
     */
    companion object {
        const val VIEW_TYPE_FILE = 0
        const val VIEW_TYPE_IMAGE = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_IMAGE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_image, parent, false)
            ImageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_file, parent, false)
            FileViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    /**
     * Lowercasing with Locale.ROOT makes the check ignore the letter case of the name and gives
     * the same result under any device locale.
     */
    override fun getItemViewType(position: Int): Int {
        return if (FileUtils.isImageFile(
                fileList[position].fileName.lowercase(
                    Locale.ROOT
                )
            )
        ) VIEW_TYPE_IMAGE else VIEW_TYPE_FILE
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val file = fileList[position]
        // The view type is recomputed here, so the cast below matches the holder that
        // onCreateViewHolder built for this position.
        if (getItemViewType(position) == VIEW_TYPE_IMAGE) {
            val imageViewHolder: ImageViewHolder =
                holder as ImageViewHolder
            Glide.with(context)
                .load(file.uri)
                .placeholder(R.drawable.ic_chat_file)
                .into(imageViewHolder.image)
            // Listeners are set on every bind because holders are recycled; the lambda captures
            // the entry at the current position, so a tap reports that entry.
            imageViewHolder.remove.setOnClickListener {
                onItemClick(file)
            }
        } else {
            val fileViewHolder: FileViewHolder =
                holder as FileViewHolder
            fileViewHolder.name.text = file.fileName
            fileViewHolder.size.text = FileUtils.formatMessageFileSize(file.fileSize / 1000)

            fileViewHolder.remove.setOnClickListener {
                onItemClick(file)
            }
        }
    }

    inner class FileViewHolder(
        val view: View
    ) :
        RecyclerView.ViewHolder(view) {
        val name: TextView
        val file: ImageView
        val size: TextView
        val remove: ImageView

        init {
            name = view.findViewById<TextView>(R.id.tv_name)
            file = view.findViewById<ImageView>(R.id.iv_file)
            size = view.findViewById<TextView>(R.id.tv_size)
            remove =
                view.findViewById(R.id.iv_remove)
        }
    }

    inner class ImageViewHolder(
        val view: View
    ) :
        RecyclerView.ViewHolder(view) {
        val image: ImageView
        val remove: ImageView

        init {
            image = view.findViewById<ImageView>(R.id.iv_image)
            remove = view.findViewById<ImageView>(R.id.iv_remove)
        }
    }

    fun setData(data: List<BasicFileInfo>) {
        this.fileList = data
        notifyDataSetChanged()
    }
}
