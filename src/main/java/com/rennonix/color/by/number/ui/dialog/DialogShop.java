/*
 * Shop dialog that lists purchasable items and shows the current bucket and hint counts. Item taps
 * become EventBus posts: the premium entry posts ShopOpenEvent, and any other item posts a sticky
 * PurchaseRequestEvent carrying its sku. While attached to a window it subscribes to EventBus. It
 * refreshes counts on bucket and hint change events, reloads items when all images unlock, credits
 * hints for a watched rewarded video, and retries a pending rewarded-video show when the ad state
 * changes. Items are loaded 400 ms after construction so the appear animation plays over them.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.ShopItem;
import com.rennonix.color.by.number.ui.activity.ShopActivity;
import com.rennonix.color.by.number.ui.adapter.ShopAdapter;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormatSymbols;

import ads.RewardedAdManager;

import events.AllImagesUnlockedEvent;
import events.BucketsChangedEvent;
import events.HintsChangedEvent;
import events.PurchaseRequestEvent;
import events.RewardedVideoRewardEvent;
import events.RewardedAdStateChangedEvent;
import events.ShopOpenEvent;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.RemoteConfigManager;

public class DialogShop extends AppCompatDialog {

  @BindView
  RecyclerView recyclerView;
  @BindView
  View useBucket;
  @BindView
  TextView bucketsCount;
  @BindView
  View useHint;
  @BindView
  TextView hintsCount;

  /**
   * Set only when the Context passed in is an Activity, and cleared on detach. While it is null,
   * ad-state events are ignored.
   */
  private Activity activity;
  /**
   * True while a rewarded video was requested but the ad was still loading.
   */
  private boolean waitingForRewardedAd;
  private ShopAdapter adapter;

  public DialogShop(Context activity) {
    super(activity, R.style.AppTheme_ShopDialog);
    if (activity instanceof Activity) {
      this.activity = (Activity) activity;
    }
    setContentView(R.layout.dialog_shop);
    ButterKnife.bind(this);

    // The adapter only reports taps. Purchases and opening the premium shop are done by whoever
    // subscribes to these events.
    adapter = new ShopAdapter(new ShopAdapter.OnShopItemClickListener() {
      @Override
      public void onPremiumClicked() {
        EventBus.getDefault().post(new ShopOpenEvent());
      }

      @Override
      public void onItemSelected(ShopItem item) {
        // postSticky keeps the request on the bus, so a subscriber that registers after this post
        // still receives it.
        EventBus.getDefault().postSticky(new PurchaseRequestEvent("inapp", item.getSku()));
      }
    });

    if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
      // On tablets a grid is used, with the column count read from resources.
      final int spanCount = App.getInstance().getResources().getInteger(R.integer.shop_span_count);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
      // The premium item spans the whole row
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          int viewType = adapter.getItemViewType(position);
          // With a span count of 3, for example, the premium row takes 3 spans and every other
          // item takes 1, so three regular items fit per row.
          return viewType == R.layout.shop_item_premium ? spanCount : 1;
        }
      });
      recyclerView.setLayoutManager(gridLayoutManager);
    } else {
      recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }
    recyclerView.setAdapter(adapter);

    LayoutAnimationController anim = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.shop_item_appear);
    recyclerView.setLayoutAnimation(anim);
    // Items arrive 400 ms later through refreshItems. scheduleLayoutAnimation then plays the
    // appear animation once those items are laid out.
    recyclerView.postDelayed(this::refreshItems, 400);

    updateHintsCount();
    updateBucketsCount();
  }

  /**
   * Reloads the item list and replays the appear animation. It runs only from the delayed post in
   * the constructor.
   */
  private void refreshItems() {
    adapter.setItems(ShopActivity.getShopItems());
    recyclerView.scheduleLayoutAnimation();
  }

  /**
   * There are three outcomes. A still-loading ad defers the show until the next state change. A
   * loaded ad is shown at once. Otherwise a toast and an analytics event report that no video is
   * available.
   */
  private void showRewardedVideo(Activity activity) {
    if (RewardedAdManager.getInstance().isRewardedPending()) {
      // Retried once the rewarded video status changes
      waitingForRewardedAd = true;
    } else if (RewardedAdManager.getInstance().isRewardedLoaded()) {
      waitingForRewardedAd = false;
      RewardedAdManager.getInstance().showRewardedAd(activity);
    } else {
      waitingForRewardedAd = false;
      Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
      Analytics.logEvent(Analytics.Event.RewardedAdsNotAvailable);
    }
  }

  private void updateBucketsCount() {
    bucketsCount.setText(String.valueOf(AppPrefs.getBuckets()));
  }

  /**
   * Premium owners see the locale's infinity symbol instead of a number. Otherwise a negative hint
   * count is shown as 0; for example, -2 displays "0".
   */
  private void updateHintsCount() {
    if (AppPrefs.hasPremiumSku()) {
      hintsCount.setText(DecimalFormatSymbols.getInstance().getInfinity());
    } else {
      int hints = AppPrefs.getHints();
      if (hints > 0) {
        hintsCount.setText(String.valueOf(hints));
      } else {
        hintsCount.setText(String.valueOf(0));
      }
    }
  }

  @Subscribe
  public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent event) {
    // Reloads the items without replaying the layout animation.
    if (adapter != null) {
      adapter.setItems(ShopActivity.getShopItems());
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The isRegistered check is needed because EventBus throws if the same subscriber registers
    // twice, and the dialog may be attached again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @OnClick
  void onBackButtonClick() {
    dismiss();
  }

  @Subscribe
  public void onBucketsCountChangedEvent(BucketsChangedEvent event) {
    updateBucketsCount();
  }

  @Override
  public void onDetachedFromWindow() {
    // Unregisters before dropping the activity, so no ad-state event reaches the dialog once its
    // window is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    activity = null;
    super.onDetachedFromWindow();
  }

  @Subscribe
  public void onHintsCountChangedEvent(HintsChangedEvent event) {
    updateHintsCount();
  }

  @Subscribe
  public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
    // Each reward adds 5 hints and counts one more watched video. When the count reaches the
    // remote-config threshold, the current time is stored and the counter restarts at 0. With a
    // threshold of 3, the counts go 1, 2, then the third video stores the time and saves 0.
    AppPrefs.addHints(5);

    SharedPreferences storage = App.getInstance().getStorage();
    int videoAdCount = storage.getInt("video_ads_shown_key", 0) + 1;
    if (videoAdCount >= RemoteConfigManager.getInstance().getRewardedAdsForGemsCount()) {
      storage.edit().putLong("video_ads_last_time_shown", System.currentTimeMillis()).apply();
      videoAdCount = 0;
    }
    storage.edit().putInt("video_ads_shown_key", videoAdCount).apply();
  }

  @Subscribe
  public void onRewardedVideoStatusChanged(RewardedAdStateChangedEvent event) {
    // Without an Activity no ad can be shown, so the event is ignored.
    if (activity == null) {
      return;
    }
    if (waitingForRewardedAd) {
      // The flag is cleared before retrying. If the ad is still pending, showRewardedVideo sets it
      // again and the next state change retries once more.
      waitingForRewardedAd = false;
      // Skips the show when the activity is already closing.
      if (!activity.isFinishing()) {
        showRewardedVideo(activity);
      }
    }
  }
}
