/*
 * Binds MyColoringViewHolder's preview and delete icon, both required. The delete field is found
 * under the id deleteImage.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.view.PreviewView;

import butterknife.internal.Utils;

public class MyColoringViewHolder_ViewBinding implements Unbinder {

    public MyColoringViewHolder_ViewBinding(MyColoringViewHolder holder, View view) {
        holder.previewView = Utils.findRequiredViewAsType(view, R.id.previewView, "field 'previewView'", PreviewView.class);
        holder.delete = Utils.findRequiredViewAsType(view, R.id.deleteImage, "field 'delete'", ImageView.class);
    }
}
