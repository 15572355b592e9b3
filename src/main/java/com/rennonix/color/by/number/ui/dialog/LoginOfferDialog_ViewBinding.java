package com.rennonix.color.by.number.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Binds the dialog's views by id and wires the clicks. Each lookup carries a label naming the
 * field or method that needs the view.
 */
public class LoginOfferDialog_ViewBinding implements Unbinder {
  private View facebookButtonView;

  private View googleButtonView;

  private View closeView;

  public LoginOfferDialog_ViewBinding(LoginOfferDialog target, View source) {
    View view;
    // One view serves as both the facebookButton field and the click target for loginWithFacebook.
    view = ViewFinder.requireView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'");
    target.facebookButton = ViewFinder.castView(view, R.id.button_facebook, "field 'facebookButton'", Button.class);
    facebookButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.loginWithFacebook();
      }
    });
    view = ViewFinder.requireView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'");
    target.googleButton = ViewFinder.castView(view, R.id.button_google, "field 'googleButton'", Button.class);
    googleButtonView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.loginWithGoogle();
      }
    });
    target.loginCompleteIcon = ViewFinder.requireViewAs(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    target.socialText = ViewFinder.requireViewAs(source, R.id.social_text, "field 'socialText'", TextView.class);
    // Kept as a plain View, since only its visibility is changed.
    target.socialButtonsContainer = ViewFinder.requireView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    // close gets a click handler but no field.
    view = ViewFinder.requireView(source, R.id.close, "method 'onCloseCLick'");
    closeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void onViewClick(View v) {
        target.onCloseCLick();
      }
    });
  }
}
