/*
 * Lists the feature categories, lets the user toggle blocking for each one, and sends taps on a
 * premium category to the purchase screen. Data moves one way: onResume asks the provider for the
 * list, built from the stored premium flag, and posts it to a LiveData. The observer then copies
 * each new list into both the local list used for click lookups and the adapter. The observer is
 * registered in onCreate and values are posted in onResume, so coming back from the purchase
 * screen rebuilds the list.
 */
package com.dorvedex.virusprotection.view.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.databinding.ActivityCategoriesBinding
import com.dorvedex.virusprotection.listener.OnCategoryClickListener
import com.dorvedex.virusprotection.model.FeatureCategory
import com.dorvedex.virusprotection.model.enums.CategoryType
import com.dorvedex.virusprotection.model.enums.ToolbarType
import com.dorvedex.virusprotection.util.CategoriesProvider
import com.dorvedex.virusprotection.util.Routing
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.adapter.CategoriesAdapter

class CategoriesActivity : BaseActivity(), View.OnClickListener, OnCategoryClickListener {

    private lateinit var binding: ActivityCategoriesBinding
    private val categoriesProvider = CategoriesProvider()
    private val categoriesAdapter: CategoriesAdapter = CategoriesAdapter(this)
    /**
     * Last observed list; positions from onCategoryClick index into it, so it must hold the same
     * list the adapter shows.
     */
    private var categoriesList = emptyList<FeatureCategory>()
    /**
     * Starts empty, so both lists stay empty until the first onResume posts a value.
     */
    private val categoriesLiveData = MutableLiveData<List<FeatureCategory>>(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_categories)
        setViews()
        observeStateChanges()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the premium screen, so a purchase made
        // there is reflected here.
        categoriesLiveData.value = categoriesProvider.unlockAll(UserPrefsManager.isPremiumPurchased)
    }

    override fun onClick(view: View?) {
        // Only the toolbar's start action is handled, and it closes the screen.
        if (view == binding.toolbarInclude.startAction) {
            finish()
        }
    }

    override fun onCategoryClick(position: Int, isChecked: Boolean) {
        // The observer sets categoriesList and the adapter's list together, so a row position from
        // the adapter is a valid index here.
        when (categoriesList[position].type) {
            // Premium rows open the purchase screen and ignore isChecked; Routing returns the
            // intent and request code as a pair.
            CategoryType.TYPE_PREMIUM -> Routing.getPremiumIntentForResult(this).let {
                startActivityForResult(it.first, it.second)
            }
            else -> UserPrefsManager.toggleBlock(categoriesList[position].sharedPrefsParam, isChecked)
        }
    }

    private fun setViews() {
        setSupportActionBar(binding.toolbar)
        binding.toolbarInclude.startAction.setOnClickListener(this)
        binding.toolbarInclude.setToolbarType(ToolbarType.TYPE_TITLE_BACK)
        binding.categoriesRecyclerView.layoutManager = LinearLayoutManager(
                this, LinearLayoutManager.VERTICAL, false)
        binding.categoriesRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.categoriesRecyclerView.adapter = categoriesAdapter
    }

    private fun observeStateChanges() {
        // LiveData delivers only while this activity is started, so the value from onResume
        // arrives right away.
        categoriesLiveData.observe(this, Observer { categories ->
            categoriesList = categories
            categoriesAdapter.categoriesList = categories
        })
    }
}
