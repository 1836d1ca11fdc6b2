/*
 * Shows feature categories in a RecyclerView, with a free or premium row layout for each item.
 * getItemViewType maps each category's type to its enum ordinal. onCreateViewHolder inflates the
 * binding that matches that ordinal. onBindViewHolder casts the holder back using the same ordinal
 * and binds the category at that position. Every holder gets the one shared click listener, which
 * receives the clicked position.
 */
package com.dorvedex.virusprotection.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvedex.virusprotection.databinding.ItemFreeCategoryBinding
import com.dorvedex.virusprotection.databinding.ItemPremiumCategoryBinding
import com.dorvedex.virusprotection.listener.OnCategoryClickListener
import com.dorvedex.virusprotection.model.FeatureCategory
import com.dorvedex.virusprotection.model.enums.CategoryType.TYPE_FREE
import com.dorvedex.virusprotection.model.enums.CategoryType.TYPE_PREMIUM
import com.dorvedex.virusprotection.view.viewHolder.EmptyViewHolder
import com.dorvedex.virusprotection.view.viewHolder.FreeCategoryViewHolder
import com.dorvedex.virusprotection.view.viewHolder.PremiumCategoryViewHolder

class CategoriesAdapter(
    private val onCategoryClickListener: OnCategoryClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var categoriesList: List<FeatureCategory> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, because no per-item change is computed.
            notifyDataSetChanged()
        }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal doubles as the view type. For example, a TYPE_PREMIUM category yields
        // TYPE_PREMIUM.ordinal, which onCreateViewHolder and onBindViewHolder must decode the same
        // way.
        return when (categoriesList[position].type) {
            TYPE_FREE -> TYPE_FREE.ordinal
            TYPE_PREMIUM -> TYPE_PREMIUM.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FREE.ordinal -> {
                val binding = ItemFreeCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                FreeCategoryViewHolder(onCategoryClickListener, binding)
            }
            TYPE_PREMIUM.ordinal -> {
                val binding = ItemPremiumCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                PremiumCategoryViewHolder(onCategoryClickListener, binding)
            }
            else -> EmptyViewHolder(View(parent.context))
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The cast relies on onCreateViewHolder having built this holder class for the same
            // ordinal.
            TYPE_FREE.ordinal -> (holder as FreeCategoryViewHolder).bind(categoriesList[position])
            TYPE_PREMIUM.ordinal -> (holder as PremiumCategoryViewHolder).bind(categoriesList[position])
        }
    }

    override fun getItemCount(): Int = categoriesList.size
}
