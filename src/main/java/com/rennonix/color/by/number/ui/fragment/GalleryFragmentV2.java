/*
 * Builds the gallery screen: a three-tab pager of image pages, a two-row horizontal strip of
 * categories with an appended jigsaw entry, and pull-to-refresh. Category picks are not handled
 * here; they are posted as a CategorySelectedEvent together with the strip. The selected tab is
 * saved to preferences on each page change and restored when the view is created. A refresh asks
 * the API for new color data; the ColorDataLoadedEvent that follows retitles the event tab and
 * makes each page reload, while each resume has the pages refresh their adapters.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Category;
import com.rennonix.color.by.number.ui.adapter.CategoryAdapter;
import com.rennonix.color.by.number.ui.adapter.GalleryPagerAdapter;
import com.rennonix.color.by.number.ui.view.ViewPagerItemGalleryV2;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.CategorySelectedEvent;
import events.ColorDataLoadedEvent;

import app.media.AppPrefs;
import util.CategorySnapHelper;

public class GalleryFragmentV2 extends Fragment {

    @BindView
    ViewPager mainViewPager;
    @BindView
    TabLayout tabLayout;
    @BindView
    SwipeRefreshLayout refreshLayout;
    @BindView
    RecyclerView categoriesRecyclerView;

    @Override
    public void onResume() {
        super.onResume();
        resumeItems(mainViewPager);
    }

    /**
     * The null check covers calls made while no view is bound.
     */
    private void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery_v2, container, false);
        ButterKnife.bind(this, v);

        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter();
        mainViewPager.setAdapter(galleryPagerAdapter);
        tabLayout.setupWithViewPager(mainViewPager);
        tabLayout.setTabRippleColor(null);
        // Each of the three tabs gets its own custom view, and tab 2 also shows the API's event
        // title.
        tabLayout.getTabAt(0).setCustomView(R.layout.button_new_v2);
        tabLayout.getTabAt(1).setCustomView(R.layout.button_popular_v2);
        tabLayout.getTabAt(2).setCustomView(R.layout.button_event_v2);
        tabLayout.getTabAt(2).setText(AmazonApi.getInstance().getEventTitle());
        // 0 is TabLayout.GRAVITY_FILL, which spreads the tabs across the width.
        tabLayout.setTabGravity(0);

        List<Category> categories = new ArrayList<>(AmazonApi.getInstance().getCategories());
        categories.add(new Category("jigsaw", 0, R.string.jigsaw, 0, R.drawable.puzzles_category_preview));
        // Two rows that scroll sideways; -1 is passed as the selected index, where
        // CategoryFragmentV2 passes a real strip position.
        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(categoriesRecyclerView.getContext(), 2, RecyclerView.HORIZONTAL, false));
        categoriesRecyclerView.setAdapter(new CategoryAdapter(categories, -1, category -> onCategorySelected(category)));

        new CategorySnapHelper().attachToRecyclerView(categoriesRecyclerView);

        int savedTabPosition = AppPrefs.getLastTabPosition();
        // A stored position above 2 falls back to tab 1, so a stored 3 opens tab 1 while a stored
        // 2 is kept.
        int lastTabPosition = (savedTabPosition <= 2) ? savedTabPosition : 1;
        mainViewPager.setCurrentItem(lastTabPosition);

        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // State 0 is idle, so pull-to-refresh is off while a page is dragged or settling
                // and a sideways swipe cannot start a refresh.
                setRefreshEnabled(state == 0);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                AppPrefs.setLastTabPosition(position);
            }
        });
        refreshLayout.setOnRefreshListener(GalleryFragmentV2::refreshData);

        return v;
    }

    private void onCategorySelected(Category category) {
        // The strip view goes along with the category so the receiver has it.
        EventBus.getDefault().post(new CategorySelectedEvent(category, categoriesRecyclerView));
    }

    private static void refreshData() {
        AmazonApi.getInstance().refreshColorData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Depth-first walk of the view tree for gallery pages; only pages the pager has already
     * created are reached.
     */
    private void resumeItems(View view) {
        if (view instanceof ViewPagerItemGalleryV2) {
            ((ViewPagerItemGalleryV2) view).refreshAdapter();
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                resumeItems(child);
            }
        }
    }

    /**
     * Same walk as resumeItems, but each page found is asked to reload.
     */
    private void pauseItems(View view) {
        if (view instanceof ViewPagerItemGalleryV2) {
            ((ViewPagerItemGalleryV2) view).reload();
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                pauseItems(child);
            }
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(ColorDataLoadedEvent event) {
        // Data loads that arrive while the spinner is not showing are ignored here.
        if (refreshLayout.isRefreshing()) {
            TabLayout.Tab tab = tabLayout.getTabAt(2);
            if (tab != null) {
                tab.setText(AmazonApi.getInstance().getEventTitle());
            }
            pauseItems(mainViewPager);
            refreshLayout.setRefreshing(false);
        }
    }
}
