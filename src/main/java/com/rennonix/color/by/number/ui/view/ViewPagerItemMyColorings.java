/*
 * Shows a grid of the player's coloured levels or, when the list is null or empty, an empty-state
 * container with a fade-in animation. The plus button posts an event asking to open tab 0.
 */
package com.rennonix.color.by.number.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.MyColoringAdapter;

import animation.ViewAnimation;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.OpenTabEvent;

public class ViewPagerItemMyColorings extends FrameLayout {

    @BindView
    RecyclerView recyclerView;
    @BindView
    View noColoringsContainer;
    @BindView
    LottieAnimationView lottieAnimationView;
    @BindView
    View plusButton;

    public ViewPagerItemMyColorings(Context context, List<Level> myColoring) {
        super(context);
        inflate(context, R.layout.fragment_my_coloring_item, this);
        ButterKnife.bind(this);

        // Null and empty lists both take this path; the recycler is hidden so only the placeholder
        // shows.
        if (myColoring == null || myColoring.isEmpty()) {
            noColoringsContainer.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);

            playEmptyAnimation();
        } else {
            noColoringsContainer.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);

            // The column count is read through the application instance rather than this view's
            // context. Every cell spans one column, so items fill the grid row by row.
            int columnsCount = App.getInstance().getResources().getInteger(R.integer.columnCount);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnsCount);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new MyColoringAdapter(myColoring));
        }

    }

    private void playEmptyAnimation() {
        lottieAnimationView.setAnimation(R.raw.my_coloring_empty_animation);
        // Alpha starts at zero so the animation fades the view in over one second instead of
        // showing it at full opacity first.
        lottieAnimationView.setAlpha(0f);
        ViewAnimation.animate(lottieAnimationView)
                .alpha(0f, 1f)
                .duration(1000L)
                .start();
    }

    /**
     * Posted on the default EventBus; whichever subscriber handles OpenTabEvent decides what tab 0
     * shows.
     */
    @OnClick
    void onPlusClick() {
        EventBus.getDefault().post(new OpenTabEvent(0));
    }

}
