/*
 * Connects the privacy-policy dialog to its layout. It looks up the policy text view and stores it
 * in the target's text field. It then routes taps on the accept button to the target's
 * onAcceptClick, and keeps that button so unbind can detach the listener.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogPrivacyPolicy_ViewBinding implements Unbinder {
  private View acceptBtnView;

  public DialogPrivacyPolicy_ViewBinding(final DialogPrivacyPolicy target, View source) {
    View view;
    // The description string names the field in the error raised when the required view is missing
    // or has another type.
    target.text = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptBtn, "method 'onAcceptClick'");
    acceptBtnView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not call
    // onAcceptClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Call unbind at most once, because the field is nulled right after the listener is removed.
    acceptBtnView.setOnClickListener(null);
    acceptBtnView = null;
  }
}
