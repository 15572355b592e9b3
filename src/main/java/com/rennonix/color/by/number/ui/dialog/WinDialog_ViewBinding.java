package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.game.ColoringProcessView;

import y1.b_2;
import y1.d_2;

public class WinDialog_ViewBinding implements Unbinder {
  private View continueButtonView;
  private View shareButtonView;
  private View downloadButtonView;

  /**
   * btnsRoot is bound to R.id.linearLayout4. Renaming that id in the layout breaks this binding.
   */
  public WinDialog_ViewBinding(final WinDialog target, View source) {
    target.previewView = d_2.f(source, R.id.previewView, "field 'previewView'", ImageView.class);
    target.coloringProcessView = d_2.f(source, R.id.processColoringView, "field 'coloringProcessView'", ColoringProcessView.class);
    // Fetched without a target class, because the field is declared as a plain View.
    target.processPreviewBackground = d_2.e(source, R.id.processPreviewBackground, "field 'processPreviewBackground'");
    target.keysProgressRoot = d_2.f(source, R.id.keysProgressRoot, "field 'keysProgressRoot'", ViewGroup.class);
    target.keysProgressBar = d_2.f(source, R.id.keysProgressBar, "field 'keysProgressBar'", ProgressBar.class);
    target.btnsRoot = d_2.f(source, R.id.linearLayout4, "field 'btnsRoot'", ViewGroup.class);
    // Chained assignment: the field and the click-listener view are the same object.
    continueButtonView = target.continueButton = d_2.e(source, R.id.continueButton, "field 'continueButton' and method 'onContinueClick'");
    continueButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onContinueClick();
      }
    });
    shareButtonView = d_2.e(source, R.id.shareButton, "method 'onShareButton'");
    shareButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onShareButton();
      }
    });
    // A download click may only request permission and save nothing until the grant arrives.
    downloadButtonView = d_2.e(source, R.id.downloadButton, "method 'onDownloadButton'");
    downloadButtonView.setOnClickListener(new b_2() {
      @Override
      public void b(View v) {
        target.onDownloadButton();
      }
    });
  }
}
