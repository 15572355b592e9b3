/*
 * Plays short sound effects through a lazily built SoundPool, and background music through a
 * single MediaPlayer that chains random tracks. Track 0 is a bundled raw resource; ids 1 to 14
 * count only when LevelFileStore has their file. When a track completes, its listener releases the
 * player and picks another random track that differs from the finished one. Music therefore keeps
 * playing until stopMusic releases the player or a precondition in playRandomTrack fails.
 */
package app.media;

import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

public class SoundManager {

    /**
     * Created by the first playEffect call, which also loads every effect. effectIds keeps the
     * sample ids that SoundPool returns for each effect.
     */
    private static SoundPool soundPool;
    private static MediaPlayer musicPlayer;
    private static EnumMap<SoundEffect, Integer> effectIds = new EnumMap<>(SoundEffect.class);

    /**
     * Checks ids 0 through 14. For example, with files present only for 3 and 7, the result is [0,
     * 3, 7].
     */
    public static List<Integer> getAvailableTracks() {
        List<Integer> trackIds = new ArrayList<>();
        for (int trackId = 0; trackId <= 14; trackId++)
            if (hasTrack(trackId))
                trackIds.add(trackId);
        return trackIds;
    }

    private static void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most five effect streams play at the same time.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();

        // SoundPool.load is asynchronous, so effects played right after the first initialisation
        // may be silent until loading finishes.
        for (SoundEffect se : SoundEffect.values())
            effectIds.put(se, soundPool.load(App.getInstance(), se.resourceId, 1));
    }

    public static boolean hasTrack(int trackId) {
        return trackId == 0 || LevelFileStore.getTrackFile(trackId).exists();
    }

    /**
     * Releases the finished player first, because playRandomTrack only creates a new player while
     * musicPlayer is null.
     */
    private static void onTrackCompleted(int trackId, MediaPlayer mp) {
        musicPlayer.release();
        musicPlayer = null;
        playRandomTrack(trackId);
    }

    /**
     * Returns silently when the session count is zero or less, music is disabled, or no unplayed
     * track remains.
     */
    public static void playRandomTrack(int lastTrackId) {
        if (GameSession.getInstance().getCount() <= 0)
            return;
        if (!AppPrefs.isMusicEnabled())
            return;
        List<Integer> availableTracks = AppPrefs.filterUnplayedTracks(getAvailableTracks());
        if (availableTracks.isEmpty())
            return;
        int trackId = availableTracks.get(new Random().nextInt(availableTracks.size()));
        // Redraws until the pick differs from lastTrackId. With a single candidate, a repeat is
        // allowed so the loop cannot spin forever.
        if (availableTracks.size() > 1)
            while (lastTrackId == trackId)
                trackId = availableTracks.get(new Random().nextInt(availableTracks.size()));
        if (!hasTrack(trackId))
            return;
        // If a player already exists, it is resumed as it is and the new pick is ignored.
        if (musicPlayer == null) {
            if (trackId == 0) {
                try {
                    musicPlayer = MediaPlayer.create(App.getInstance(), R.raw.coloring_music);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else
                musicPlayer = MediaPlayer.create(App.getInstance(), Uri.parse(LevelFileStore.getTrackFile(trackId).getPath()));
            if (musicPlayer == null)
                return;
            // An effectively final copy for the lambda, so the completion handler knows which
            // track to avoid next.
            int completedTrackId = trackId;
            musicPlayer.setOnCompletionListener(mp -> onTrackCompleted(completedTrackId, mp));
        }
        musicPlayer.start();
    }

    public static void playEffect(SoundEffect effect) {
        if (!AppPrefs.isSoundEnabled())
            return;
        if (soundPool == null)
            initSoundPool();
        // Plays at volume 0.6 on both channels, priority 1, no loop and normal rate.
        soundPool.play(effectIds.get(effect), 0.6f, 0.6f, 1, 0, 1f);
    }

    public static void stopMusic() {
        if (musicPlayer == null)
            return;
        if (musicPlayer.isPlaying())
            musicPlayer.stop();
        // Releasing and clearing the player lets the next playRandomTrack build a fresh one.
        musicPlayer.release();
        musicPlayer = null;
    }

    /**
     * Each constant holds the raw resource that initSoundPool loads into the pool.
     */
    public enum SoundEffect {
        ACCEPT_TILE(R.raw.accept_tile),
        REJECT_TILE(R.raw.reject_tile),
        WIN_LEVEL(R.raw.win_level),
        WIN_STORY(R.raw.storyslidefinished),
        TAP(R.raw.tap),
        HINT(R.raw.hint),
        COLOR_DONE(R.raw.colordone),
        BUCKET_USE(R.raw.bucketuse),
        CHOOSE_COLOR(R.raw.choosecolor),
        SHOUT_SUPER(R.raw.shout_super),
        SHOUT_NICE(R.raw.shout_nice),
        SHOUT_GOOD(R.raw.shout_good),
        SHOUT_AWESOME(R.raw.shout_awesome),
        SHOUT_GREAT(R.raw.shout_great),
        TAP_1(R.raw.tap_1),
        TAP_2(R.raw.tap_2),
        TAP_3(R.raw.tap_3),
        MODE_SWITCH(R.raw.switch_finger_button);

        int resourceId;

        SoundEffect(int resourceId) {
            this.resourceId = resourceId;
        }
    }
}
