/*
 * Exercises the shop through the main screen by tapping rows on the shop tab, pressing the premium
 * dialog's subscribe button and querying the inventory again. Results are read back from AppPrefs
 * and from the hint and bucket labels. Set-up and tear-down reset shared static state so that
 * tests do not depend on each other's order. A launch starts with 3 hints and 3 buckets, and the
 * expected counts build on those.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.ShopItem;
import com.rennonix.color.by.number.ui.dialog.LoadingDialog;
import com.rennonix.color.by.number.ui.dialog.PremiumDialog;
import com.rennonix.color.by.number.ui.fragment.ShopFragmentV2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppPrefs;
import le.l_2;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Before
    public void store() throws Exception {
        Launch.freshBus();
        l_2.resetForTest();
        // The flag is static, so without clearing it a value set by an earlier test would carry
        // into this one.
        ShopActivity.inventoryLoaded = false;
    }

    @After
    public void unpaid() {
        l_2.resetForTest();
    }

    /** Taps the shop tab's row for this SKU. */
    private static void tapItem(MainActivity main, String sku) throws Exception {
        List<ShopItem> items = ShopActivity.getShopItems();
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSku().equals(sku)) position = i;
        }
        RecyclerView list = main.findViewById(R.id.shopRecyclerView);
        // Scrolling first gets the target row laid out, since only bound rows are children of the
        // list.
        list.scrollToPosition(position);
        Launch.idle(200);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by adapter position, not by child index, because after a scroll the
            // first child need not be item 0.
            if (list.getChildViewHolder(row).getAdapterPosition() == position) {
                row.performClick();
                Launch.idle(500);
                return;
            }
        }
        throw new AssertionError("no row for " + sku);
    }

    private static MainActivity shop() throws Exception {
        MainActivity main = Launch.main(null);
        main.findViewById(R.id.tab4).performClick();
        Launch.idle(1000);
        return main;
    }

    /**
     * Opens the premium dialog from the lifetime row and presses subscribe; the test fails here if
     * that dialog is not showing.
     */
    private static void subscribe(MainActivity main) throws Exception {
        tapItem(main, "premiumversionlifetime");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PremiumDialog && dialog.isShowing());
        dialog.findViewById(R.id.subscribeButton).performClick();
        Launch.idle(500);
    }

    /** Every subscriber failure the bus reports. */
    public static class Failures {
        final List<SubscriberExceptionEvent> all = new ArrayList<>();

        @Subscribe
        public void on(SubscriberExceptionEvent event) {
            all.add(event);
        }
    }

    /** Hint and bucket counts that change after the shop tab is attached and before its view is made are let pass. */
    @Test
    public void countChangesBeforeTheShopViewIsMadeAreLetPass() throws Exception {
        MainActivity main = Launch.main(null);
        Failures failures = new Failures();
        EventBus.getDefault().register(failures);
        // onAttach is called on a new fragment whose view was never created, so the fragment is
        // attached but has no views when the counts change below.
        new ShopFragmentV2().onAttach(main);
        AppPrefs.addHints(1);
        AppPrefs.addBuckets(1);
        assertEquals(List.of(), failures.all);
    }

    @Test
    public void unpaidStoreLeavesNoPremiumAndGrantsNothing() throws Exception {
        MainActivity main = shop();
        tapItem(main, "50hints");
        tapItem(main, "bundle1");
        subscribe(main);

        // Purchases are not set to succeed, so neither the packs nor the subscription change
        // anything: hints and buckets stay at the starting 3, and 50hints has no price because no
        // SKU details were added.
        assertFalse(AppPrefs.hasPremiumSku());
        assertEquals(3, AppPrefs.getHints());
        assertEquals(3, AppPrefs.getBuckets());
        assertNull(AppPrefs.getSkuPrice("50hints"));
    }

    @Test
    public void purchasesGrantTheirPackOnceAndPremiumAtOnce() throws Exception {
        l_2.setPurchasesSucceedForTest(true);
        MainActivity main = shop();
        tapItem(main, "bundle1");
        // bundle1 grants 30 hints and 20 buckets, so the counts go from 3 to 33 and 23, and the
        // labels show the same numbers.
        assertEquals(3 + 30, AppPrefs.getHints());
        assertEquals(3 + 20, AppPrefs.getBuckets());
        assertEquals("33", ((TextView) main.findViewById(R.id.hintsCount)).getText().toString());
        assertEquals("23", ((TextView) main.findViewById(R.id.bucketsCount)).getText().toString());

        subscribe(main);
        assertEquals("premiummonthly", AppPrefs.getPremiumSku());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The next inventory load finds the pack consumed and the subscription still owned.
        main.queryInventory();
        Launch.idle(500);
        // Hints stay at 33 after the reload, so the pack is not granted a second time.
        assertEquals(3 + 30, AppPrefs.getHints());
        assertEquals("premiummonthly", AppPrefs.getPremiumSku());
    }

    @Test
    public void inventoryGrantsOwnedPacksAndKeepsLapsedPremiumForItsGracePeriod() throws Exception {
        l_2.addSkuForTest("inapp", "50hints", "$1.99", 1990000L);
        l_2.addPurchaseForTest("inapp", "50hints", "token-hints");
        l_2.addPurchaseForTest("subs", "premiumyearly", "token-year");
        MainActivity main = Launch.main(null);
        // The launch alone loads the inventory: the owned 50hints pack adds 50 to the starting 3,
        // its price is stored, and the yearly subscription becomes the premium SKU.
        assertEquals("$1.99", AppPrefs.getSkuPrice("50hints"));
        assertEquals(3 + 50, AppPrefs.getHints());
        assertEquals("premiumyearly", AppPrefs.getPremiumSku());

        // After the reset the inventory reports nothing owned, yet premium is kept while the grace
        // period runs.
        l_2.resetForTest();
        main.queryInventory();
        Launch.idle(500);
        assertEquals(3 + 50, AppPrefs.getHints());
        assertEquals("premiumyearly", AppPrefs.getPremiumSku());

        // Moving the disable start back by the grace duration plus one minute means the period is
        // already over, so the next inventory load drops premium.
        AppPrefs.setPremiumDisableStartTime(System.currentTimeMillis() - AppPrefs.getPremiumDisableDuration() - 60000);
        main.queryInventory();
        Launch.idle(500);
        assertFalse(AppPrefs.hasPremiumSku());
    }

    @Test
    public void restorePurchasesClosesTheLoadingDialog() throws Exception {
        MainActivity main = Launch.main(null);
        main.findViewById(R.id.tab5).performClick();
        Launch.idle(1000);

        // The loading dialog shows as soon as restore is pressed, and it must be closed again
        // after Launch.idle(500).
        main.findViewById(R.id.restorePurchase).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        Launch.idle(500);
        assertFalse(loading.isShowing());
    }
}
