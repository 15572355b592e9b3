/* Stand-in for com.google.android.exoplayer2.Player (AAR-only library): playback states and the
 * listener a player tells of its changes. */
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) {
        }
    }
}
