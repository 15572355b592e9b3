/*
 * A bar of five TabView tabs (gallery, my coloring, daily, shop, settings) that tracks the current
 * tab and reports changes through OnTabSelectedListener. Clicks, selectTab, setCurrentTab and
 * attaching a listener all go through dispatchTabChange, which calls the listener method for the
 * new index with the previous and new index and then stores it as currentTab. setTabSelected and
 * the click handler set which tab looks active. The daily and shop tabs show only when remote
 * config enables them, and a sticky sale event puts a dot on the shop tab that selecting it
 * clears.
 */
package com.rennonix.color.by.number.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.ColorDataLoadedEvent;
import events.SaleListChangedEvent;

import app.media.RemoteConfigManager;

public class TabLayout extends FrameLayout {
    private OnTabSelectedListener tabSelectedListener;
    @BindViews({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5})
    List<TabView> tabs;
    /**
     * Index into tabs, 0 to 4; it changes only in dispatchTabChange and setTabSelected.
     */
    private int currentTab;

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentTab = 0;
        initTabs();
    }

    private void initTabs(){
        inflate(getContext(), R.layout.view_tabs, this);
        // Binding needs the inflated view_tabs children, so inflation comes first.
        ButterKnife.bind(this);

        tabs.get(0).setTabData(R.string.gallery, R.drawable.gallery_icon_active_ripple, R.drawable.gallery_icon);
        tabs.get(1).setTabData(R.string.my_coloring, R.drawable.my_images_icon_active_ripple, R.drawable.my_images_icon);

        TabView tab3 = tabs.get(2);
        if(tab3 != null) {
            tab3.setTabData(R.string.daily, R.drawable.daily_icon_active_2_ripple, R.drawable.daily_icon);

            // Remote config is read once here; later config changes do not show or hide the tab.
            tab3.setVisibility(RemoteConfigManager.getInstance().isDailyTabEnabled() ? VISIBLE : GONE);
        }

        TabView tab4 = tabs.get(3);
        if(tab4 != null) {
            tab4.setTabData(R.string.shop, R.drawable.shop_icon_active_ripple, R.drawable.shop_icon);

            tab4.setVisibility(RemoteConfigManager.getInstance().isShopTabEnabled() ? VISIBLE : GONE);
        }

        tabs.get(4).setTabData(R.string.settings, R.drawable.settings_icon_active_ripple, R.drawable.settings_icon);

        // Only tab 0 starts active, matching the initial currentTab.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setActive(i == currentTab);
        }
    }

    /**
     * Without a listener it returns before storing the index, so a change requested before
     * setOnTabSelectedListener is lost: setCurrentTab(2) with no listener leaves currentTab at 0.
     * An index outside 0 to 4 calls no listener method but is still stored.
     */
    private void dispatchTabChange(int newTab){
        if (tabSelectedListener == null) return;
        switch (newTab) {
            case 0:
                tabSelectedListener.onGalleryTabSelected(currentTab, newTab);
                break;
            case 1:
                tabSelectedListener.onMyColoringTabSelected(currentTab, newTab);
                break;
            case 2:
                tabSelectedListener.onDailyTabSelected(currentTab, newTab);
                break;
            case 3:
                tabSelectedListener.onShopTabSelected(currentTab, newTab);
                // Opening the shop clears the sale dot that onSaleListChangedEvent set.
                tabs.get(3).hideDot();
                break;
            case 4:
                tabSelectedListener.onSettingsTabSelected(currentTab, newTab);
                break;
        }
        currentTab = newTab;
    }

    /**
     * Reports the change but leaves the tabs' active look unchanged; selectTab does both.
     */
    public void setCurrentTab(int newTab) {
        if (currentTab != newTab) {
            dispatchTabChange(newTab);
        }
    }

    /**
     * Dispatches even when newTab is already current, so the listener hears about it again, and
     * then updates the active look.
     */
    public void selectTab(int newTab) {
        dispatchTabChange(newTab);
        setTabSelected(newTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The guard stops a repeated attach from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDetachedFromWindow();
    }

    /**
     * Being sticky, a sale event posted before this view registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true)
    public void onSaleListChangedEvent(SaleListChangedEvent event) {
        tabs.get(3).showDot();
    }

    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5})
    public void onTabClicked(TabView view) {
        // The clicked tab always turns active and all others inactive, but the listener is called
        // only when the index changes.
        for (int i = tabs.size()-1; i >= 0; i--) {
            TabView tab = tabs.get(i);
            if (view == tab) {
                if(currentTab != i)
                    dispatchTabChange(i);

                tab.setActive(true);
            } else {
                tab.setActive(false);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateDataEvent(ColorDataLoadedEvent event) {

    }

    /**
     * A new listener is told the current tab at once, with the same value as previous and new,
     * e.g. (0, 0) for the gallery.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener tabSelectedListener) {
        if (this.tabSelectedListener != tabSelectedListener) {
            this.tabSelectedListener = tabSelectedListener;
            dispatchTabChange(currentTab);
        }
    }

    /**
     * Changes only the look and currentTab, with no listener call; an index outside 0 to 4 turns
     * every tab inactive and leaves currentTab as it was.
     */
    public void setTabSelected(int tabNumber) {
        for (int i = 0; i < tabs.size(); i++) {
            TabView tab = tabs.get(i);
            if (i == tabNumber) {
                currentTab = tabNumber;
                tab.setActive(true);
            } else {
                tab.setActive(false);
            }
        }
    }

    public interface OnTabSelectedListener{
        void onGalleryTabSelected(int previousTab, int newTab);
        void onShopTabSelected(int previousTab, int newTab);
        void onDailyTabSelected(int previousTab, int newTab);
        void onSettingsTabSelected(int previousTab, int newTab);
        void onMyColoringTabSelected(int previousTab, int newTab);
    }
}
