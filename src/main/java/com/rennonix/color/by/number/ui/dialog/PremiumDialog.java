/*
 * Lets the user pick a weekly, monthly or yearly premium subscription and requests the purchase.
 * Tapping a plan container records its index and re-highlights the containers, then the subscribe
 * button posts a sticky PurchaseRequestEvent with that plan's product id. Prices come from
 * AppPrefs, keyed by the same three product ids. Monthly is preselected, so subscribing without
 * choosing buys monthly.
 */
package com.rennonix.color.by.number.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.color.swipe.jalsario.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import events.PurchaseRequestEvent;

import app.media.AppPrefs;

public class PremiumDialog extends AppCompatDialog {
    @BindViews
    List<View> subscriptionTypes;

    @BindView
    TextView priceWeek;

    @BindView
    TextView priceMonth;

    @BindView
    TextView priceYear;

    /**
     * This view and policyBtn get LinkMovementMethod so links in their text respond to taps.
     */
    @BindView
    TextView privacyBtn;

    @BindView
    TextView policyBtn;

    /**
     * 0 is weekly, 1 monthly, 2 yearly. This must match the order of subscriptionTypes and the
     * cases in onSubscribeButtonClick.
     */
    private int selectedIndex;

    /**
     * Example: index 1 gives week unselected, month selected, year unselected; an index outside
     * the list highlights none.
     */
    private void selectSubscription(int index) {
        selectedIndex = index;

        for (int i = 0; i < subscriptionTypes.size(); ++i) {
            subscriptionTypes.get(i).setBackgroundResource(i == index ? R.drawable.subscription_selected : R.drawable.subscription_unselected);
        }
    }

    @OnClick
    void onWeekContainerClick() {
        // Each container click maps to a fixed index; these must stay in step with the switch in
        // onSubscribeButtonClick.
        selectSubscription(0);
    }

    @OnClick
    void onMonthContainerClick() {
        selectSubscription(1);
    }

    @OnClick
    void onYearContainerClick() {
        selectSubscription(2);
    }

    @OnClick
    void onBackButtonClick() {
        dismiss();
    }

    /**
     * The dialog stays open after posting; dismissal is left to the back button or the receiver of
     * the event.
     */
    @OnClick
    void onSubscribeButtonClick() {
        // An index outside 0 to 2 matches no case and posts nothing.
        switch (selectedIndex) {
            case 0:
                // postSticky keeps the event in EventBus, so a subscriber that registers after the
                // post still receives it; the product id must equal the one used for its price.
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

    public PremiumDialog(Context context) {
        super(context, R.style.AppTheme);
        setContentView(R.layout.dialog_premium);
        setCancelable(true);

        ButterKnife.bind(this);

        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Each price text is looked up by the product id that onSubscribeButtonClick later buys.
        priceWeek.setText(AppPrefs.getSkuPrice("premiumweekly"));
        priceMonth.setText(AppPrefs.getSkuPrice("premiummonthly"));
        priceYear.setText(AppPrefs.getSkuPrice("premiumyearly"));

        // Done after binding, since it sets the backgrounds of the bound containers; it also makes
        // monthly the default purchase.
        selectSubscription(1);

        privacyBtn.setMovementMethod(LinkMovementMethod.getInstance());
        policyBtn.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
