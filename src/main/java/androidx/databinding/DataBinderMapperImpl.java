/*
 * Maps a layout resource id to a new binding over an already inflated view. This is how
 * DataBindingUtil turns a single-root layout into a typed binding. The single-view getDataBinder
 * switches over the seven bound layouts, builds the matching binding class and passes the
 * component through. An id outside the list gives null. The other overrides return null or 0 for
 * every input, so only lookup by layout id with one root view produces a binding.
 */
package androidx.databinding;

import android.view.View;

import com.dorvedex.virusprotection.R;
import com.dorvedex.virusprotection.databinding.ActivityCategoriesBinding;
import com.dorvedex.virusprotection.databinding.ActivityMainBinding;
import com.dorvedex.virusprotection.databinding.ActivityPremiumBinding;
import com.dorvedex.virusprotection.databinding.ActivitySettingsBinding;
import com.dorvedex.virusprotection.databinding.ActivityWebPurchaseBinding;
import com.dorvedex.virusprotection.databinding.ItemFreeCategoryBinding;
import com.dorvedex.virusprotection.databinding.ItemPremiumCategoryBinding;

/**
 * The mapper that DataBindingUtil loads, as a data-binding build would generate it: each bound
 * layout of the app to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: DataBindingUtil.inflate with R.layout.item_free_category lands in the
        // item_free_category case and gets an ItemFreeCategoryBinding back. The static inflate
        // helper of that class relies on this.
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.activity_categories:
                return new ActivityCategoriesBinding(bindingComponent, view);
            case R.layout.activity_premium:
                return new ActivityPremiumBinding(bindingComponent, view);
            case R.layout.activity_settings:
                return new ActivitySettingsBinding(bindingComponent, view);
            case R.layout.activity_web_purchase:
                return new ActivityWebPurchaseBinding(bindingComponent, view);
            case R.layout.item_free_category:
                return new ItemFreeCategoryBinding(bindingComponent, view);
            case R.layout.item_premium_category:
                return new ItemPremiumCategoryBinding(bindingComponent, view);
            default:
                return null;
        }
    }

    /**
     * Layouts with several root views have no mapping here: the result is null for every layout
     * id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
