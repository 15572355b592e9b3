/*
 * Binds CategoryFragmentV2's two lists and title from the inflated layout by id, throwing if a
 * view is missing or has another class. It also routes back button clicks to onBackClick through a
 * debouncing listener, which drops rapid repeat clicks.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CategoryFragmentV2_ViewBinding implements Unbinder {
    private View viewBackButton;

    public CategoryFragmentV2_ViewBinding(CategoryFragmentV2 target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        // The title id comes from the crosspromo library's R class, not the app's own.
        target.title = Utils.findRequiredViewAsType(source, com.jalsario.crosspromo.R.id.title, "field 'title'", TextView.class);
        target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoriesRecyclerView, "field 'categoriesRecyclerView'",
                RecyclerView.class);
        viewBackButton = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        viewBackButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }
}
