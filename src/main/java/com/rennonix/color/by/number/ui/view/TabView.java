/*
 * A tab button that inflates its own layout, switches its icon and title colour between an active
 * and an inactive state, and shows or hides a dot marker. Callers set the title and both icon
 * resources with setTabData. They then call setActive, the only path that applies an icon, so the
 * image stays unset until setActive runs at least once.
 */
package com.rennonix.color.by.number.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;

public class TabView extends FrameLayout {

    @BindView
    ImageView image;
    @BindView
    TextView title;
    @BindView
    ViewGroup dotRoot;

    /**
     * Title colours for the two states, resolved once in init and reused on every state change.
     */
    private int activeColor;
    private int inactiveColor;
    private boolean active;
    /**
     * Drawable resource ids stored by setTabData and applied only when updateColors runs.
     */
    private int activeImageRes;
    private int inactiveImageRes;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating must come before binding, because the views to bind exist only once the layout
        // is attached as children of this frame.
        inflate(getContext(), R.layout.view_tab, this);
        ButterKnife.bind(this);

        activeColor = ContextCompat.getColor(getContext(), R.color.text_active);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.text_inactive);
    }

    private void updateColors() {
        if (active) {
            image.setImageResource(activeImageRes);
            title.setTextColor(activeColor);
        } else {
            image.setImageResource(inactiveImageRes);
            title.setTextColor(inactiveColor);
        }
    }

    public void hideDot() {
        dotRoot.setVisibility(GONE);
    }

    /**
     * Only stores the icon ids and sets the title, so a tab that is already showing keeps its old
     * icon until the next setActive call.
     */
    public void setTabData(int titleRes, int activeImage, int inactiveImage) {
        activeImageRes = activeImage;
        inactiveImageRes = inactiveImage;
        title.setText(titleRes);
    }

    public void showDot() {
        dotRoot.setVisibility(VISIBLE);
    }

    public void setActive(boolean active) {
        this.active = active;
        updateColors();
    }

}
