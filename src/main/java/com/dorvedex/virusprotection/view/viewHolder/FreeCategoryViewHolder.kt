/*
 * Binds a free category row and reports clicks on the row or its toggle to the listener, together
 * with the toggle's checked state after the click.
 */
package com.dorvedex.virusprotection.view.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvedex.virusprotection.databinding.ItemFreeCategoryBinding
import com.dorvedex.virusprotection.listener.OnCategoryClickListener
import com.dorvedex.virusprotection.model.FeatureCategory

class FreeCategoryViewHolder(private val onCategoryClickListener: OnCategoryClickListener, private val binding: ItemFreeCategoryBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    fun bind(featureCategory: FeatureCategory) {
        binding.category = featureCategory

        // The toggle and the row both route clicks here, and onClick tells them apart by the
        // clicked view.
        binding.toggle.setOnClickListener(this)
        binding.root.setOnClickListener(this)

        // Applies the new category right away, so a recycled row doesn't briefly show the previous
        // item.
        binding.executePendingBindings()

    }

    override fun onClick(view: View?) {
        // A click on the row flips the switch; a click on the switch has already flipped it
        if (view == binding.root)
            binding.toggle.isChecked = !binding.toggle.isChecked

        // The position reported is the holder's current adapter position, not the position it was
        // bound at.
        onCategoryClickListener.onCategoryClick(adapterPosition, binding.toggle.isChecked)
    }
}
