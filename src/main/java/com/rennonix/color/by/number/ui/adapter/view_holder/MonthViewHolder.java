/*
 * Shows a month header row with a title picked from a supplied array and, optionally, the key
 * count from AppPrefs. Clicking the keys icon posts OpenKeysShopEvent.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import events.OpenKeysShopEvent;

import app.media.AppPrefs;

public class MonthViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView title;
    @BindView
    public TextView keysCount;
    @BindView
    public View keysCountIcon;

    private final String[] titles;

    public MonthViewHolder(View itemView, String[] titles) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.titles = titles;
    }

    /**
     * The month comes from characters 5 and 6 of date, as in a yyyy-MM-dd string, so month 7 reads
     * titles[6]. titles needs twelve entries, and a shorter string or a non-digit month throws.
     */
    public void bindMonth(String date, boolean showKeys) {
        int month = Integer.parseInt(date.substring(5, 7));

        title.setText(titles[month - 1]);

        if (showKeys) {
            keysCount.setText(String.valueOf(AppPrefs.getKeys()));

            keysCount.setVisibility(View.VISIBLE);
            keysCountIcon.setVisibility(View.VISIBLE);
        } else {
            keysCount.setVisibility(View.GONE);
            keysCountIcon.setVisibility(View.GONE);
        }
    }

    @OnClick
    void onKeyClick() {
        EventBus.getDefault().post(new OpenKeysShopEvent());
    }
}
