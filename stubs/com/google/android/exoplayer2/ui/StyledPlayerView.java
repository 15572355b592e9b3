/* Stand-in for com.google.android.exoplayer2.ui.StyledPlayerView (AAR-only library): a plain
 * FrameLayout that holds the player it is given; the stand-in player shows no frames. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
    private Player player;

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
