package com.rennonix.color.by.number.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import y1.b_2;
import y1.d_2;

/**
 * Binds the three views by id and routes the back button's clicks to onBackClick.
 */
public class CategoryFragmentV2_ViewBinding implements Unbinder {
    private View viewBackButton;

    public CategoryFragmentV2_ViewBinding(CategoryFragmentV2 target, View source) {
        target.recyclerView = d_2.f(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        // The title id comes from the crosspromo library's R class, not from the app's own.
        target.title = d_2.f(source, com.jalsario.crosspromo.R.id.title, "field 'title'", TextView.class);
        target.categoriesRecyclerView = d_2.f(source, R.id.categoriesRecyclerView, "field 'categoriesRecyclerView'",
                RecyclerView.class);
        viewBackButton = d_2.e(source, R.id.backButton, "method 'onBackClick'");
        viewBackButton.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onBackClick();
            }
        });
    }
}
