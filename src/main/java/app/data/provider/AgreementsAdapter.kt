/*
 * Shows a growing list of agreement strings in a RecyclerView. addAgreements appends to the
 * adapter's own list and signals only the new range, so rows already on screen are not rebound.
 * onCreateViewHolder inflates one agreements_row per holder, and onBindViewHolder writes the
 * string at a position into that row's text view.
 */
package app.data.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.valvidex.sdk.R

class AgreementsAdapter : RecyclerView.Adapter<AgreementsAdapter.AgreementViewHolder>() {
    private val agreements: MutableList<String> = mutableListOf()

    fun addAgreements(agreements: List<String>) {
        // New items are appended, so the inserted range starts at the old size
        val start = this.agreements.size
        this.agreements.addAll(agreements)
        // Uses the count of the argument, not of the merged list; an empty argument signals a
        // range of zero items.
        notifyItemRangeInserted(start, agreements.size)
    }

    override fun onBindViewHolder(agreementViewHolder: AgreementViewHolder, i: Int) {
        val agreement = agreements[i]
        agreementViewHolder.bindText(agreement)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): AgreementViewHolder {
        val createView = LayoutInflater.from(viewGroup.context).inflate(R.layout.agreements_row, viewGroup, false)
        return AgreementViewHolder(createView)
    }

    override fun getItemCount(): Int {
        return agreements.size
    }

    class AgreementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindText(text: String) {
            // The TextView is looked up again on every bind rather than kept in the holder.
            val textView = itemView
                .findViewById<TextView>(R.id.text)
            textView.text = text
        }

    }
}
