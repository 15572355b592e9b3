/*
 * Looks up GalleryFragmentV2's pager, tab strip, pull-to-refresh layout and category strip by id
 * in the inflated view and assigns them to the fragment's fields. Each lookup checks that the view
 * exists and has the expected class and throws otherwise, so a layout that drops or retypes one of
 * these ids fails as soon as binding runs.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class GalleryFragmentV2_ViewBinding implements Unbinder {

    public GalleryFragmentV2_ViewBinding(GalleryFragmentV2 target, View source) {
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'",
                ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
                TabLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                SwipeRefreshLayout.class);
        target.categoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.categoriesRecyclerView, "field 'categoriesRecyclerView'",
                RecyclerView.class);
    }
}
