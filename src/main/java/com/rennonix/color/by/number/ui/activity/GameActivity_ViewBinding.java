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

import viewbinding.BindingClickListener;
import viewbinding.ViewLookup;

public class GameActivity_ViewBinding implements Unbinder {

    public GameActivity_ViewBinding(final GameActivity target, View source) {
        target.gameView = ViewLookup.findRequiredViewAsType(source, R.id.gameView, "field 'gameView'", GameView.class);
        target.progressRoot = ViewLookup.findRequiredViewAsType(source, R.id.progressRoot, "field 'progressRoot'", ViewGroup.class);
        target.progressBar = ViewLookup.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.progressText = ViewLookup.findRequiredViewAsType(source, R.id.progressText, "field 'progressText'", TextView.class);

        View view;
        target.colorContainer = ViewLookup.findRequiredView(source, R.id.colorContainer, "field 'colorContainer'");

        target.recyclerView = ViewLookup.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.colorBackground = ViewLookup.findRequiredViewAsType(source, R.id.colorBackground, "field 'colorBackground'", ImageView.class);

        view = ViewLookup.findRequiredView(source, R.id.useHint, "field 'useHint' and method 'useHintClick'");
        target.useHint = view;
        useHintView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.useHintClick();
            }
        });

        target.tutorialHand = ViewLookup.findRequiredViewAsType(source, R.id.tutorialHand, "field 'tutorialHand'", ImageView.class);

        target.animContainer = ViewLookup.findRequiredView(source, R.id.animContainer, "field 'animContainer'");

        target.anim1 = ViewLookup.findRequiredView(source, R.id.anim1, "field 'anim1'");

        target.colorBackgroundAnim1 = ViewLookup.findRequiredView(source, R.id.colorBackgroundAnim1, "field 'colorBackgroundAnim1'");

        target.colorNumberAnim1 = ViewLookup.findRequiredViewAsType(source, R.id.colorNumberAnim1, "field 'colorNumberAnim1'", TextView.class);

        target.anim2 = ViewLookup.findRequiredView(source, R.id.anim2, "field 'anim2'");

        target.setColorTutorialRoot = ViewLookup.findRequiredViewAsType(source, R.id.setColorTutorialRoot, "field 'setColorTutorialRoot'", ViewGroup.class);

        target.finishColorProgressRoot = ViewLookup.findRequiredViewAsType(source, R.id.finishColorProgressRoot, "field 'finishColorProgressRoot'", ViewGroup.class);

        target.finishColorProgressBar = ViewLookup.findRequiredViewAsType(source, R.id.finishColorProgressBar, "field 'finishColorProgressBar'", ProgressBar.class);

        target.finishColorProgressText = ViewLookup.findRequiredViewAsType(source, R.id.finishColorProgressText, "field 'finishColorProgressText'", TextView.class);

        target.textAnimationFrame = ViewLookup.findRequiredViewAsType(source, R.id.textAnimationFrame, "field 'textAnimationFrame'", ViewGroup.class);

        target.circleAnimationView = ViewLookup.findRequiredView(source, R.id.circleAnimationView, "field 'circleAnimationView'");

        target.particleContainer = ViewLookup.findRequiredViewAsType(source, R.id.particleContainer, "field 'particleContainer'", ViewGroup.class);

        target.textAnimationView = ViewLookup.findRequiredViewAsType(source, R.id.textAnimationView, "field 'textAnimationView'", StrokedTextView.class);

        target.hintsCount = ViewLookup.findRequiredViewAsType(source, R.id.hintsCount, "field 'hintsCount'", TextView.class);

        view = ViewLookup.findRequiredView(source, R.id.adLoadingRoot, "field 'adLoadingRoot' and method 'onLoadingCLick'");
        target.adLoadingRoot = ViewLookup.castView(view, R.id.adLoadingRoot, "field 'adLoadingRoot'", ViewGroup.class);
        adLoadingRootView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onLoadingCLick();
            }
        });

        view = ViewLookup.findRequiredView(source, R.id.useBucket, "field 'useBucket' and method 'onBucketClick'");
        target.useBucket = view;
        useBucketView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onBucketClick();
            }
        });

        target.bucketsCount = ViewLookup.findRequiredViewAsType(source, R.id.bucketsCount, "field 'bucketsCount'", TextView.class);

        target.backContainer = ViewLookup.findRequiredViewAsType(source, R.id.backContainer, "field 'backContainer'", ViewGroup.class);

        target.boostsContainer = ViewLookup.findRequiredViewAsType(source, R.id.boostsContainer, "field 'boostsContainer'", ViewGroup.class);

        target.adContainer = ViewLookup.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);

        view = ViewLookup.findRequiredView(source, R.id.hintOfferContainer, "field 'hintOfferContainer' and method 'onHintOfferClick'");
        target.hintOfferContainer = ViewLookup.castView(view, R.id.hintOfferContainer, "field 'hintOfferContainer'", ViewGroup.class);
        hintOfferContainerView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onHintOfferClick();
            }
        });

        target.hintOfferProgressBar = ViewLookup.findRequiredViewAsType(source, R.id.hintOfferProgressBar, "field 'hintOfferProgressBar'", ProgressBar.class);

        view = ViewLookup.findRequiredView(source, R.id.changeControlTypeButton,
                "field 'changeControlTypeButton' and method 'onChangeControlTypeButton'");
        target.changeControlTypeButton = ViewLookup.castView(view, R.id.changeControlTypeButton, "field 'changeControlTypeButton'", ImageView.class);
        changeControlTypeButtonView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onChangeControlTypeButton();
            }
        });

        view = ViewLookup.findRequiredView(source, R.id.zoomBtn, "field 'zoomBtn' and method 'onZoomOutClick'");
        target.zoomBtn = view;
        zoomBtnView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onZoomOutClick();
            }
        });

        target.tipView = ViewLookup.findRequiredViewAsType(source, R.id.tipView, "field 'tipView'", TipView.class);

        view = ViewLookup.findRequiredView(source, R.id.backButton, "method 'onBackClick'");
        backButtonView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onBackClick();
            }
        });

        view = ViewLookup.findRequiredView(source, R.id.shopBtn, "method 'onShopClick'");
        shopBtnView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View paramView) {
                target.onShopClick();
            }
        });
    }

    private View adLoadingRootView;

    private View useBucketView;

    private View hintOfferContainerView;

    private View changeControlTypeButtonView;

    private View zoomBtnView;

    private View backButtonView;

    private View shopBtnView;

    private View useHintView;

}
