/*
 * Shows one of the player's colorings with a delete icon. Tapping the icon opens
 * ClearColoringDialog, and its confirm callback removes the level's progress through
 * ProgressRepository and posts LevelDeletedEvent.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.dialog.ClearColoringDialog;
import com.rennonix.color.by.number.ui.view.PreviewView;

import org.greenrobot.eventbus.EventBus;

import data.ProgressRepository;

import events.LevelDeletedEvent;

public class MyColoringViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public PreviewView previewView;
    @BindView
    public ImageView delete;

    public MyColoringViewHolder(final View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The listener is set once. The level is read only when the dialog is confirmed, so it
        // follows whatever bind set last.
        delete.setOnClickListener(v -> confirmDelete(itemView, v));
    }

    /**
     * Reads the level from previewView rather than from a field; a null level does nothing.
     */
    private void deleteLevel() {
        Level level = previewView.getLevel();

        if (level != null) {
            ProgressRepository.getInstance().deleteLevel(level);

            EventBus.getDefault().post(new LevelDeletedEvent(level));
        }
    }

    private void confirmDelete(View itemView, View v) {
        new ClearColoringDialog(itemView.getContext(), this::deleteLevel).show();
    }

    public void bind(Level level) {
        previewView.setLevel(level);

        // Finished levels cannot be deleted from here.
        delete.setVisibility(ProgressRepository.getInstance().isLevelFinished(level) ? View.GONE : View.VISIBLE);
    }
}
