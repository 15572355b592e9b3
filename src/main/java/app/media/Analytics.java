package app.media;

import android.util.Log;

/**
 * Analytics events. There is no analytics host: every event is written to the log under the tag
 * "Analytics", as its name and, where given, its parameter.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    public enum Event {
        AdImpressionHint,
        AdImpressionNewPicture,
        AdImpressionOpenPicture,
        AdmobTransactionTooLargeException,
        AdsClosed,
        AdsNotAvailable,
        AdsShowed,
        AnnualSubscriptionPurchaseDays,
        AppLaunched,
        BecomeLowRes,
        FacebookLoginDialogGamesCount,
        FacebookLoginDialogPurchase,
        FacebookLoginSettings,
        GameBannerClicked,
        GemsShopPurchaseSuccess,
        GoogleLoginDialogGamesCount,
        GoogleLoginDialogPurchase,
        GoogleLoginSettings,
        HintForVideoOfferClick,
        ImagesFinished,
        LevelFinished,
        LevelStarted,
        LoginDialogShownGamesCount,
        LoginDialogShownPurchase,
        MonthsSubscriptionPurchaseDays,
        MyArtworksOpened,
        NotificationClicked,
        OnShareClick,
        PremiumLifetimePurchaseDay,
        PromoBannerClick,
        PromoInterstitialClosed,
        PromoInterstitialFailedToShow,
        PromoInterstitialShown,
        PromoRewardedAdsShowed,
        PromoRewardedAdsWatched,
        PromoTotalAdsShowed,
        PurchasesFailBlocked,
        PurchasesInit,
        PurchasesSuccess,
        PushRewardAdded,
        RateUs5StarsGiven,
        RatingGiven,
        ReserveInterstitialAdsNotAvailable,
        ReserveInterstitialAdsWatched,
        RewardedAdsNotAvailable,
        RewardedAdsShowed,
        RewardedAdsWatched,
        SettingsOpened,
        ShopTabOpened,
        TotalAdsShowed,
        UseBucket,
        UseHint,
        UserRestored,
        UserUpdated,
        WeekSubscriptionPurchaseDays
    }

    public static void logEvent(Event event) {
        logEvent(event.name());
    }

    /**
     * For names built at run time, such as "AdsShownCount" plus a milestone.
     */
    public static void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }

    /**
     * The label says where or what, e.g. the share target "Download" or a notification variant.
     */
    public static void logEvent(Event event, String label) {
        Log.i(TAG, event.name() + " label=" + label);
    }

    public static void logEventWithValue(Event event, int value) {
        Log.i(TAG, event.name() + " value=" + value);
    }

    /**
     * Ad events (shown, closed, watched) that feed the ad reports, logged apart from the rest.
     */
    public static void track(Event event) {
        Log.i(TAG, "track " + event.name());
    }
}
