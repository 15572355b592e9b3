/*
 * Binds DailyFragment's grid and pull-to-refresh layout from the inflated view by id; each lookup
 * checks that the view exists and has the expected class, and throws otherwise.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.Utils;

public class DailyFragment_ViewBinding implements Unbinder {

    public DailyFragment_ViewBinding(DailyFragment target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'",
                RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                SwipeRefreshLayout.class);
    }
}
