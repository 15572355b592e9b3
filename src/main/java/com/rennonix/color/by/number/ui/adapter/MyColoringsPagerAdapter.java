/*
 * Supplies two pages to a ViewPager from a pair of level lists plus the user's info. The first
 * inner list fills page 0 and the second fills page 1, each shown by a ViewPagerItemMyColorings.
 * The page view is also the key object, so isViewFromObject compares identity.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.UserInfo;
import com.rennonix.color.by.number.ui.view.ViewPagerItemMyColorings;

import java.util.ArrayList;
import java.util.List;

public class MyColoringsPagerAdapter extends PagerAdapter {

    private UserInfo userInfo;
    private List<List<Level>> pages = new ArrayList<>();

    public MyColoringsPagerAdapter(@NonNull Pair<Pair<List<Level>, List<Level>>, UserInfo> result) {
        pages.add(result.first.first);
        pages.add(result.first.second);

        userInfo = result.second;
        // The user's total of colored images is set from the size of the second list, the one
        // shown on page 1.
        userInfo.setTotalColoredImages(pages.get(1).size());
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPagerItemMyColorings page = new ViewPagerItemMyColorings(container.getContext(), pages.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
