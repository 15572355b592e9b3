/*
 * Shows the shop screen with hint and bucket counters and a list of shop items, and turns item
 * taps into requests posted on the default EventBus. The fragment registers with the bus in
 * onAttach and unregisters in onDestroyView, and its subscribers refresh the counters and the list
 * when events arrive. A rewarded video request that finds the ad still loading is remembered and
 * retried on the next ad state change.
 */
package com.rennonix.color.by.number.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.ShopItem;
import com.rennonix.color.by.number.ui.activity.ShopActivity;
import com.rennonix.color.by.number.ui.adapter.ShopAdapter;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormatSymbols;

import org.greenrobot.eventbus.Subscribe;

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

public class ShopFragmentV2 extends Fragment {
  /**
   * These fields are filled by ShopFragmentV2_ViewBinding when onCreateView calls
   * ButterKnife.bind, and they stay null before that.
   */
  @BindView
  TextView bucketsCount;
  @BindView
  TextView hintsCount;
  @BindView
  RecyclerView recyclerView;
  @BindView
  View useBucket;
  @BindView
  View useHint;
  private ShopAdapter adapter;
  private boolean rewardedAdPending;

  /**
   * There are three outcomes: an ad still loading marks the request pending, a loaded ad is shown
   * at once, and otherwise a toast and an analytics event report that none is available. The last
   * two clear any earlier pending flag.
   */
  private void showRewardedAd(Activity activity) {
    if (RewardedAdManager.getInstance().isRewardedPending()) {
      // Retried once the rewarded video status changes.
      rewardedAdPending = true;
    } else if (RewardedAdManager.getInstance().isRewardedLoaded()) {
      rewardedAdPending = false;
      RewardedAdManager.getInstance().showRewardedAd(activity);
    } else {
      rewardedAdPending = false;
      Toast.makeText(App.getInstance(), R.string.no_video_ads, Toast.LENGTH_SHORT).show();
      Analytics.logEvent(Analytics.Event.RewardedAdsNotAvailable);
    }
  }

  private void updateBucketsCount() {
    bucketsCount.setText(String.valueOf(AppPrefs.getBuckets()));
  }

  /**
   * Premium owners see the locale's infinity symbol. Otherwise a positive count is shown as a
   * number, and zero or a negative count shows "AD".
   */
  private void updateHintsCount() {
    if (AppPrefs.hasPremiumSku()) {
      hintsCount.setText(DecimalFormatSymbols.getInstance().getInfinity());
    } else {
      int count = AppPrefs.getHints();
      if (count > 0) {
        hintsCount.setText(String.valueOf(count));
      } else {
        hintsCount.setText("AD");
      }
    }
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    // onCreateView has already built adapter by the time this runs, so setItems can fill the list
    // directly.
    adapter.setItems(ShopActivity.getShopItems());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Pairs with onDestroyView, which undoes this under the opposite isRegistered(this) check.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Subscribe
  public void onAllImagesUnlockedChanged(AllImagesUnlockedEvent event) {
    if (adapter != null) {
      adapter.setItems(ShopActivity.getShopItems());
    }
  }

  // Count events can arrive after onAttach but before onCreateView binds the counters.
  @Subscribe
  public void onBucketsCountChangedEvent(BucketsChangedEvent event) {
    if (bucketsCount != null) {
      updateBucketsCount();
    }
  }

  @Subscribe
  public void onHintsCountChangedEvent(HintsChangedEvent event) {
    if (hintsCount != null) {
      updateHintsCount();
    }
  }

  /**
   * Each reward adds five hints and then bumps a stored reward counter. With a configured count of
   * 3 and a stored 2, the new count 3 reaches the limit, so the time is saved and 0 is written
   * back, while a stored 0 simply becomes 1.
   */
  @Subscribe
  public void onRewardedVideoReward(RewardedVideoRewardEvent event) {
    AppPrefs.addHints(5);
    SharedPreferences s = App.getInstance().getStorage();
    int rewardedCount = s.getInt("video_ads_shown_key", 0);
    rewardedCount++;
    // Once the configured count is reached, remember the time and restart counting.
    if (rewardedCount >= RemoteConfigManager.getInstance().getRewardedAdsForGemsCount()) {
      s.edit().putLong("video_ads_last_time_shown", System.currentTimeMillis()).apply();
      rewardedCount = 0;
    }
    s.edit().putInt("video_ads_shown_key", rewardedCount).apply();
  }

  @Subscribe
  public void onRewardedVideoStatusChanged(RewardedAdStateChangedEvent event) {
    // This retries only when showRewardedAd earlier found the ad still loading. The flag is
    // cleared first, and the retry is skipped if the activity is gone or finishing.
    if (rewardedAdPending) {
      rewardedAdPending = false;
      if (getActivity() != null && !getActivity().isFinishing()) {
        showRewardedAd(getActivity());
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_shop_v_2, container, false);
    ButterKnife.bind(this, v);
    // Premium taps post a ShopOpenEvent. Item taps post a sticky PurchaseRequestEvent with "inapp"
    // and the item's SKU, which EventBus also delivers to subscribers that register later.
    adapter = new ShopAdapter(new ShopAdapter.OnShopItemClickListener() {
      @Override
      public void onPremiumClicked() {
        EventBus.getDefault().post(new ShopOpenEvent());
      }

      @Override
      public void onItemSelected(ShopItem item) {
        EventBus.getDefault().postSticky(new PurchaseRequestEvent("inapp", item.getSku()));
      }
    });
    RecyclerView.LayoutManager layoutManager;
    // Tablets get a grid whose column count comes from shop_span_count, while other devices get a
    // vertical list.
    if (App.getInstance().getResources().getBoolean(R.bool.tablet)) {
      int columns = App.getInstance().getResources().getInteger(R.integer.shop_span_count);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(v.getContext(), columns);
      layoutManager = gridLayoutManager;
      // With 3 columns, a premium item returns span 3 and fills a row alone, while each other item
      // returns 1, so three sit side by side.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // The premium item spans the whole row.
          if (adapter.getItemViewType(position) == R.layout.shop_item_premium) {
            return columns;
          }
          return 1;
        }
      });
    } else {
      layoutManager = new LinearLayoutManager(v.getContext(), LinearLayoutManager.VERTICAL, false);
    }
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // The counters are filled once here, and later changes arrive through the count event
    // handlers.
    updateHintsCount();
    updateBucketsCount();
    return v;
  }

  @Override
  public void onDestroyView() {
    // Unregistering before super.onDestroyView stops bus events from reaching the handlers once
    // the view is gone.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onDestroyView();
  }
}
