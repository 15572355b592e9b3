/*
 * AppPrefs keeps the app's settings, counters and account data in the SharedPreferences that
 * App.getInstance().getStorage() returns, with a fixed key and a default value for each entry.
 * Every write goes through apply(), which updates the in-memory map at once and saves to disk in
 * the background, so a read right after a write sees the new value. Bucket, hint and key balances
 * also post an EventBus event with the new total, and most of their changes bump a shared
 * transaction counter. The ad and finished-picture counters send analytics events at fixed
 * milestones. Login saves post an account event or start a sync after the stored fields are
 * written.
 */
package app.media;

import android.content.SharedPreferences;
import android.util.Pair;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.api.SyncDataAsyncTask;
import com.rennonix.color.by.number.model.Level;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import billing.SkuPrice;

import data.ProgressRepository;

import events.AccountChangedEvent;
import events.BucketsChangedEvent;
import events.HintsChangedEvent;
import events.KeysChangedEvent;

/**
 * Has only static members and holds no fields of its own, so all state lives in the preferences
 * store.
 */
public class AppPrefs {

	/**
	 * Each call adds one to the stored count and saves it; the 30th call, for example, logs
	 * "AdsShownCount30".
	 */
	public static void countAdShown() {
		int adsShownCount = getPrefs().getInt("ads_shown", 0) + 1;
		getPrefs().edit().putInt("ads_shown", adsShownCount).apply();

		int adsMilestone = 0;
		// The milestone cases fall through to one assignment. Any other count leaves 0, so nothing
		// is logged.
		switch (adsShownCount) {
			case 10:
			case 30:
			case 50:
			case 100:
			case 200:
			case 500:
			case 1000:
				adsMilestone = adsShownCount;
		}
		if (adsMilestone != 0) {
			Analytics.logEvent("AdsShownCount" + adsMilestone);
		}
	}

	/**
	 * Increments both the lifetime total and today's per-day count. Only the lifetime total drives
	 * the milestone events, so the 100th finished picture logs "ColoringFinished100".
	 */
	public static void countLevelFinished() {
		int levelFinishedCount = getPrefs().getInt("finished_levels_count", 0) + 1;
		getPrefs().edit().putInt("finished_levels_count", levelFinishedCount).apply();
		// Also counts today's pictures, under the day key that getTodayImagesFinished reads.
		getPrefs().edit().putInt("today_images_finished_" + new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault()).format(new Date()), getTodayImagesFinished() + 1).apply();
		// Uses the same milestone set as countAdShown, so the two analytics series line up.
		int milestone = 0;
		switch (levelFinishedCount) {
			case 10:
			case 30:
			case 50:
			case 100:
			case 200:
			case 500:
			case 1000:
				milestone = levelFinishedCount;
		}
		if (milestone != 0) {
			Analytics.logEvent("ColoringFinished" + milestone);
		}
	}

	public static int getFinishedLevelsCount() {
		return getPrefs().getInt("finished_levels_count", 0);
	}

	public static void setAppFirstStartLogged() {
		getPrefs().edit().putBoolean("app_first_start_logged", true).apply();
	}

	public static boolean isAppFirstStartLogged() {
		return getPrefs().getBoolean("app_first_start_logged", false);
	}

	public static String getPushToken() {
		return getPrefs().getString("push_token", null);
	}

	public static void setPushToken(String pushToken) {
		getPrefs().edit().putString("push_token", pushToken).apply();
	}

	public static int getCrossPromoCounter() {
		return getPrefs().getInt("cross_promo_counter", 0);
	}

	public static void setCrossPromoCounter(int counter) {
		getPrefs().edit().putInt("cross_promo_counter", counter).apply();
	}

	public static void setAlternativeReminderNotificationCounter(int counter) {
		getPrefs().edit().putInt("alternative_reminder_notification_counter", counter).apply();
	}

	public static void setLastTabPosition(int position) {
		getPrefs().edit().putInt("last_tab_position", position).apply();
	}

	public static int getLastTabPosition() {
		// Before any tab has been stored, position 1 is returned, not 0.
		return getPrefs().getInt("last_tab_position", 1);
	}

	public static void setLoginOfferRequested() {
		getPrefs().edit().putBoolean("login_offer_request", true).apply();
	}

	public static boolean isLoginOfferRequested() {
		return getPrefs().getBoolean("login_offer_request", false);
	}

	public static int getTipCounter() {
		return getPrefs().getInt("tip_counter", 0);
	}

	public static void setTipCounter(int counter) {
		getPrefs().edit().putInt("tip_counter", counter).apply();
	}

	public static void setLowResVersion() {
		getPrefs().edit().putBoolean("low_res_version", true).apply();
	}

	public static boolean isLowResVersion() {
		return getPrefs().getBoolean("low_res_version", false);
	}

	public static boolean isSelectSettings() {
		// Defaults to true until the user changes it.
		return getPrefs().getBoolean("select_settings", true);
	}

	public static void setSelectSettings(boolean select) {
		getPrefs().edit().putBoolean("select_settings", select).apply();
	}

	public static int getHighlightPatternId() {
		return getPrefs().getInt("highlight_pattern_id", 0);
	}

	public static void setHighlightPatternId(int highlightPatternId) {
		getPrefs().edit().putInt("highlight_pattern_id", highlightPatternId).apply();
	}


	public static void setTransactionCount(long transactionCount) {
		getPrefs().edit().putLong("transactionCount", transactionCount).apply();
	}

	public static long getTransactionCount() {
		return getPrefs().getLong("transactionCount", 0);
	}

	/**
	 * Called by addBuckets, spendBuckets, addHints, spendHints and setKeys. setBuckets and
	 * setHints overwrite their balance without calling it.
	 */
	private static void incrementTransactionCount() {
		setTransactionCount(getTransactionCount() + 1);
	}




	/**
	 * A fresh install starts with 3 buckets, though nothing has been written yet.
	 */
	public static int getBuckets() {
		return getPrefs().getInt("bucketsCount", 3);
	}

	/**
	 * Reads, adds and writes back, then posts the new total. With the default 3 and buckets = 5,
	 * it stores 8 and posts BucketsChangedEvent(8).
	 */
	public static void addBuckets(int buckets) {
		int newCount = getBuckets() + buckets;
		getPrefs().edit().putInt("bucketsCount", newCount).apply();
		incrementTransactionCount();
		EventBus.getDefault().post(new BucketsChangedEvent(newCount));
	}

	/**
	 * Same as addBuckets but subtracts the amount. It also counts as one transaction and posts the
	 * resulting total.
	 */
	public static void spendBuckets(int buckets) {
		int newCount = getBuckets() - buckets;
		getPrefs().edit().putInt("bucketsCount", newCount).apply();
		incrementTransactionCount();
		EventBus.getDefault().post(new BucketsChangedEvent(newCount));
	}

	/**
	 * Writes the value directly and posts it, but leaves the transaction counter unchanged.
	 */
	public static void setBuckets(int buckets) {
		getPrefs().edit().putInt("bucketsCount", buckets).apply();
		EventBus.getDefault().post(new BucketsChangedEvent(buckets));
	}





	/**
	 * Like buckets, hints start at 3 before any write.
	 */
	public static int getHints() {
		return getPrefs().getInt("hintsCount", 3);
	}

	/**
	 * Stores the old count plus hints, counts one transaction and posts HintsChangedEvent with the
	 * new total.
	 */
	public static void addHints(int hints) {
		int newCount = getHints() + hints;
		getPrefs().edit().putInt("hintsCount", newCount).apply();
		incrementTransactionCount();
		EventBus.getDefault().post(new HintsChangedEvent(newCount));
	}

	public static void spendHints(int hints) {
		int newCount = getHints() - hints;
		getPrefs().edit().putInt("hintsCount", newCount).apply();
		incrementTransactionCount();
		EventBus.getDefault().post(new HintsChangedEvent(newCount));
	}

	/**
	 * Direct overwrite. Unlike addHints and spendHints, it does not touch the transaction counter.
	 */
	public static void setHints(int hints) {
		getPrefs().edit().putInt("hintsCount", hints).apply();
		EventBus.getDefault().post(new HintsChangedEvent(hints));
	}





	/**
	 * Keys start at 0, unlike buckets and hints.
	 */
	public static int getKeys() {
		return getPrefs().getInt("keysCount", 0);
	}

	/**
	 * Unlike setBuckets and setHints, every key overwrite counts as a transaction and posts
	 * KeysChangedEvent.
	 */
	public static void setKeys(int keys) {
		getPrefs().edit().putInt("keysCount", keys).apply();
		incrementTransactionCount();
		EventBus.getDefault().post(new KeysChangedEvent(keys));
	}

	/**
	 * Goes through setKeys, so one spend counts as exactly one transaction and one event.
	 */
	public static void spendKeys(int keys) {
		setKeys(getKeys() - keys);
	}

	public static int getPictureKeysCount() {
		return getPrefs().getInt("pictureKeysCount", 0);
	}

	/**
	 * Awards at most one key per call. A key comes on every third finished picture, only while the
	 * stored keys are below 3 and today's daily level is neither unlocked nor finished.
	 * With the daily tab disabled it returns false and leaves the picture counter untouched.
	 */
	public static boolean awardKeyForPicture() {
		if (!RemoteConfigManager.getInstance().isDailyTabEnabled()) return false;
		// The stored count of pictures finished since the last reset. It is written back at the
		// end of every call that gets past the config check.
		int counter = getPictureKeysCount();
		boolean keyAwarded = false;

		counter++;
		// Each pair holds a date string in first and that day's level in second. Only the first
		// pair whose date matches today is looked at.
		List<Pair<String, Level>> dailyLevels = AmazonApi.getInstance().getDailyLevels();
		// The "yyyy.MM.dd" string, in ASCII digits, must match the date strings paired with the daily
		// levels, or today's level is never found.
		String levelDate = new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());

		// Without a daily level for today, it counts as finished
		boolean todayLevelFinished = true;
		for (Pair<String, Level> dailyLevel : dailyLevels) {
			if (levelDate.equals(dailyLevel.first)) {
				// A level that is either unlocked or finished both count as done, so no key is
				// offered for it.
				if (ProgressRepository.getInstance().isUnlocked(dailyLevel.second.getFileName()) ||
					ProgressRepository.getInstance().isLevelFinished(dailyLevel.second)) {
					todayLevelFinished = true;
				} else {
					todayLevelFinished = false;
				}
				break;
			}
		}

		// Trace: stored counter 2 becomes 3 here. With 1 key and today's level still open, keys
		// become 2 and the method returns true. With 3 keys or the level done, no key is given.
		// Either way the counter restarts at 0.
		if (counter >= 3) {
			int keysCount = getKeys();
			if (keysCount < 3 && !todayLevelFinished) {
				keyAwarded = true;
				setKeys(keysCount + 1);
			}
			counter = 0;
		} else {
			// Below three, progress is thrown away whenever a key couldn't be earned anyway, so
			// the count only builds while today's level is open and keys aren't exactly 3.
			if (todayLevelFinished || getKeys() == 3) counter = 0;
		}
		// Saved on every path after the config check, including the resets to 0.
		getPrefs().edit().putInt("pictureKeysCount", counter).apply();
		return keyAwarded;
	}





	public static void setNotificationCount(int notificationCount) {
		getPrefs().edit().putInt("notification_count", notificationCount).apply();
	}

	public static int getNotificationCount() {
		return getPrefs().getInt("notification_count", 0);
	}

	public static boolean isRemoveFinishedColors() {
		// Until the user stores a choice, the remote config value decides, so it can differ
		// between runs.
		return getPrefs().getBoolean("remove_finished_colors", RemoteConfigManager.getInstance().isHideFinishedColors());
	}

	public static void setRemoveFinishedColors(boolean removeFinishedColors) {
		getPrefs().edit().putBoolean("remove_finished_colors", removeFinishedColors).apply();
	}


	public static boolean isRemoveFinishedImages() {
		return getPrefs().getBoolean("remove_finished_images", false);
	}

	public static void setRemoveFinishedImages(boolean removeFinishedImages) {
		getPrefs().edit().putBoolean("remove_finished_images", removeFinishedImages).apply();
	}

	public static boolean isFirstGameTutorialShown() {
		return getPrefs().getBoolean("first_game_tutorial_shown", false);
	}

	public static void setFirstGameTutorialShown() {
		getPrefs().edit().putBoolean("first_game_tutorial_shown", true).apply();
	}

	public static boolean isSetColorTutorialShown() {
		return getPrefs().getBoolean("set_color_tutorial_shown", false);
	}

	public static void setSetColorTutorialShown(boolean shown) {
		getPrefs().edit().putBoolean("set_color_tutorial_shown", shown).apply();
	}

	/**
	 * Returns null when no image id has been stored.
	 */
	public static String getLastFinishedImageId() {
		return getPrefs().getString("last_finished_image_id", null);
	}

	public static void setLastFinishedImageId(String imageId) {
		getPrefs().edit().putString("last_finished_image_id", imageId).apply();
	}

	public static int getFinishedImagesAfterGoodRating() {
		return getPrefs().getInt("finished_images_after_good_rating_given", 0);
	}

	public static void setFinishedImagesAfterGoodRating(int finishedImagesAfterGoodRating) {
		getPrefs().edit().putInt("finished_images_after_good_rating_given", finishedImagesAfterGoodRating).apply();
	}

	public static void setRatingDone() {
		getPrefs().edit().putBoolean("rating_done", true).apply();
	}

	public static boolean isRatingDone() {
		return getPrefs().getBoolean("rating_done", false);
	}

	/**
	 * The key includes today's date in "dd:MM:yyyy" with the default locale, so each day starts at
	 * 0 and earlier days' keys are left in storage. countLevelFinished must build the same key for
	 * the two to agree.
	 */
	public static int getTodayImagesFinished() {
		DateFormat dateFormat = new SimpleDateFormat("dd:MM:yyyy", Locale.getDefault());
		String currentDate = dateFormat.format(new Date());
		return getPrefs().getInt("today_images_finished_" + currentDate, 0);
	}

	public static void setMusicEnabled(boolean musicEnabled) {
		getPrefs().edit().putBoolean("is_music_enabled", musicEnabled).apply();
	}

	public static boolean isMusicEnabled() {
		return getPrefs().getBoolean("is_music_enabled", false);
	}

	public static void setSoundEnabled(boolean soundEnabled) {
		getPrefs().edit().putBoolean("is_sound_enabled", soundEnabled).apply();
	}

	public static boolean isSoundEnabled() {
		return getPrefs().getBoolean("is_sound_enabled", true);
	}

	public static void setVibrationSettings(boolean vibrationSettings) {
		getPrefs().edit().putBoolean("vibration_settings", vibrationSettings).apply();
	}

	public static boolean isVibrationSettings() {
		return getPrefs().getBoolean("vibration_settings", true);
	}

	public static void setShoutsSettings(boolean shoutsSettings) {
		getPrefs().edit().putBoolean("shouts_settings", shoutsSettings).apply();
	}

	public static boolean isShoutsSettings() {
		return getPrefs().getBoolean("shouts_settings", true);
	}

	public static void setNotificationsEnabled(boolean notificationsEnabled) {
		getPrefs().edit().putBoolean("is_notifications_enabled", notificationsEnabled).apply();
	}

	public static boolean isNotificationsEnabled() {
		return getPrefs().getBoolean("is_notifications_enabled", true);
	}

	/**
	 * The three login getters return null until saveFacebookLogin has stored a value.
	 */
	public static String getLoggedInName() {
		return getPrefs().getString("logged_in_name", null);
	}

	public static String getLoggedInFacebookId() {
		return getPrefs().getString("logged_in_facebook_id", null);
	}

	public static String getLoggedInEmail() {
		return getPrefs().getString("logged_in_email", null);
	}

	public static boolean isGoogleMapsControlType() {
		return getPrefs().getBoolean("isGoogleMapsControlType", false);
	}

	public static void setGoogleMapsControlType(boolean useGoogleMapsControlType) {
		getPrefs().edit().putBoolean("isGoogleMapsControlType", useGoogleMapsControlType).apply();
	}

	/**
	 * Four separate apply() calls update the in-memory values before the event is posted.
	 * Listeners reading AppPrefs in response therefore see the new account, and the sync starts
	 * afterwards.
	 */
	public static void saveFacebookLogin(String facebookId, String email, String name, boolean isFacebook) {
		getPrefs().edit().putString("logged_in_facebook_id", facebookId).apply();
		getPrefs().edit().putString("logged_in_email", email).apply();
		getPrefs().edit().putString("logged_in_name", name).apply();
		getPrefs().edit().putBoolean("PREFS_IS_FACEBOOK_LOGIN", isFacebook).apply();

		EventBus.getDefault().post(new AccountChangedEvent());
		SyncDataAsyncTask.startSync();
	}

	public static boolean isFacebookLogin() {
		return getPrefs().getBoolean("PREFS_IS_FACEBOOK_LOGIN", false);
	}

	public static boolean isFacebookIdSynchronized() {
		return getPrefs().getBoolean("logged_in_facebook_id_is_synchronized", false);
	}

	public static void setFacebookIdSynchronized() {
		getPrefs().edit().putBoolean("logged_in_facebook_id_is_synchronized", true).apply();
	}

	public static int getRewardedAdsCounter() {
		return getPrefs().getInt("rewarded_ads_counter", 0);
	}

	public static void setRewardedAdsCounter(int counter) {
		getPrefs().edit().putInt("rewarded_ads_counter", counter).apply();
	}

	public static int getFreeAdsLevelCounter() {
		return getPrefs().getInt("free_ads_level_counter", 0);
	}

	public static void setFreeAdsLevelCounter(int freeAdsLevelCounter) {
		getPrefs().edit().putInt("free_ads_level_counter", freeAdsLevelCounter).apply();
	}


	public static long getPlayGamesLoginFirstTry() {
		return getPrefs().getLong("play_games_login_first_try", 0);
	}
	public static void setPlayGamesLoginFirstTry(long playGamesLoginFirstTry) {
		getPrefs().edit().putLong("play_games_login_first_try", playGamesLoginFirstTry).apply();
	}

	public static String getPlayGamesUserId() {
		return getPrefs().getString("play_games_user_id", null);
	}

	/**
	 * Stores three fields and starts a sync, but posts no AccountChangedEvent, unlike
	 * saveFacebookLogin. Only the user id has a getter here.
	 */
	public static void savePlayGamesLogin(String playGamesUserId, String playGamesEmail, String playGamesName) {
		getPrefs().edit().putString("play_games_user_id", playGamesUserId).apply();
		getPrefs().edit().putString("play_games_user_email", playGamesEmail).apply();
		getPrefs().edit().putString("play_games_user_name", playGamesName).apply();

		SyncDataAsyncTask.startSync();
	}

	public static boolean isPlayGamesSynchronized() {
		return getPrefs().getBoolean("logged_in_play_games_is_synchronized", false);
	}

	public static void setPlayGamesSynchronized() {
		getPrefs().edit().putBoolean("logged_in_play_games_is_synchronized", true).apply();
	}




	/**
	 * 86400000 ms is 24 hours, the same value getPremiumDisableDuration falls back to.
	 */
	public static void setPremiumSku(String premiumSku) {
		savePremiumState(premiumSku, 86400000L);
	}

	/**
	 * Any non-null stored SKU string counts as premium.
	 */
	public static boolean hasPremiumSku() {
		return getPremiumSku() != null;
	}


	/**
	 * The three values are written in one editor with one apply(), so the SKU, a disable start
	 * time reset to 0 and the duration change together.
	 */
	public static void savePremiumState(String premiumSku, long disableDuration) {
		getPrefs().edit()
			.putString("premiumSku", premiumSku)
			.putLong("premiumDisableStartTime", 0)
			.putLong("premiumDisableDurationTime", disableDuration)
			.apply();
	}

	public static String getPremiumSku() {
		return getPrefs().getString("premiumSku", null);
	}

	public static void setPremiumDisableStartTime(long disableStartTime) {
		getPrefs().edit().putLong("premiumDisableStartTime", disableStartTime).apply();
	}

	public static long getPremiumDisableStartTime() {
		return getPrefs().getLong("premiumDisableStartTime", 0);
	}

	public static long getPremiumDisableDuration() {
		// 24 * 60 * 60 * 1000 = 86400000 ms. This is the default when savePremiumState has never
		// run.
		return getPrefs().getLong("premiumDisableDurationTime", 24 * 60 * 60 * 1000);
	}


	/**
	 * The two lifetime-product keys are removed first and all puts go in the same editor. That
	 * product's price survives only if it is in the list, while other products' old prices are
	 * kept until they are overwritten.
	 */
	public static void saveSkuPrices(List<SkuPrice> skuPrices) {
		SharedPreferences.Editor edit = getPrefs().edit();
		edit.remove("sku_price_premiumversionlifetime");
		edit.remove("sku_price_micros_premiumversionlifetime");
		for (SkuPrice skuPrice : skuPrices) {
			edit.putString("sku_price_" + skuPrice.product.id, skuPrice.price);
			edit.putLong("sku_price_micros_" + skuPrice.product.id, skuPrice.micros.amount);
		}
		edit.apply();
	}

	/**
	 * Returns null for any product whose price was never saved.
	 */
	public static String getSkuPrice(String sku) {
		return getPrefs().getString("sku_price_" + sku, null);
	}

	/**
	 * The key includes registeredAt, so acceptance for one registration time reads false for any
	 * other.
	 */
	public static boolean isPrivacyPolicyAccepted(long registeredAt) {
		return getPrefs().getBoolean("privacy_policy_accepted_" + registeredAt, false);
	}

	public static void setPrivacyPolicyAccepted(long registeredAt) {
		getPrefs().edit().putBoolean("privacy_policy_accepted_" + registeredAt, true).apply();
	}


	/**
	 * The last write always stores played, so after the call the flag for track equals the
	 * argument, whatever the earlier check did.
	 */
	public static void setTrackPlayed(int track, boolean played) {
		boolean alreadyPlayed = getPrefs().getBoolean("play_track_with_id_" + track, false);
		if (track > 0 && !alreadyPlayed && played) {
			getPrefs().edit().putBoolean("play_track_with_id_" + track, true).apply();
		}
		getPrefs().edit().putBoolean("play_track_with_id_" + track, played).apply();
	}

	/**
	 * Keeps every track whose stored flag is true. With no stored flag, track 0 defaults to true
	 * and others to false. For tracks [0, 4, 7] with only 7 marked true, the result is [0, 7]. The
	 * input order is kept.
	 */
	public static List<Integer> filterUnplayedTracks(List<Integer> tracks) {
		List<Integer> result = new ArrayList<>();

		SharedPreferences prefs = getPrefs();
		for (Integer track : tracks) {
			if (prefs.getBoolean("play_track_with_id_" + track, track == 0)) {
				result.add(track);
			}
		}
		return result;
	}


	/**
	 * All flags go into one editor and one apply(). An empty set applies an editor with no
	 * changes.
	 */
	public static void markLevelsLiked(Set<String> levelIds) {
		SharedPreferences.Editor edit = getPrefs().edit();
		for (String levelId : levelIds) {
			edit.putBoolean("level_liked_id_" + levelId, true);
		}
		edit.apply();
	}

	/**
	 * Each accessor calls this afresh instead of caching the store, so it depends on
	 * App.getInstance() being ready.
	 */
	public static SharedPreferences getPrefs() {
		return App.getInstance().getStorage();
	}
}
