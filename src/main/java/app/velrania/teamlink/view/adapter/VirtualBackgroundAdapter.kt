/*
 * Fills a grid of virtual background choices from three sources by position. Slot 0 is "no
 * background", the next seven slots are bundled asset images, and every later slot is a user-added
 * image path held by the view model. Each bind compares the position with the view model's
 * selected slot and in-use slot to toggle the highlight and check views. Tapping an item posts it
 * as the selection. Tapping delete on a user image removes the file and the list entry, then
 * shifts the stored positions so they still point at the same backgrounds.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.eventbus.event.AnalyticsEvent
import app.velrania.teamlink.middleware.util.VirtualBackgroundUtils
import app.velrania.teamlink.viewmodel.VirtualBackgroundViewModel
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

class VirtualBackgroundAdapter(val context: Context, private val vm: VirtualBackgroundViewModel) : RecyclerView.Adapter<VirtualBackgroundAdapter.ViewHolder>() {

    class ViewHolder(val view : View) : RecyclerView.ViewHolder(view) {
        val imgBg = view.findViewById<ImageView>(R.id.img_bg)
        val imgSelected = view.findViewById<ImageView>(R.id.img_selected)
        val imgDelete = view.findViewById<ImageView>(R.id.img_delete)
        val viewSelected = view.findViewById<ImageView>(R.id.view_selected)

    }

    /**
     * User images are offset by assetsSize + 2, so positions 1 to 7 are assets and user images
     * start at 8.
     */
    private val assetsSize = 6

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_virtual_background, parent, false)
        return ViewHolder(view)
    }

    /**
     * With two user images this gives 2 + 6 + 2 = 10 items: slot 0, assets at 1–7, user images at
     * 8 and 9.
     */
    override fun getItemCount() = vm.virtualBackgroundList.size + assetsSize + 2

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Set the no background
        if ( position == 0) {
            holder.imgBg.setImageResource(R.drawable.ic_none)
            holder.imgBg.setBackgroundResource(R.color.black_charcoal)
            holder.imgDelete.setVisibility(View.GONE)

        }

        // Set assets background
        else if ( position in 1 until assetsSize + 2 ) {
            holder.imgDelete.setVisibility(View.GONE)
            // The asset file name is the position itself, so slot 3 loads 3.png from the app's
            // assets.
            Glide.with(context).load("file:///android_asset/${position}.png").into(holder.imgBg)
            holder.imgBg.background = null
        }

        // Set user add background
        else {
            // Maps the adapter slot back to the user list, e.g. position 9 becomes index 9 - 6 - 2
            // = 1.
            val index = position - assetsSize - 2
            val path = vm.virtualBackgroundList[index]
            Glide.with(context).load(path).into(holder.imgBg)
            holder.imgBg.background = null
            holder.imgDelete.setVisibility(View.VISIBLE)


        }

        // Highlight the selected background and the one in use
        if ( vm.selected.value == position || vm.virtualBackground == position ) {
            holder.viewSelected.visibility = View.VISIBLE
        } else {
            holder.viewSelected.visibility = View.GONE
        }

        // Mark the background currently in use
        if ( vm.virtualBackground == position) {
            holder.imgSelected.visibility = View.VISIBLE
        } else {
            holder.imgSelected.visibility = View.GONE
        }

        holder.view.setOnClickListener {
            vm.selected.postValue(position)
            // A full rebind is used because both the old and the new selected items change their
            // highlight.
            notifyDataSetChanged()
        }

        holder.imgDelete.setOnClickListener {
            VirtualBackgroundUtils.removeVirtualBackground(vm.virtualBackgroundList[position-assetsSize-2])

            // The background being used is deleted
            if ( vm.virtualBackground == position ) {
                vm.virtualBackground = 0
            }

            // A background before the one in use is deleted, so its position shifts down
            else if ( vm.virtualBackground > position ) {
                vm.virtualBackground = vm.virtualBackground-1
            }

            // The list entry is removed only after the adjustments above, which compare stored
            // positions against this slot.
            vm.virtualBackgroundList.removeAt(position-assetsSize-2)
            vm.updateVirtualBackgroundList()

            // Shift the selection down when it is at or after the deleted position
            if ( vm.selected.value!! >= position ) {
                vm.selected.postValue(vm.selected.value!! - 1)
            }
            notifyDataSetChanged()

            EventBus.getDefault().post(AnalyticsEvent("VirtualBackground", "DeleteBgImage"))
        }

    }
}
