/*
 * Lists languages by name and shows a check mark on the row whose key equals currentLanguage. Each
 * row tap passes that Language to onItemClick. The list and the current key are fixed at
 * construction.
 */
package app.velrania.teamlink.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.velrania.teamlink.R
import app.velrania.teamlink.middleware.model.Language

class LanguageAdapter(
    private val languageList: List<Language>,
    private val currentLanguage: String ?,
    private val onItemClick: (Language) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languageList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = languageList[position]
        holder.name.text = item.name

        // A null currentLanguage matches no non-null key, so no row is marked.
        if (item.key == currentLanguage) {
            holder.selected.visibility = View.VISIBLE
        } else {
            // Both branches are needed because a recycled row keeps the visibility set by its
            // previous binding.
            holder.selected.visibility = View.GONE
        }

        holder.view.setOnClickListener {
            onItemClick(item)
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val selected: ImageView = view.findViewById(R.id.iv_selected)
    }

}
