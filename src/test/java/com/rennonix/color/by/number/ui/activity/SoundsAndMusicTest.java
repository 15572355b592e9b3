/*
 * Drives the real main and game screens under Robolectric to check that the music and sound
 * toggles take effect. One helper registers a listener that collects each MediaPlayer created
 * afterwards and gives the bundled track media info, so the newest player can be taken as the
 * music. Another helper plays a level to provoke effects and returns the shadow of SoundManager's
 * static pool, read by reflection. Music is judged by isPlaying and by the shadow reaching END,
 * and sounds by which raw resources the pool recorded.
 */
package com.rennonix.color.by.number.ui.activity;

import static com.rennonix.color.by.number.ui.Screens.tap;
import static com.rennonix.color.by.number.ui.activity.GameActivityTest.paintSelected;
import static com.rennonix.color.by.number.ui.activity.GameActivityTest.ready;
import static com.rennonix.color.by.number.ui.activity.GameActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.media.MediaPlayer;
import android.media.SoundPool;

import androidx.test.platform.app.InstrumentationRegistry;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Level;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.media.AppPrefs;
import app.media.GameSession;
import app.media.SoundManager;

/** The settings' music and sounds toggles: the bundled track plays and stops, the game's effects play or keep quiet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundsAndMusicTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /** The media players created from now on; the bundled track lasts a minute. */
    private static List<MediaPlayer> players() {
        List<MediaPlayer> players = new ArrayList<>();
        // The listener is static, so each call replaces the previous one and only the list from
        // the latest call keeps growing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Without media info for this resource uri the shadow player rejects the data source;
        // 60000 is the duration in milliseconds and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.color.swipe.jalsario/" + R.raw.coloring_music),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return players;
    }

    @Test
    public void soundsAndMusicFollowTheSettings() throws Exception {
        List<MediaPlayer> players = players();
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        tap(main.findViewById(R.id.tab5));

        tap(main.findViewById(R.id.musicIcon));
        // The newest player is the one the tap just created, so it is taken as the music track.
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isPlaying());
        tap(main.findViewById(R.id.musicIcon));
        // END means the player was released, not merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        ShadowSoundPool pool = effects(main);
        assertTrue(pool.wasResourcePlayed(R.raw.switch_finger_button));
        // Any of the three tap sounds counts, since the test doesn't fix which one painting picks.
        assertTrue(pool.wasResourcePlayed(R.raw.tap_1) || pool.wasResourcePlayed(R.raw.tap_2) || pool.wasResourcePlayed(R.raw.tap_3));

        // Cleared so only effects from the second round, with sounds off, are checked; the same
        // shadow is reused for that check.
        pool.clearPlayed();
        tap(main.findViewById(R.id.soundsIcon));
        effects(main);
        assertFalse(pool.wasResourcePlayed(R.raw.switch_finger_button));
        assertFalse(pool.wasResourcePlayed(R.raw.tap_1) || pool.wasResourcePlayed(R.raw.tap_2) || pool.wasResourcePlayed(R.raw.tap_3));
    }

    /** Music on: a new start plays it on the main screen, and it stops with the last screen; music off: none plays. */
    @Test
    public void musicFollowsTheGameIntoAndOutOfTheForeground() throws Exception {
        List<MediaPlayer> players = players();
        // With the counter at zero this launch counts as a new start, the case in which the main
        // screen starts the music.
        ReflectionHelpers.setField(GameSession.getInstance(), "count", 0);  // a new process
        AppPrefs.setMusicEnabled(true);
        MainActivity main = Launch.main(null);
        MediaPlayer music = players.get(players.size() - 1);
        assertTrue(music.isPlaying());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Stopping the only screen must release the player, not just pause it.
        instrumentation.callActivityOnStop(main);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        AppPrefs.setMusicEnabled(false);
        // Emptied so that any player the restart creates would show up here.
        players.clear();
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        assertTrue(players.isEmpty());
    }

    /** Opens a level, switches the control mode and paints one area, then leaves; the effects pool, once there is one. */
    private static ShadowSoundPool effects(MainActivity main) throws Exception {
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        game.findViewById(R.id.changeControlTypeButton).performClick();
        paintSelected(game);
        game.finish();
        // soundPool is a private static field, read by reflection; the null check covers the case
        // where no pool exists.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "soundPool");
        return pool == null ? null : shadowOf(pool);
    }
}
