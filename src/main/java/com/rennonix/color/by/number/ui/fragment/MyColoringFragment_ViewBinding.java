/*
 * Assigns MyColoringFragment's pager, background image, tab strip and progress view from the
 * inflated layout by id. The first three are checked for presence and class and throw if either
 * check fails. The progress view is bound as a plain View, checked only for presence, which is
 * enough for the visibility changes the fragment makes.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class MyColoringFragment_ViewBinding implements Unbinder {

    public MyColoringFragment_ViewBinding(MyColoringFragment target, View source) {
        target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'",
                ViewPager.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'",
                ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
                TabLayout.class);
        target.loadingProgressBar = Utils.findRequiredView(source, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    }
}
