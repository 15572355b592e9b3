/*
 * Binds the settings screen's views onto a SettingsFragment and routes their clicks to the
 * fragment's handler methods, all inside the constructor. Each view is looked up in source by id,
 * checked against the type the fragment field expects, and stored on target. Clickable views also
 * get a debouncing listener that calls one fragment method. A required lookup throws with the
 * quoted description when its id is absent, so the layout passed as source must contain every
 * required id.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Each of these holds the exact view object that received a click listener, one field per
   * listener set in the constructor.
   */
  private View musicIconView;
  private View soundsIconView;
  private View notificationsIconView;
  private View removeFinishedColorsIconView;
  private View removeFinishedImagesIconView;
  private View vibrationIconView;
  private View clearCacheView;
  private View facebookButtonView;
  private View googleButtonView;
  private View logoutBtnView;
  private View shoutsIconView;
  private View selectIconView;
  private View highlightAreasLayoutView;
  private View restorePurchaseView;
  private View emailIconView;
  private View emailTextView;
  private View instagramIconView;
  private View instagramTextView;
  private View deleteUserDataTextView;

  /**
   * source is the root view searched for every id, and target must already declare each field
   * assigned below with a compatible type.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    View view;
    // The assignment inside the call keeps the untyped view in view, so the same object can be
    // stored and given a listener after castView checks that it is an ImageView and throws if it
    // is not.
    target.musicIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.musicIcon, "field 'musicIcon' and method 'onMusicClick'"), R.id.musicIcon, "field 'musicIcon'", ImageView.class);
    musicIconView = view;
    // Clicks arrive through DebouncingOnClickListener.doClick rather than a plain onClick. Each one
    // calls a single fragment method and passes nothing from the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMusicClick();
      }
    });
    target.soundsIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.soundsIcon, "field 'soundsIcon' and method 'onSoundsClick'"), R.id.soundsIcon, "field 'soundsIcon'", ImageView.class);
    soundsIconView = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances. A click on any
    // bound view therefore drops clicks on every other bound view until the re-enable it posts to
    // the view runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSoundsClick();
      }
    });
    target.notificationsIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.notificationsIcon, "field 'notificationsIcon' and method 'onNotificationsClick'"), R.id.notificationsIcon, "field 'notificationsIcon'", ImageView.class);
    notificationsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNotificationsClick();
      }
    });
    target.removeFinishedColorsIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon' and method 'onRemoveFinishedColorsIconClick'"), R.id.removeFinishedColorsIcon, "field 'removeFinishedColorsIcon'", ImageView.class);
    removeFinishedColorsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveFinishedColorsIconClick();
      }
    });
    target.removeFinishedImagesIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.removeFinishedImagesIcon, "field 'removeFinishedImagesIcon' and method 'onRemoveFinishedImagesIconClick'"), R.id.removeFinishedImagesIcon, "field 'removeFinishedImagesIcon'", ImageView.class);
    removeFinishedImagesIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveFinishedImagesIconClick();
      }
    });
    // Layout containers are bound as fields only and get no listener, so they have no private view
    // field.
    target.vibrationLayout = Utils.findRequiredViewAsType(source, R.id.vibrationLayout, "field 'vibrationLayout'", ViewGroup.class);
    target.vibrationIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.vibrationIcon, "field 'vibrationIcon' and method 'onVibrationIconClick'"), R.id.vibrationIcon, "field 'vibrationIcon'", ImageView.class);
    vibrationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVibrationIconClick();
      }
    });
    // findRequiredView without a type returns a plain View, so musicLayout and the other untyped
    // fields need no cast.
    target.musicLayout = Utils.findRequiredView(source, R.id.musicLayout, "field 'musicLayout'");
    // clearCache is itself typed View, so unlike the icons it is looked up once and then copied
    // into view to receive its listener.
    target.clearCache = Utils.findRequiredView(source, R.id.clearCache, "field 'clearCache' and method 'onClearCacheClick'");
    view = target.clearCache;
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearCacheClick();
      }
    });
    target.soundsLayout = Utils.findRequiredView(source, R.id.soundsLayout, "field 'soundsLayout'");
    target.notificationsLayout = Utils.findRequiredView(source, R.id.notificationsLayout, "field 'notificationsLayout'");
    // The social login controls are checked against Button, so a mismatch in the layout throws at
    // bind time rather than at the first click.
    target.facebookButton = Utils.castView(view = Utils.findRequiredView(source, R.id.button_facebook, "field 'facebookButton' and method 'loginWithFacebook'"), R.id.button_facebook, "field 'facebookButton'", Button.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginWithFacebook();
      }
    });
    target.googleButton = Utils.castView(view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'loginWithGoogle'"), R.id.button_google, "field 'googleButton'", Button.class);
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginWithGoogle();
      }
    });
    target.loginCompleteIcon = Utils.findRequiredViewAsType(source, R.id.image_login_complete, "field 'loginCompleteIcon'", ImageView.class);
    // The logout control is checked only as a TextView, yet it still gets a click listener that
    // calls onLogoutClick.
    target.logoutBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.text_logout, "field 'logoutBtn' and method 'onLogoutClick'"), R.id.text_logout, "field 'logoutBtn'", TextView.class);
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLogoutClick();
      }
    });
    target.loginCompletedRoot = Utils.findRequiredViewAsType(source, R.id.social_buttons_logged_in_container, "field 'loginCompletedRoot'", ViewGroup.class);
    target.socialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'socialText'", TextView.class);
    target.socialButtonsContainer = Utils.findRequiredView(source, R.id.social_buttons_container, "field 'socialButtonsContainer'");
    target.shoutsLayout = Utils.findRequiredViewAsType(source, R.id.shoutsLayout, "field 'shoutsLayout'", ViewGroup.class);
    target.shoutsIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.shoutsIcon, "field 'shoutsIcon' and method 'onShoutsIconClick'"), R.id.shoutsIcon, "field 'shoutsIcon'", ImageView.class);
    shoutsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShoutsIconClick();
      }
    });
    // These two are optional: findOptionalViewAsType leaves the field null when the id is not in
    // source, so consumeBtn and purchaseSubscriptionBtn must be null-checked before use.
    target.consumeBtn = Utils.findOptionalViewAsType(source, R.id.consumePurchases, "field 'consumeBtn'", Button.class);
    target.purchaseSubscriptionBtn = Utils.findOptionalViewAsType(source, R.id.purchaseSubscription, "field 'purchaseSubscriptionBtn'", Button.class);
    target.selectIcon = Utils.castView(view = Utils.findRequiredView(source, R.id.selectIcon, "field 'selectIcon' and method 'onSelectIconClick'"), R.id.selectIcon, "field 'selectIcon'", ImageView.class);
    selectIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSelectIconClick();
      }
    });
    target.privacyText = Utils.findRequiredViewAsType(source, R.id.privacyText, "field 'privacyText'", TextView.class);
    target.syncViewStub = Utils.findRequiredViewAsType(source, R.id.syncViewStub, "field 'syncViewStub'", ViewStub.class);
    target.highlightAreasPatternIcon = Utils.findRequiredViewAsType(source, R.id.highlightAreasPatternIcon, "field 'highlightAreasPatternIcon'", ImageView.class);
    // The shop list reuses the shopRecyclerView id that ShopFragmentV2_ViewBinding also looks up.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on, views are bound only for their click handler and get no fragment field, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.highlightAreasLayout, "method 'onHighlightAreasIconClick'");
    highlightAreasLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHighlightAreasIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restorePurchase, "method 'onRestorePurchaseClick'");
    restorePurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRestorePurchaseClick();
      }
    });
    // emailIcon and emailText both call onContactUsClick, so a tap on the icon or on its label
    // behaves the same. The instagram pair below does the same with onInstagramFollowUsClick.
    view = Utils.findRequiredView(source, R.id.emailIcon, "method 'onContactUsClick'");
    emailIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContactUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailText, "method 'onContactUsClick'");
    emailTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContactUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramIcon, "method 'onInstagramFollowUsClick'");
    instagramIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInstagramFollowUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramText, "method 'onInstagramFollowUsClick'");
    instagramTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInstagramFollowUsClick();
      }
    });
    // This is the last click binding, and like every other handler here it receives no argument
    // from the clicked view.
    view = Utils.findRequiredView(source, R.id.deleteUserDataText, "method 'onDeleteUserDataText'");
    deleteUserDataTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteUserDataText();
      }
    });
  }
}
