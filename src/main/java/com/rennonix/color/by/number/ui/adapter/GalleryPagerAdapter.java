/*
 * Supplies three gallery pages to a ViewPager, each a ViewPagerItemGalleryV2 built with its page
 * index. The page view itself is the key returned from instantiateItem, so isViewFromObject
 * compares by identity and destroyItem removes that same view.
 */
package com.rennonix.color.by.number.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.rennonix.color.by.number.ui.view.ViewPagerItemGalleryV2;

public class GalleryPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 3;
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
        ViewPagerItemGalleryV2 page = new ViewPagerItemGalleryV2(container.getContext(), position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
