/*
 * Connects the restart layouts to RestartDialog by copying views into its fields and sending
 * button clicks to its handlers. Every lookup except rightPreviewView is required, so a missing id
 * makes binding throw. The back button is both stored and wired. The other action buttons are only
 * wired, not stored.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.color.swipe.jalsario.R;

public class RestartDialog_ViewBinding implements Unbinder {
  private View backButtonView;
  private View continueButtonView;
  private View restartButtonView;
  private View deleteButtonView;
  private View shareButtonView;
  private View downloadButtonView;

  public RestartDialog_ViewBinding(final RestartDialog target, View source) {
    target.previewView = Utils.findRequiredViewAsType(source, R.id.previewView, "field 'previewView'", ImageView.class);
    // This lookup is optional, so the field is null when the inflated layout lacks this id.
    // RestartDialog only uses it in two-part jigsaw mode.
    target.rightPreviewView = Utils.findOptionalViewAsType(source, R.id.rightPreviewView, "field 'rightPreviewView'", ImageView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", ViewGroup.class);
    target.downloadBtnRoot = Utils.findRequiredViewAsType(source, R.id.downloadBtnRoot, "field 'downloadBtnRoot'", ViewGroup.class);
    target.shareBtnRoot = Utils.findRequiredViewAsType(source, R.id.shareBtnRoot, "field 'shareBtnRoot'", ViewGroup.class);
    target.deleteBtnRoot = Utils.findRequiredViewAsType(source, R.id.deleteBtnRoot, "field 'deleteBtnRoot'", ViewGroup.class);
    target.restartBtnRoot = Utils.findRequiredViewAsType(source, R.id.restartBtnRoot, "field 'restartBtnRoot'", ViewGroup.class);
    // The back button is stored because the dialog animates its scale, and it is also wired to
    // onBackClick.
    backButtonView = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onBackClick'");
    target.backButton = backButtonView;
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The continue button is not kept in the dialog; only its click is forwarded, with the tapped
    // view.
    continueButtonView = Utils.findRequiredView(source, R.id.continueButton, "method 'continueButtonClick'");
    continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButtonClick(p0);
      }
    });
    restartButtonView = Utils.findRequiredView(source, R.id.restartButton, "method 'onRestartClick'");
    restartButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRestartClick(p0);
      }
    });
    deleteButtonView = Utils.findRequiredView(source, R.id.deleteButton, "method 'onDeleteClick'");
    deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // The share and download handlers take no view, and they return early while the previews are
    // still loading.
    shareButtonView = Utils.findRequiredView(source, R.id.shareButton, "method 'onShareButton'");
    shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButton();
      }
    });
    downloadButtonView = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButton'");
    downloadButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButton();
      }
    });
  }
}
