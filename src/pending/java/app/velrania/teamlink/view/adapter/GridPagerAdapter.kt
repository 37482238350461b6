package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.databinding.ItemMoreButtonBinding
import app.velrania.teamlink.middleware.model.MoreBtnBean

/**
 * This adapter shows one page of data: index is the page number and pageSize the number of cells
 * per page.
 */
class GridPagerAdapter(
    val mContext: Context,
    var index: Int,
    var pageSize: Int,
    var data: List<MoreBtnBean>,
    var callback: MoreBottomCallback
) :
    RecyclerView.Adapter<GridPagerAdapter.ViewHolder>() {


    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            ItemMoreButtonBinding.inflate(
                LayoutInflater.from(
                    mContext
                ), viewGroup, false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // This maps a page-local position to a position in data; with index 2, pageSize 8 and i 3,
        // it gives 19.
        val pos = i + index * pageSize
        if (data[pos].isPlaceholder) {
            // Placeholders still take up a cell but are invisible, and the click listener below is
            // attached to them too.
            viewHolder.parentView.alpha = 0f
        } else {
            viewHolder.parentView.alpha = 1f
            viewHolder.moreButtonTitle.setText(data[pos].normalTitle)
            viewHolder.moreButtonImg.setImageDrawable(mContext.resources?.getDrawable(data[pos].normalImage))

            if (data[pos].isEnable) {
                viewHolder.moreButtonTitle.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white_87
                    )
                )
            } else {
                viewHolder.moreButtonTitle.setTextColor(
                    ContextCompat.getColor(mContext, R.color.white_38)
                )
            }
        }

        viewHolder.parentView.setOnClickListener {
            callback.onclick(data[pos])
        }
    }

    class ViewHolder(binding: ItemMoreButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val root = binding.root
        val moreButtonTitle = binding.moreButtonTitle
        val moreButtonImg = binding.moreButtonImg
        val parentView = binding.moreButtonLl
    }

    override fun getItemCount(): Int {
        // This is a full page while data extends past this page. Otherwise it is what is left:
        // with 20 items, pageSize 8 and index 2, that is 4.
        return if (data.size > (index + 1) * pageSize) {
            pageSize
        } else {
            data.size - index * pageSize // 剩余数量
        }
    }

    /**
     * index and pageSize are kept, so the new data is paged the same way.
     */
    fun updateData(data: List<MoreBtnBean>) {
        this.data = data
        notifyDataSetChanged()
    }

    interface MoreBottomCallback {
        fun onclick(moreBtnBean: MoreBtnBean?)
    }
}
