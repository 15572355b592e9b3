/* Stand-in for com.google.android.material.tabs.TabLayout (AAR-only library): a row of tabs, one
 * per page of the ViewPager it is set up with; a tab shows its title or its custom view (whose
 * android.R.id.text1 gets a non-empty title), a click selects its page, and the pager's page selects
 * the tab (selected state on the tab's views). */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private int tabGravity = GRAVITY_FILL;

    /**
     * Only LinearLayout reads the attributes; tab attributes set in XML, such as tabGravity, are
     * ignored, unlike in the library.
     */
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Tabs are built once from the adapter's count and titles; the library by default rebuilds
     * them when the adapter's data or the pager's adapter changes, and this stub does not.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null && pageListener != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        tabs.clear();
        removeAllViews();
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Tab tab = new Tab(i);
                tab.setText(adapter.getPageTitle(i));
                tabs.add(tab);
                addView(tab.view);
            }
            applyGravity();
            select(viewPager.getCurrentItem());
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        viewPager.addOnPageChangeListener(pageListener);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setTabGravity(int gravity) {
        tabGravity = gravity;
        applyGravity();
    }

    /**
     * Does nothing here; the library sets the ripple of the tab backgrounds.
     */
    public void setTabRippleColor(ColorStateList color) {
    }

    private void applyGravity() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(tabGravity == GRAVITY_FILL
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Only the views' selected state changes; no indicator line is drawn, unlike in the library.
     */
    private void select(int position) {
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
        }
    }

    public final class Tab {
        final int position;
        final FrameLayout view;
        private final TextView textView;
        private View customView;
        private CharSequence text;

        Tab(int position) {
            this.position = position;
            view = new FrameLayout(getContext());
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> {
                if (viewPager != null) {
                    viewPager.setCurrentItem(this.position);
                }
            });
        }

        public Tab setCustomView(int layoutResId) {
            view.removeAllViews();
            customView = LayoutInflater.from(getContext()).inflate(layoutResId, view, false);
            ((FrameLayout.LayoutParams) customView.getLayoutParams()).gravity = Gravity.CENTER;
            view.addView(customView);
            setText(text);
            view.setSelected(view.isSelected());
            return this;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            textView.setText(text);
            if (customView != null && text != null && text.length() > 0) {
                View text1 = customView.findViewById(android.R.id.text1);
                if (text1 instanceof TextView) {
                    ((TextView) text1).setText(text);
                }
            }
            return this;
        }
    }
}
