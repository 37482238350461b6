/*
 * Lists time zones, each row showing its id and a GMT offset label, and passes a tapped zone to
 * itemClickListener. The list starts as null and shows zero rows until setData supplies one. Every
 * call to setData redraws all rows.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.databinding.ItemTimezoneBinding
import app.velrania.teamlink.middleware.model.MyTimeZone

class TimezoneAdapter(
    val context: Context
) : RecyclerView.Adapter<TimezoneAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemTimezoneBinding): RecyclerView.ViewHolder(binding.root){
        val idTv = binding.tvId
        val gmtTv = binding.tvGmt
    }
    private var zoneList: List<MyTimeZone>? = null

    var itemClickListener: TimezoneItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTimezoneBinding.inflate(LayoutInflater.from(parent.context), parent, false)
       return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
       // A null list gives zero rows, which is why onBindViewHolder can use !! on zoneList.
       return zoneList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = zoneList!![position]
        holder.idTv.text = item.id
        // gmt/60 is integer division that truncates toward zero, so 330 gives GMT+5 and -210 gives
        // GMT-3. The + is added only for non-negative values because a negative quotient prints
        // its own minus sign.
        if(item.gmt >= 0){
            holder.gmtTv.text = "GMT+" + item.gmt/60
        }else{
            holder.gmtTv.text = "GMT"+ item.gmt/60
        }
        holder.binding.root.setOnClickListener {
            itemClickListener?.onClick(item)
        }
    }

    fun setData(zoneList: List<MyTimeZone>?){
        this.zoneList = zoneList
        notifyDataSetChanged()
    }
}
