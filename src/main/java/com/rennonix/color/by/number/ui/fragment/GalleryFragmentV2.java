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

import he.c_2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.CategorySelectedEvent;
import event.ColorDataLoadedEvent;

import app.media.AppPrefs;
import util.CategorySnapHelper;

/**
 * The gallery shows three tabbed pages in a ViewPager above a two-row horizontal grid of
 * categories.
 */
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
    public void I0() {
        super.I0();
        resumeItems(mainViewPager);
    }

    private void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    @Override
    public View r0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gallery_v2, container, false);
        ButterKnife.bind(this, v);

        GalleryPagerAdapter galleryPagerAdapter = new GalleryPagerAdapter();
        mainViewPager.setAdapter(galleryPagerAdapter);
        tabLayout.setupWithViewPager(mainViewPager);
        tabLayout.setTabRippleColor(null);
        // The pager adapter must supply at least three pages. Otherwise getTabAt returns null and
        // these calls throw.
        tabLayout.getTabAt(0).n(R.layout.button_new_v2);
        tabLayout.getTabAt(1).n(R.layout.button_popular_v2);
        tabLayout.getTabAt(2).n(R.layout.button_event_v2);
        // The event tab's label comes from the API and is set again in onUpdateDataEvent after a
        // refresh.
        tabLayout.getTabAt(2).r(AmazonApi.getInstance().getEventTitle());
        tabLayout.setTabGravity(0);

        List<Category> categories = new ArrayList<>(AmazonApi.getInstance().getCategories());
        // This is the same local jigsaw entry that the category screen appends.
        categories.add(new Category("jigsaw", 0, R.string.jigsaw, 0, R.drawable.puzzles_category_preview));
        categoriesRecyclerView.setLayoutManager(new GridLayoutManager(categoriesRecyclerView.getContext(), 2, RecyclerView.HORIZONTAL, false));
        // -1 passes no valid index, so no category starts selected. The category screen passes the
        // index of its current category instead.
        categoriesRecyclerView.setAdapter(new CategoryAdapter(categories, -1, category -> onCategorySelected(category)));

        new CategorySnapHelper().b(categoriesRecyclerView);

        int savedTabPosition = AppPrefs.getLastTabPosition();
        // Saved positions above 2 fall back to tab 1; for example, 3 becomes 1. Negative values
        // pass through unchanged.
        int lastTabPosition = (savedTabPosition <= 2) ? savedTabPosition : 1;
        mainViewPager.setCurrentItem(lastTabPosition);

        mainViewPager.c(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void b(int state) {
                super.b(state);
                // State 0 is ViewPager.SCROLL_STATE_IDLE. Pull-to-refresh stays off while pages
                // are dragged or settling, so a sideways swipe cannot start a refresh.
                setRefreshEnabled(state == 0);
            }

            @Override
            public void c(int position) {
                super.c(position);
                // Every page change is saved, so the next view creation reopens that tab.
                AppPrefs.setLastTabPosition(position);
            }
        });
        refreshLayout.setOnRefreshListener(GalleryFragmentV2::refreshData);

        return v;
    }

    private void onCategorySelected(Category category) {
        // The selection is posted as an event together with the strip view.
        c_2.c().l(new CategorySelectedEvent(category, categoriesRecyclerView));
    }

    private static void refreshData() {
        AmazonApi.getInstance().refreshColorData();
    }

    @Override
    public void M0(View view, Bundle savedInstanceState) {
        super.M0(view, savedInstanceState);
        if (!c_2.c().j(this)) {
            c_2.c().q(this);
        }
    }

    /**
     * Walks the whole view tree, because the gallery pages are only reachable as descendants of
     * the pager.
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
     * Reloads every gallery page found in the tree. It is called once fresh data has arrived.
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
    public void v0() {
        c_2.c().t(this);
        super.v0();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(ColorDataLoadedEvent event) {
        if (refreshLayout.h()) {
            TabLayout.Tab tab = tabLayout.getTabAt(2);
            if (tab != null) {
                tab.r(AmazonApi.getInstance().getEventTitle());
            }
            pauseItems(mainViewPager);
            refreshLayout.setRefreshing(false);
        }
    }
}
