/*
 * Shows languages as clickable rows, each with its name in the countryName view. Rows come from
 * the adapter's own items list, which addLanguages fills and clearItems empties, not from a list
 * submitted to ListAdapter. Each holder gets the adapter's click listener when it is created. So
 * setOnItemClickListener must be called before rows are first laid out, or clicks won't reach it.
 */
package de.valvidex.sdk.Activities.agentlanguage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import de.valvidex.sdk.Activities.agentlanguage.AgentLanguageViewModel.Language
import de.valvidex.sdk.R

internal class LanguageAdapter : ListAdapter<Language, LanguageAdapter.LanguageViewHolder>(LanguageDiffCallback()) {

    internal class LanguageViewHolder(itemView: View, var listener: ((Language) -> Unit)? = null) : RecyclerView.ViewHolder(itemView) {
        internal fun bind(item: Language) {
            with(itemView) {
                findViewById<TextView>(R.id.countryName).text = item.name
                // Set again on every bind, so a recycled row reports the item it now shows.
                setOnClickListener {
                    listener?.invoke(item)
                }
            }
        }
    }

    internal class LanguageDiffCallback: DiffUtil.ItemCallback<Language>() {
        /**
         * Compares whole values, so a changed name or code makes the two Language values different
         * items.
         */
        override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean {
            return oldItem.name == newItem.name && oldItem.code == newItem.code
        }

    }

    private val items = mutableListOf<Language>()
    internal fun addLanguages(languages: List<Language>) {
        // The old size is the insert position: with 2 items, adding 3 notifies positions 2 through
        // 4.
        val start = items.size
        items.addAll(languages)
        notifyItemRangeInserted(start, languages.size)
    }

    internal fun clearItems() {
        val size = items.size
        items.clear()
        // Size is read before clear(), and an already empty list notifies a removal of zero rows.
        notifyItemRangeRemoved(0, size)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    private var onItemClickListener: ((Language) -> Unit)? = null

    fun setOnItemClickListener(listener: ((Language) -> Unit)) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_language, parent, false),
        onItemClickListener)
    }

    override fun getItemCount(): Int = items.size

}
