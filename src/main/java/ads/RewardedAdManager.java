/*
 * Manages one rewarded ad at a time through an app-wide singleton. It prefers a Mobile Ads
 * rewarded ad and falls back to a cross-promotion rewarded ad once the ad units have failed. Loads
 * begin after InterstitialLoader initializes the SDK, and isRewardedPending can trigger that
 * initialization. The loading flag and the rewardedAd field keep loads from overlapping. Load
 * outcomes and show failures are posted on the default EventBus as RewardedAdStateChangedEvent,
 * and when a show ends a reward event or a close event is posted.
 */
package ads;

import android.app.Activity;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.ads.analytics.AdsDataHelper;
import com.facebook.appevents.AppEventsLogger;
import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.RewardedAdLoadCallback;
import com.jalsario.crosspromo.RewardedAdShowCallback;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import events.RewardedVideoRewardEvent;
import events.RewardedAdClosedEvent;
import events.RewardedAdStateChangedEvent;
import org.greenrobot.eventbus.EventBus;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.SoundManager;

public class RewardedAdManager  {

    /**
     * Ad units are tried in order, and adUnitIndex points at the next one to request, wrapped with
     * a modulo.
     */
    private final static String adUnitIds[] = {
            "YOUR_REWARDED_AD_UNIT_ID",
    };
    private static int adUnitIndex = 0;

    private boolean loading;
    private RewardedAd rewardedAd;

    private final static RewardedAdManager INSTANCE = new RewardedAdManager();

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    private void onAdsInitialized(InitializationStatus initializationStatus) {
        loadRewardedAd();
    }

    /**
     * Runs when the SDK grants the reward. The shared array cell tells the dismiss callback that
     * the reward was earned. The persisted counter fires a Facebook app event at fixed milestones,
     * for example the tenth earned reward logs RewardedAdsShown10Android.
     */
    private void onRewardEarned(boolean[] rewarded, RewardItem rewardItem) {
        Analytics.track(Analytics.Event.RewardedAdsWatched);

        logEvent("onRewarded");
        rewarded[0] = true;

        int rewardedCounter = AppPrefs.getRewardedAdsCounter();
        rewardedCounter++;
        AppPrefs.setRewardedAdsCounter(rewardedCounter);

        if (rewardedCounter == 10 || rewardedCounter == 25 || rewardedCounter == 50
                || rewardedCounter == 100 || rewardedCounter == 500 || rewardedCounter == 1000) {
            AppEventsLogger facebookEventLogger = AppEventsLogger.newLogger(App.getInstance());
            facebookEventLogger.logEvent("RewardedAdsShown" + rewardedCounter + "Android");
        }
    }

    private void logEvent(String callbackName) {
    }

    /**
     * True when a Mobile Ads ad is held, otherwise whatever the cross-promo manager reports.
     */
    public boolean isRewardedLoaded() {
        if(rewardedAd == null) {
            return CrossPromoManager.get().isRewardedLoaded();
        }

        return true;
    }

    /**
     * Tells the caller whether to wait for an ad. It returns true while the SDK initializes and
     * the loading flag once the SDK is ready. When neither holds, it starts initialization and
     * reports pending.
     */
    public boolean isRewardedPending() {
        if (InterstitialLoader.getInstance().isLoading()) {
            return true;
        }

        if (InterstitialLoader.getInstance().isLoaded()) {
            return loading;
        }

        InterstitialLoader.getInstance().load(initializationStatus -> onAdsInitialized(initializationStatus));

        return true;
    }

    /**
     * Starts a load only when no ad is held and no load is in progress.
     */
    void loadRewardedAd() {
        if(rewardedAd != null) {
            return;
        }
        if(loading) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // The index advances right after the request is issued. With one unit, the first request
        // uses index 0 and leaves the index at 1, so a failure sees 1 >= 1 and falls back to
        // cross-promo.
        RewardedAd.load(App.getInstance(), adUnitIds[adUnitIndex % adUnitIds.length], adRequest,
                new com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                logEvent("onRewardedVideoAdFailedToLoad");

                // All ad units failed: fall back to the cross-promo rewarded ad
                if (adUnitIndex >= adUnitIds.length) {
                    // Resetting the index makes the next load cycle start again from the first
                    // unit.
                    adUnitIndex = 0;
                    // Every branch of the fallback clears the loading flag and posts a state
                    // event, so listeners learn the outcome whether or not a cross-promo ad was
                    // loaded.
                    if (CrossPromoManager.get().isReady()) {
                        if (!CrossPromoManager.get().isRewardedLoaded()) {
                            CrossPromoManager.get().loadRewardedAd(new RewardedAdLoadCallback() {
                                @Override
                                public void onLoaded() {
                                    loading = false;
                                    EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                                }

                                @Override
                                public void onFailedToLoad() {
                                    loading = false;
                                    EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                                }
                            });
                        } else {
                            loading = false;
                            EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                        }
                    } else {
                        loading = false;
                        EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                    }
                } else {
                    // Another unit remains. The flag is cleared first, since loadRewardedAd
                    // returns early while loading.
                    loading = false;
                    loadRewardedAd();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAdLoaded) {
                logEvent("onRewardedVideoAdLoaded");
                // Resetting the index here means the next load begins at the first unit again.
                rewardedAd = rewardedAdLoaded;
                loading = false;
                adUnitIndex = 0;
                EventBus.getDefault().post(new RewardedAdStateChangedEvent());
            }
        });
        // The flag blocks further loads until one of the callbacks clears it.
        loading = true;
        adUnitIndex++;
    }

    /**
     * Does nothing when neither source has an ad, and a held Mobile Ads ad takes precedence over
     * cross-promo.
     */
    public void showRewardedAd(Activity activity) {
        if(rewardedAd != null || CrossPromoManager.get().isRewardedLoaded()) {
            if(rewardedAd != null) {
                Analytics.track(Analytics.Event.RewardedAdsShowed);
                Analytics.track(Analytics.Event.TotalAdsShowed);

                AdsDataHelper.getInstance().reportAdEvent(AdsDataHelper.AdsType.rewarded);

                // A one-element array lets the reward lambda and the dismiss callback share a
                // mutable flag.
                final boolean[] rewarded = {false};
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        logEvent("onRewardedVideoAdClosed");
                        // Each dismissal posts exactly one of the two events, depending on whether
                        // the reward arrived first.
                        if (rewarded[0]) {
                            rewarded[0] = false;
                            EventBus.getDefault().post(new RewardedVideoRewardEvent());
                        } else {
                            EventBus.getDefault().post(new RewardedAdClosedEvent());
                        }

                        SoundManager.playRandomTrack(-1);
                        // The ad must be dropped before reloading, since loadRewardedAd returns
                        // early while an ad is held.
                        rewardedAd = null;
                        loadRewardedAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        logEvent("onRewardedVideoAdFailedToLoad");
                        loading = false;
                        // A show failure drops the ad without reloading. The next load needs
                        // another loadRewardedAd call.
                        rewardedAd = null;
                        EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Music stops when the ad appears and restarts with a random track when it
                        // is dismissed.
                        SoundManager.stopMusic();
                        rewarded[0] = false;
                    }
                });
                rewardedAd.show(activity, rewardItem -> onRewardEarned(rewarded, rewardItem));

                // Counted once the show is requested, whether or not the ad then displays.
                AppPrefs.countAdShown();
            } else if (CrossPromoManager.get().isRewardedLoaded()) {
                Analytics.track(Analytics.Event.PromoRewardedAdsShowed);
                Analytics.track(Analytics.Event.PromoTotalAdsShowed);

                // On the cross-promo path the reward flag lives in a field of the anonymous
                // callback instead of an array, and the close logic is the same.
                CrossPromoManager.get().showRewardedAd(activity, new RewardedAdShowCallback() {
                    boolean rewarded = false;

                    @Override
                    public void onAdOpened() {
                        SoundManager.stopMusic();
                        rewarded = false;
                    }

                    @Override
                    public void onAdFailedToShow() {
                        // Only a state event is posted on failure, and no close event or reload
                        // follows.
                        EventBus.getDefault().post(new RewardedAdStateChangedEvent());
                    }

                    @Override
                    public void onAdClosed() {
                        if (rewarded) {
                            rewarded = false;
                            EventBus.getDefault().post(new RewardedVideoRewardEvent());
                        } else {
                            EventBus.getDefault().post(new RewardedAdClosedEvent());
                        }

                        SoundManager.playRandomTrack(-1);
                        // Starts the next load, which returns early if an ad or a load is already
                        // in place.
                        loadRewardedAd();
                    }

                    @Override
                    public void onUserCanceled() {

                    }

                    @Override
                    public void onReward() {
                        Analytics.track(Analytics.Event.PromoRewardedAdsWatched);
                        rewarded = true;
                    }
                });
            }
        }
    }

}
