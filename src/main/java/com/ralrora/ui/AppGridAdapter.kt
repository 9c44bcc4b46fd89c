/*
 * Turns a flat list of AppListItem rows into a RecyclerView grid of category headers and app
 * cells, with ListAdapter diffing each new list against the previous one through DIFF. The view
 * type picked for a row decides which binding onCreateViewHolder inflates, and onBindViewHolder
 * casts the holder's binding back to that type, so the three methods must stay in step.
 */
package com.ralrora.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.load
import com.ralrora.R
import com.ralrora.data.model.AppItem
import com.ralrora.databinding.ItemAppBinding
import com.ralrora.databinding.ItemCategoryHeaderBinding

class AppGridAdapter(
    private val onAppClick: (AppItem) -> Unit
) : ListAdapter<AppListItem, AppGridAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    // View type 0 is a category header, 1 an app
    override fun getItemViewType(position: Int) = if (getItem(position) is AppListItem.Header) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            if (viewType == 0) ItemCategoryHeaderBinding.inflate(inflater, parent, false)
            else ItemAppBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each cast below holds only because getItemViewType gave 0 for headers and
        // onCreateViewHolder inflated the header binding for 0.
        when (val item = getItem(position)) {
            is AppListItem.Header ->
                (holder.binding as ItemCategoryHeaderBinding).tvCategoryHeader.text = item.category
            is AppListItem.App -> with(holder.binding as ItemAppBinding) {
                tvAppName.text = item.app.appName
                // Coil shows the placeholder while the icon loads, when the load fails and when
                // iconUrl is null.
                ivIcon.load(item.app.iconUrl) {
                    placeholder(R.drawable.ic_app_placeholder)
                    error(R.drawable.ic_app_placeholder)
                    fallback(R.drawable.ic_app_placeholder)
                }
                // The listener is set again on every bind, so a recycled cell reports the app it
                // shows now.
                root.setOnClickListener { onAppClick(item.app) }
            }
        }
    }

    private object DIFF : DiffUtil.ItemCallback<AppListItem>() {
        /**
         * Rows compare by data-class equality, so an app whose fields changed counts as a
         * different row.
         */
        override fun areItemsTheSame(oldItem: AppListItem, newItem: AppListItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: AppListItem, newItem: AppListItem) = oldItem == newItem
    }
}
