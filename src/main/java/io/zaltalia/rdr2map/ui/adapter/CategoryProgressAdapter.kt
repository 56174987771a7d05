/*
 * Shows rows given as a whole list. Each row pairs a category title with its found count against
 * the category's full location total.
 */
package io.zaltalia.rdr2map.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.zaltalia.newworldmap.R

/** Lists each tracked category with its found and total location counts. */
class CategoryProgressAdapter : RecyclerView.Adapter<CategoryProgressAdapter.ViewHolder>() {

    private var items = listOf<CategoryProgress>()

    fun setItems(items: List<CategoryProgress>) {
        this.items = items
        // The list is replaced wholesale, so every row is redrawn with no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category_progress, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.category.title
        // The total is the category's whole location list: 3 found of 12 locations reads "3 / 12".
        holder.countView.text = "${item.foundCount} / ${item.category.locations.size}"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.category_progress_title)
        val countView: TextView = view.findViewById(R.id.category_progress_count)
    }
}
