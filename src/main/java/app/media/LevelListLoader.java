/*
 * Loads the favorite level list on a background thread and splits it into not-yet-played and
 * played levels using stored progress. It also builds the user's display name, avatar URL and
 * today's finished-image count, and hands both to a callback. run fetches the levels, builds the
 * user info, then sorts. The callback is invoked on this loader thread, not the UI thread, once
 * per run, with the unplayed list first and the played list second.
 */
package app.media;

import android.net.Uri;
import android.util.Pair;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.SortingLevelWrapper;
import com.rennonix.color.by.number.model.UserInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import data.ProgressRepository;

public class LevelListLoader extends Thread {
    private LevelsCallback callback;

    public LevelListLoader(LevelsCallback callback) {
        this.callback = callback;
    }

    /**
     * Levels that have a stored timestamp go into a TreeMap keyed by that timestamp. The rest are
     * ordered by SortingLevelWrapper's natural ordering, built from their saved step count. Two
     * levels with the same timestamp keep only the later one in the map. Example: A=0, B=0, C=500,
     * D=200 gives keys 1:A, 2:B, 200:D, 500:C, which reverses to C, D, B, A, so zero-timestamp
     * levels end up last in the played list.
     */
    private Pair<List<Level>, List<Level>> sortLevels(List<Level> levels) {
        Map<Long, Level> playedLevels = new TreeMap<>();
        List<Level> unplayedLevels = new ArrayList<>();
        Map<String, Long> levelTimestamps = ProgressRepository.getInstance().getLevelTimestamps();
        // Starts at 1 and counts up, giving each zero-timestamp level its own small key.
        long legacyPlayedIndex = 1;

        for (Level level : levels) {
            Long lastTimestamp = levelTimestamps.get(level.getFileName());
            if (lastTimestamp != null) {
                // A zero timestamp is replaced by a running index so such levels sort first
                if (lastTimestamp == 0) {
                    playedLevels.put(legacyPlayedIndex, level);
                    legacyPlayedIndex++;
                } else {
                    playedLevels.put(lastTimestamp, level);
                }
            } else {
                unplayedLevels.add(level);
            }
        }

        Set<SortingLevelWrapper> sortingLevels = new TreeSet<>();
        for (Level level : unplayedLevels) {
            sortingLevels.add(new SortingLevelWrapper(ProgressRepository.getInstance().getSteps(level.getFileName()).size(), level));
        }
        // The same list object is reused: cleared, then refilled in the set's iteration order.
        unplayedLevels.clear();
        for (SortingLevelWrapper wrapper : sortingLevels) {
            unplayedLevels.add(wrapper.getLevel());
        }

        List<Level> playedSortedLevels = new ArrayList<>(playedLevels.values());
        // TreeMap values come out in ascending key order, so reversing puts the most recent
        // timestamp first.
        Collections.reverse(playedSortedLevels);
        return Pair.create(unplayedLevels, playedSortedLevels);
    }

    /**
     * Facebook logins get the Graph picture URL built from the stored id. Other logins use the
     * last Google account's photo, and only when an id is stored; otherwise the image URL stays
     * null. A missing name falls back to the default_username string.
     */
    private UserInfo buildUserInfo() {
        String facebookName = AppPrefs.getLoggedInName();
        String loggedInId = AppPrefs.getLoggedInFacebookId();
        boolean facebookLogin = AppPrefs.isFacebookLogin();
        String imageUrl = null;
        if (!facebookLogin) {
            if (loggedInId != null) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(App.getInstance());
                if (account != null) {
                    Uri photoUri = account.getPhotoUrl();
                    if (photoUri != null) {
                        imageUrl = photoUri.toString();
                    }
                }
            }
        } else {
            imageUrl = "https://graph.facebook.com/" + AppPrefs.getLoggedInFacebookId() + "/picture?type=large";
        }
        int imagesFinishedToday = AppPrefs.getTodayImagesFinished();
        if (facebookName == null) {
            facebookName = App.getInstance().getString(R.string.default_username);
        }
        return new UserInfo(facebookName, imageUrl, imagesFinishedToday);
    }

    @Override
    public void run() {
        super.run();
        List<Level> levels = AmazonApi.getInstance().getFavoriteLevels();
        UserInfo userInfo = buildUserInfo();
        // A null or empty favorites list still produces a callback, with two empty lists.
        if (levels != null && !levels.isEmpty()) {
            callback.onLevelsReady(Pair.create(sortLevels(levels), userInfo));
        } else {
            List<Level> emptyPlayedLevels = new ArrayList<>();
            List<Level> emptyNewLevels = new ArrayList<>();
            callback.onLevelsReady(Pair.create(Pair.create(emptyNewLevels, emptyPlayedLevels), userInfo));
        }
        // Drops the reference to the receiver once the result has been delivered.
        callback = null;
    }

    public interface LevelsCallback {
        void onLevelsReady(Pair<Pair<List<Level>, List<Level>>, UserInfo> levels);
    }
}
