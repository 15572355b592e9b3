/*
 * Lets the user pick the pattern used to highlight areas, showing a horizontal strip of patterns
 * above a large preview of the current one. On construction it resolves the current pattern from
 * the id saved in AppPrefs, falling back to the first pattern. It warms the image cache with every
 * pattern's preview and hands the list and the selection to the adapter. Picking an item saves its
 * id and swaps the preview; the close button dismisses.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.ui.adapter.HighlightPatternAdapter;
import com.squareup.picasso.Picasso;

import app.media.AppPrefs;

import java.util.List;

import coloring.HighlightPattern;

public class DialogSelectHighlightPattern extends AppCompatDialog {

  @BindView
  RecyclerView recyclerView;
  @BindView
  ImageView previewImage;

  /**
   * ButterKnife.bind must come after setContentView, because it looks the views up in the content
   * just set; recyclerView and previewImage stay null until then.
   */
  public DialogSelectHighlightPattern(Context context) {
    super(context, R.style.AppTheme);
    setContentView(R.layout.dialog_select_highlight_pattern);
    ButterKnife.bind(this);

    // Dims the screen behind the dialog to 0.8. ColorDrawable(0) makes the window background fully
    // transparent, so only the layout's own shapes show. FLAG_DIM_BEHIND is what makes the dim
    // amount take effect.
    getWindow()
        .getAttributes().dimAmount = 0.8f;
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

    List<HighlightPattern> items = GameView.getHighlightAreaPatterns();
    // The pattern list must hold at least one item, since the first one is the default selection.
    HighlightPattern selectedPattern = items.get(0);
    int id = AppPrefs.getHighlightPatternId();
    // One loop both prefetches every preview and finds the saved id. If no pattern has that id,
    // the first stays selected. If several share it, the last match wins.
    for (HighlightPattern item : items) {
      Picasso.get().load(item.getPreviewPath()).fetch();
      if (item.getId() == id) {
        selectedPattern = item;
      }
    }
    showPreview(selectedPattern);

    // The adapter gets the starting selection so it can mark it, and reports taps back through
    // onPatternSelected.
    recyclerView.setAdapter(new HighlightPatternAdapter(items, selectedPattern, this::onPatternSelected));
    // An item animator that never animates anything
    recyclerView.setItemAnimator(new RecyclerView.ItemAnimator() {
      @Override
      public void endAnimation(RecyclerView.ViewHolder holder) {
      }

      @Override
      public void endAnimations() {
      }

      @Override
      public void runPendingAnimations() {
      }

      @Override
      public boolean animateAppearance(RecyclerView.ViewHolder holder, ItemHolderInfo info, ItemHolderInfo
          info2) {
        return false;
      }

      @Override
      public boolean animatePersistence(RecyclerView.ViewHolder holder, ItemHolderInfo info, ItemHolderInfo
          info2) {
        return false;
      }

      @Override
      public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo info, ItemHolderInfo
          info2) {
        return false;
      }

      @Override
      public boolean animateChange(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder
          holder2, ItemHolderInfo info, ItemHolderInfo info2) {
        return false;
      }

      @Override
      public boolean isRunning() {
        return false;
      }
    });
  }

  /**
   * Saves the choice right away and leaves the dialog open, so the user can keep comparing
   * patterns.
   */
  private void onPatternSelected(HighlightPattern highlightPattern) {
    AppPrefs.setHighlightPatternId(highlightPattern.getId());
    showPreview(highlightPattern);
  }

  private void showPreview(HighlightPattern highlightPattern) {
    // noFade swaps the preview instantly instead of fading the new image in over the old one.
    Picasso.get()
        .load(highlightPattern.getPreviewPath())
        .noFade()
        .into(previewImage);
  }

  @OnClick
  void onCloseClick() {
    // The close button is the only exit the dialog wires itself.
    dismiss();
  }

}
