/*
 * Binds a premium category row and reports any click on it to the listener with the row's
 * position.
 */
package com.dorvedex.virusprotection.view.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvedex.virusprotection.databinding.ItemPremiumCategoryBinding
import com.dorvedex.virusprotection.listener.OnCategoryClickListener
import com.dorvedex.virusprotection.model.FeatureCategory

class PremiumCategoryViewHolder(
    private val onCategoryClickListener: OnCategoryClickListener,
    private val binding: ItemPremiumCategoryBinding
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    fun bind(featureCategory: FeatureCategory) {
        binding.category = featureCategory

        // Only the root view gets a click listener here.
        binding.root.setOnClickListener(this)

        binding.executePendingBindings()
    }

    override fun onClick(view: View?) {
        // The checked state passed is always false, so a premium row never reports true.
        onCategoryClickListener.onCategoryClick(adapterPosition, false)
    }
}
