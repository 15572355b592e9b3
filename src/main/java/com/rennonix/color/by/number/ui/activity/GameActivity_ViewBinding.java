/*
 * Connects GameActivity to its layout: each view is looked up by id in source and stored in a
 * field of the activity, and eight of them get click listeners that forward to the activity's
 * handler methods. The Utils helpers throw if a required view is missing or, for the typed
 * variants, of the wrong class, and the quoted text names the field and method in that error.
 * DebouncingOnClickListener suppresses rapid repeat clicks, so handlers such as useHintClick or
 * onShopClick do not run twice for a double tap. The private View fields keep a reference to each
 * view that carries a listener.
 */
package com.rennonix.color.by.number.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.ui.view.StrokedTextView;
import com.rennonix.color.by.number.ui.view.TipView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GameActivity_ViewBinding implements Unbinder {

    public GameActivity_ViewBinding(final GameActivity target, View source) {
        // Typed lookups cast to the field's declared class. Changing a view's class in the layout
        // means changing it here and in GameActivity together.
        target.gameView = Utils.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        target.progressRoot = Utils.findRequiredViewAsType(source, R.id.progressRoot, "field 'progressRoot'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.progressText = Utils.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);

        // Reused for each view that gets a listener, so one found view serves both the field and
        // the listener.
        View view;
        // Untyped lookups return a plain View, so the matching fields in GameActivity accept any
        // View.
        target.colorContainer = Utils.findRequiredView(source, R.id.colorContainer, "field 'colorContainer'");

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.colorBackground = Utils.findRequiredViewAsType(source, R.id.colorBackground, "field 'colorBackground'", ImageView.class);

        // The description names both the field and the click method, since this one view serves as
        // both.
        view = Utils.findRequiredView(source, R.id.useHint, "field 'useHint' and method 'useHintClick'");
        // The activity's field and useHintView refer to the same view object.
        target.useHint = view;
        useHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.useHintClick();
            }
        });

        // The views from tutorialHand through textAnimationView are only looked up and stored;
        // none of them gets a listener.
        target.tutorialHand = Utils.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);

        target.animContainer = Utils.findRequiredView(source, R.id.animContainer, "field 'animContainer'");

        target.anim1 = Utils.findRequiredView(source, R.id.anim1, "field 'anim1'");

        target.colorBackgroundAnim1 = Utils.findRequiredView(source, R.id.colorBackgroundAnim1, "field 'colorBackgroundAnim1'");

        target.colorNumberAnim1 = Utils.findRequiredViewAsType(source, R.id.colorNumberAnim1, "field 'colorNumberAnim1'", TextView.class);

        target.anim2 = Utils.findRequiredView(source, R.id.anim2, "field 'anim2'");

        target.setColorTutorialRoot = Utils.findRequiredViewAsType(source, R.id.setColorTutorialRoot, "field 'setColorTutorialRoot'", ViewGroup.class);

        target.finishColorProgressRoot = Utils.findRequiredViewAsType(source, R.id.finishColorProgressRoot, "field 'finishColorProgressRoot'", ViewGroup.class);

        target.finishColorProgressBar = Utils.findRequiredViewAsType(source, R.id.finishColorProgressBar, "field 'finishColorProgressBar'", ProgressBar.class);

        target.finishColorProgressText = Utils.findRequiredViewAsType(source, R.id.finishColorProgressText, "field 'finishColorProgressText'", TextView.class);

        target.textAnimationFrame = Utils.findRequiredViewAsType(source, R.id.textAnimationFrame, "field 'textAnimationFrame'", ViewGroup.class);

        target.circleAnimationView = Utils.findRequiredView(source, R.id.circleAnimationView, "field 'circleAnimationView'");

        target.particleContainer = Utils.findRequiredViewAsType(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);

        // StrokedTextView comes from this app's ui.view package, so the layout element must be of
        // that class or the typed lookup throws.
        target.textAnimationView = Utils.findRequiredViewAsType(source, R.id.textAnimationView, "field 'textAnimationView'", StrokedTextView.class);

        target.hintsCount = Utils.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);

        // castView checks the found view against ViewGroup before the assignment, unlike useHint,
        // which is stored untyped.
        view = Utils.findRequiredView(source, R.id.adLoadingRoot, "field 'adLoadingRoot' and method 'onLoadingClick'");
        target.adLoadingRoot = Utils.castView(view, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
        adLoadingRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onLoadingClick();
            }
        });

        // Follows the useHint pattern: stored as a plain View and wired to onBucketClick.
        view = Utils.findRequiredView(source, R.id.useBucket, "field 'useBucket' and method 'onBucketClick'");
        target.useBucket = view;
        useBucketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onBucketClick();
            }
        });

        target.bucketsCount = Utils.findRequiredViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);

        // The containers from backContainer to adContainer are typed as ViewGroup, so any layout
        // class extending ViewGroup satisfies the lookup.
        target.backContainer = Utils.findRequiredViewAsType(source, R.id.backContainer, "field 'backContainer'", ViewGroup.class);

        target.boostsContainer = Utils.findRequiredViewAsType(source, R.id.boostsContainer, "field 'boostsContainer'", ViewGroup.class);

        target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);

        // A tap anywhere on this container calls onHintOfferClick. hintOfferProgressBar is bound
        // separately below.
        view = Utils.findRequiredView(source, R.id.hintOfferContainer, "field 'hintOfferContainer' and method 'onHintOfferClick'");
        target.hintOfferContainer = Utils.castView(view, R.id.hintOfferContainer, "field 'hintOfferContainer'", ViewGroup.class);
        hintOfferContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onHintOfferClick();
            }
        });

        target.hintOfferProgressBar = Utils.findRequiredViewAsType(source, R.id.hintOfferProgressBar, "field 'hintOfferProgressBar'", ProgressBar.class);

        // Found first as a View so the listener can be attached, then cast to ImageView for the
        // field. A mismatch throws here rather than later in the activity.
        view = Utils.findRequiredView(source, R.id.changeControlTypeButton,
                "field 'changeControlTypeButton' and method 'onChangeControlTypeButton'");
        target.changeControlTypeButton = Utils.castView(view, R.id.changeControlTypeButton, "field 'changeControlTypeButton'", ImageView.class);
        changeControlTypeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onChangeControlTypeButton();
            }
        });

        // A tap calls onZoomOutClick; the method name, not the id, decides what happens.
        view = Utils.findRequiredView(source, R.id.zoomBtn, "field 'zoomBtn' and method 'onZoomOutClick'");
        target.zoomBtn = view;
        zoomBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onZoomOutClick();
            }
        });

        // tipView must be a TipView, another class from this app's ui.view package.
        target.tipView = Utils.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);

        // backButton and shopBtn have no field in GameActivity, so backButtonView and shopBtnView
        // are the only references to them.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.shopBtn, "method 'onShopClick'");
        shopBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onShopClick();
            }
        });
    }

    /**
     * Each of these holds a view that the constructor gave a click listener.
     */
    private View adLoadingRootView;

    private View useBucketView;

    private View hintOfferContainerView;

    private View changeControlTypeButtonView;

    private View zoomBtnView;

    private View backButtonView;

    private View shopBtnView;

    /**
     * Declared last but set first, during the useHint binding.
     */
    private View useHintView;

}
