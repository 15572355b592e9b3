/*
 * Shows a daily level: its Level goes to the preview view and its day number to a text view.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.DailyLevel;
import com.rennonix.color.by.number.ui.view.PreviewView;

public class DailyColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.previewView)
    public PreviewView previewView;
    @BindView(R.id.day)
    public TextView day;

    public DailyColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DailyLevel level) {
        previewView.setLevel(level.getLevel());
        // Appending an empty string turns the day into its string form, e.g. 7 becomes "7".
        day.setText(level.getDay() + "");
    }
}
