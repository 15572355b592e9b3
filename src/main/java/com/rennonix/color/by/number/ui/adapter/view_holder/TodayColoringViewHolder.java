/*
 * Shows the daily coloring card: a preview of the day's level, its day number and today's date. It
 * also shows either an unlock button or a plain click area, depending on whether the level is
 * unlocked. The unlock handler forwards to previewView.onClick() for an unlocked level, or posts
 * an event either to unlock the level with keys or to report too few keys.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennonix.color.by.number.model.DailyLevel;
import com.rennonix.color.by.number.ui.view.PreviewView;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.util.Date;

import data.ProgressRepository;

import events.UnlockWithKeysEvent;
import events.NoEnoughKeysEvent;

import app.media.AppPrefs;

public class TodayColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public PreviewView previewView;
    @BindView
    public View unlockButton;
    @BindView
    public TextView dateTextView;
    @BindView
    public TextView day;
    @BindView
    View dailyClickArea;
    @BindView
    View dailyClickAreaNoRipple;

    private DailyLevel level;

    public TodayColoringViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(DailyLevel level) {
        this.level = level;

        previewView.showLevel(level.getLevel(), true);

        // Appending "" turns the numeric day into text.
        day.setText(level.getDay() + "");

        DateFormat dateFormat = android.text.format.DateFormat.getMediumDateFormat(itemView.getContext());

        // Formats the current device date in the locale's medium style, not a date taken from the
        // level.
        dateTextView.setText(dateFormat.format(new Date()));

        // An unlocked level shows the ripple click area. A locked one shows the no-ripple area and
        // the unlock button instead.
        if (ProgressRepository.getInstance().isUnlocked(level.getLevel().getFileName())) {
            unlockButton.setVisibility(View.GONE);

            dailyClickArea.setVisibility(View.VISIBLE);
            dailyClickAreaNoRipple.setVisibility(View.GONE);
        } else {
            unlockButton.setVisibility(View.VISIBLE);

            dailyClickArea.setVisibility(View.GONE);
            dailyClickAreaNoRipple.setVisibility(View.VISIBLE);
        }

    }

    @OnClick
    public void onUnlockButton() {
        if (level == null) {
            return;
        }

        if (ProgressRepository.getInstance().isUnlocked(level.getLevel().getFileName())) {
            previewView.onClick();
        } else {
            // Three keys are needed: 2 keys posts NoEnoughKeysEvent, and 3 or more posts
            // UnlockWithKeysEvent. No keys are deducted here.
            if (AppPrefs.getKeys() < 3) {
                EventBus.getDefault().post(new NoEnoughKeysEvent());
            } else {
                EventBus.getDefault().post(new UnlockWithKeysEvent(level.getLevel()));
            }
        }
    }
}
