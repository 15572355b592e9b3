/*
 * Binds a WinDialog to its layout. Required lookups fill the preview, the coloring-process view
 * and its background, the key progress root and bar, the button container and the continue button.
 * Debouncing click listeners then call onContinueClick, onShareButton and onDownloadButton. The
 * dialog's constructor reads these fields right after binding, so every lookup must succeed before
 * any of that code runs.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.game.ColoringProcessView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WinDialog_ViewBinding implements Unbinder {
  private View continueButtonView;
  private View shareButtonView;
  private View downloadButtonView;

  public WinDialog_ViewBinding(final WinDialog target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.coloringProcessView = Utils.findRequiredViewAsType(source, R.id.processColoringView, "field 'coloringProcessView'", ColoringProcessView.class);
    target.processPreviewBackground = Utils.findRequiredView(source, R.id.processPreviewBackground, "field 'processPreviewBackground'");
    target.keysProgressRoot = Utils.findRequiredViewAsType(source, R.id.keysProgressRoot, "field 'keysProgressRoot'", ViewGroup.class);
    target.keysProgressBar = Utils.findRequiredViewAsType(source, R.id.keysProgressBar, "field 'keysProgressBar'", ProgressBar.class);
    // btnsRoot is the view with id linearLayout4, the container WinDialog fades and slides in.
    target.btnsRoot = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'btnsRoot'", ViewGroup.class);
    // The continue button is both stored on the dialog, which animates it in, and given the click
    // listener.
    continueButtonView = target.continueButton = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onContinueClick'");
    continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick();
      }
    });
    // The share and download button views stay in this class; only their listeners point back at
    // the dialog.
    shareButtonView = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButton'");
    shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareButton();
      }
    });
    downloadButtonView = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButton'");
    downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownloadButton();
      }
    });
  }
}
