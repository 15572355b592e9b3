package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.PreviewView;

import y1.d_2;

public class MyColoringViewHolder_ViewBinding implements Unbinder {

    public MyColoringViewHolder_ViewBinding(MyColoringViewHolder holder, View view) {
        holder.previewView = d_2.f(view, R.id.previewView, "field 'previewView'", PreviewView.class);
        // The delete field binds to R.id.deleteImage, not an id named after the field.
        holder.delete = d_2.f(view, R.id.deleteImage, "field 'delete'", ImageView.class);
    }
}
