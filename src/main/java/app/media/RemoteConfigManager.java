/*
 * Wraps Firebase Remote Config in a lazily created singleton that exposes typed feature flags and
 * ad tuning values. The constructor applies a one-hour minimum fetch interval, loads in-app
 * defaults from remote_config_defaults, and starts fetchAndActivate without waiting for it. The
 * getters read the currently active values. Before the first activation completes, they return the
 * XML defaults or values activated in an earlier session.
 */
package app.media;

import com.color.swipe.jalsario.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigManager {
    private static RemoteConfigManager instance;
    private final FirebaseRemoteConfig remoteConfig;

    /**
     * All three setup calls are asynchronous and nothing waits on them. A fetch within an hour of
     * the last successful one is served from the cache.
     */
    private RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings mSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();

        remoteConfig.setConfigSettingsAsync(mSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        remoteConfig.fetchAndActivate();

    }

    /**
     * Created on first use; every later call returns that object until reset replaces it.
     */
    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /**
     * Rebuilds the wrapper, which re-applies settings and defaults and starts another fetch and
     * activate, still bound by the one-hour interval.
     */
    public static void reset(){
        instance = new RemoteConfigManager();
    }

    /**
     * Integer getters read a long and narrow it to int. A key absent from both remote and default
     * values reads as 0.
     */
    public int getBeforeLevelInterstitialInterval() {
        return (int) remoteConfig.getLong("before_level_interstitial_interval");
    }

    public int getBucketFinishedColors() {
        return (int) remoteConfig.getLong("bucket_finished_colors");
    }

    public String getHintAdsParams() {
        return remoteConfig.getString("hint_ads_params");
    }

    /**
     * The config value is in seconds and is multiplied in long before the cast, giving
     * milliseconds: for example, 5 becomes 5000.
     */
    public int getHintAdsTimeMillis() {
        return (int) (remoteConfig.getLong("hint_ads_time") * 1000);
    }

    public int getInGameAdsPerLevel() {
        return (int) remoteConfig.getLong("in_game_ads_per_level");
    }

    public int getInterstitialFirstDay(){
        return (int) remoteConfig.getLong("interstitial_first_day");
    }

    public int getNewImagesCount() {
        return (int) remoteConfig.getLong("new_images_count");
    }

    public int getRateUsDialogInterval() {
        return (int) remoteConfig.getLong("rate_us_dialog_interval");
    }

    public int getRewardedAdsForGemsCount() {
        return (int) remoteConfig.getLong("rewarded_ads_for_gems_count");
    }

    /**
     * Read as a number rather than a boolean; callers get the raw long narrowed to int.
     */
    public int getShowSwipeTutorial() {
        return (int) remoteConfig.getLong("show_swipe_tutorial");
    }

    /**
     * Boolean getters return false for a key with no remote or default value.
     */
    public boolean isColoringProgressbarEnabled() {
        return remoteConfig.getBoolean("coloring_progressbar_enabled");
    }

    public boolean isControlModeTutorialEnabled() {
        return remoteConfig.getBoolean("control_mode_tutorial_enabled");
    }

    public boolean isDailyTabEnabled() {
        return remoteConfig.getBoolean("daily_tab_enabled");
    }

    public boolean isDownloadImagesInBackground() {
        return remoteConfig.getBoolean("is_download_images_in_background");
    }

    public boolean isFinishColorVibration() {
        return remoteConfig.getBoolean("finish_color_vibration");
    }

    public boolean isHideFinishedColors() {
        return remoteConfig.getBoolean("hide_finished_colors");
    }

    public boolean isInAppUpdateEnabled() {
        return remoteConfig.getBoolean("in_app_update_enabled");
    }

    public boolean isMiaStoryPromoEnabled() {
        return remoteConfig.getBoolean("mia_story_promo_enabled");
    }

    public boolean isRewardedLevelsTypeEnabled() {
        return remoteConfig.getBoolean("rewarded_levels_type_enabled");
    }

    public boolean isShopTabEnabled() {
        return remoteConfig.getBoolean("shop_tab_enabled");
    }

    public boolean isShowColoringProcess() {
        return remoteConfig.getBoolean("show_coloring_process");
    }

    public boolean isShowInterstitialBeforeWinDialog() {
        return remoteConfig.getBoolean("show_interstitial_before_win_dialog");
    }

    public boolean isShowShouts() {
        return remoteConfig.getBoolean("show_shouts");
    }

    public boolean isVideoGenerationEnabled() {
        return remoteConfig.getBoolean("video_generation_enabled");
    }
}
