/*
 * Binds the categories screen: the constructor looks up the toolbar, the list and the included
 * toolbar layout under the root. It holds no variables, so executing it only runs the toolbar
 * binding registered through include.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvedex.virusprotection.R;

public class ActivityCategoriesBinding extends SimpleViewDataBinding {

    public final Toolbar toolbar;
    public final LayoutToolbarBinding toolbarInclude;
    public final RecyclerView categoriesRecyclerView;

    public ActivityCategoriesBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarInclude = include(new LayoutToolbarBinding(bindingComponent, root.findViewById(R.id.toolbarInclude)));
        categoriesRecyclerView = root.findViewById(R.id.categoriesRecyclerView);
    }
}
