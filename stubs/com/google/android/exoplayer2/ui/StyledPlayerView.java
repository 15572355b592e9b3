/* Stand-in for com.google.android.exoplayer2.ui.StyledPlayerView (AAR-only library): a plain
 * FrameLayout; the stand-in player shows no frames, so the player it is given goes unused. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {
    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(Player player) {
    }
}
