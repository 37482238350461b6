/*
 * Shows a list of Feature objects in a RecyclerView: rows are inflated from item_features, each
 * ViewHolder finds its name and description TextViews once, and binding fills them from the
 * feature at that position.
 */
package app.velrania.teamlink.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Feature

class FeatureAdapter(private val context: Context, private val featureList: List<Feature>) :
        RecyclerView.Adapter<FeatureAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureAdapter.ViewHolder {
        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself.
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_features, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return featureList.size
    }

    override fun onBindViewHolder(holder: FeatureAdapter.ViewHolder, position: Int) {

        val feature = featureList[position]
        holder.name.text = feature.name
        // A null desc hides the view with GONE so it takes no space; VISIBLE must be set again
        // because holders are reused.
        if (feature.desc == null) {
            holder.desc.visibility = View.GONE
        } else {
            holder.desc.visibility = View.VISIBLE
            holder.desc.setText(feature.desc!!)
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val name: TextView = view.findViewById(R.id.text_name)
        val desc: TextView = view.findViewById(R.id.text_desc)
    }
}
