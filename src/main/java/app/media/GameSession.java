package app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities; App registers it for the activity callbacks. A count above
 * zero means the game is in the foreground: the music starts when the game comes to it and stops
 * when the game leaves it.
 */
public class GameSession implements Application.ActivityLifecycleCallbacks {

    private static final GameSession instance = new GameSession();

    private int count;

    public static GameSession getInstance() {
        return instance;
    }

    public synchronized int getCount() {
        return count;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        count++;
        if (count == 1) {
            SoundManager.playRandomTrack(-1);
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (count > 0) {
            count--;
            if (count == 0) {
                SoundManager.stopMusic();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
