/*
 * Shows the premium subscription offer with weekly, monthly and yearly options. Tapping a
 * container highlights it and records its index, and the subscribe button posts a sticky
 * PurchaseRequestEvent for the matching product id. bind fills the prices from AppPrefs and
 * preselects the monthly plan, but only when the layout has the policy button.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.ShopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.PurchaseRequestEvent;

import app.media.AppPrefs;

public class PremiumShopItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Order matters: positions 0, 1 and 2 must match the indices used by selectSubscription and
     * onSubscribeButtonClick.
     */
    @BindViews({R.id.weekContainer, R.id.monthContainer, R.id.yearContainer})
    List<View> subscriptionTypes;
    @BindView
    View detailsButton;
    @BindView
    TextView priceWeek;
    @BindView
    TextView priceMonth;
    @BindView
    TextView priceYear;
    @BindView
    TextView policyBtn;
    @BindView
    TextView privacyBtn;

    /**
     * Defaults to 0 (weekly) until bind or a tap selects another plan.
     */
    private int selectedIndex;

    public PremiumShopItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick
    @Optional
    void onWeekContainerClick() {
        selectSubscription(0);
    }

    @OnClick
    @Optional
    void onMonthContainerClick() {
        selectSubscription(1);
    }

    @OnClick
    @Optional
    void onYearContainerClick() {
        selectSubscription(2);
    }

    @OnClick
    @Optional
    void onSubscribeButtonClick() {
        // Sticky posting keeps the last request in EventBus, so a subscriber registered later
        // still receives it. An index outside 0 to 2 posts nothing.
        switch (selectedIndex) {
            case 0:
                EventBus.getDefault().postSticky(new PurchaseRequestEvent("subs", "premiumweekly"));
                break;
            case 1:
                EventBus.getDefault().postSticky(new PurchaseRequestEvent("subs", "premiummonthly"));
                break;
            case 2:
                EventBus.getDefault().postSticky(new PurchaseRequestEvent("subs", "premiumyearly"));
                break;
        }
    }

    private void selectSubscription(int index) {
        selectedIndex = index;

        // The binding drops missing containers from the list, so list position i matches the plan
        // index only when all three containers exist.
        for (int i = 0; i < subscriptionTypes.size(); i++) {
            subscriptionTypes.get(i).setBackgroundResource(
                    i == index ? R.drawable.subscription_selected : R.drawable.subscription_unselected);
        }
    }

    public void bind(ShopItem shopItem) {
        // policyBtn acts as the marker of the full layout. Without it, the price views are not
        // touched and no plan is preselected.
        if (policyBtn != null) {
            priceWeek.setText(AppPrefs.getSkuPrice("premiumweekly"));
            priceMonth.setText(AppPrefs.getSkuPrice("premiummonthly"));
            priceYear.setText(AppPrefs.getSkuPrice("premiumyearly"));

            selectSubscription(1);

            // LinkMovementMethod makes links inside the text clickable.
            privacyBtn.setMovementMethod(LinkMovementMethod.getInstance());
            policyBtn.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
