/*
 * Base activity for screens that sell items through a billing helper. It builds the shop
 * catalogue, loads inventory and prices, and turns owned or newly bought products into hints,
 * buckets or premium status. onCreate prepares the helper and queries inventory; results come back
 * through b on success or f on failure, and single completed purchases arrive through onSuccess.
 * Hint, bucket and bundle grants are queued as callbacks that credit AppPrefs only after the
 * helper call they start succeeds. Premium state is kept in AppPrefs, and changes to it are
 * announced with AllImagesUnlockedEvent.
 */
package com.rennonix.color.by.number.ui.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.ShopItem;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import le.a_2;
import le.d0_2;
import le.e0_2;
import le.g_2;
import le.l_2;
import le.m0_2;
import le.v_2;

import org.greenrobot.eventbus.Subscribe;

import events.AllImagesUnlockedEvent;
import events.ConsumeAllEvent;
import events.InventoryReloadEvent;
import events.PurchaseRequestEvent;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.InstallTips;

public abstract class ShopActivity extends AppCompatActivity implements m0_2<e0_2>, v_2.a_2 {

    /**
     * Products that grant premium status. Both the inventory pass in b and onSuccess test a
     * purchase's a field against this set.
     */
    public static final Set<String> premiumSkus = new HashSet<String>() {{
        add("premiumversionlifetime");
        add("premiumweekly");
        add("premiummonthly");
        add("premiumyearly");
    }};

    private static final Set<String> subsSkus = new HashSet<String>() {{
        add("premiumweekly");
        add("premiummonthly");
        add("premiumyearly");
    }};

    /**
     * Static, so the flag outlives any single ShopActivity instance; prices are saved only on the
     * first inventory load that reaches b while it is false.
     */
    public static boolean inventoryLoaded = false;
    private a_2 billingHelper;

    public ShopActivity() {
        // Built in the constructor from the application-wide billing client, so it already exists
        // when onCreate calls f and l on it.
        this.billingHelper = l_2.c(this, App.getInstance().getBillingClient());
    }

    /**
     * Each grant method wraps the purchase and its amounts in a callback and queues it with the
     * helper's i. The amounts are credited only when the listener that callback creates sees
     * success.
     */
    private void grantBuckets(e0_2 e0_2Var, int i) {
        this.billingHelper.i(new BucketsPurchaseCallback(this, e0_2Var, i));
    }

    private void grantBundle(e0_2 e0_2Var, int i, int i2) {
        this.billingHelper.i(new BundlePurchaseCallback(this, e0_2Var, i, i2));
    }

    private void grantHints(e0_2 e0_2Var, int i) {
        this.billingHelper.i(new HintsPurchaseCallback(this, e0_2Var, i));
    }

    /**
     * Builds the displayed catalogue. The premium, hint and bundle offers appear only while no
     * premium SKU is stored; bucket packs are always listed. The second and third constructor
     * arguments match the amounts granted in b and onSuccess; for example, bundle2 gives 80 hints
     * and 40 buckets. Prices are read from whatever b saved into AppPrefs.
     */
    public static List<ShopItem> getShopItems() {
        List<ShopItem> list = new ArrayList<>();
        if (!AppPrefs.hasPremiumSku()) {
            list.add(new ShopItem("premiumversionlifetime", 0, 0, 3, AppPrefs.getSkuPrice("premiumversionlifetime"), R.drawable.blue_sticker_2, 0, "", R.drawable.bundle_1));
            list.add(new ShopItem("10hints", 10, 0, 0, AppPrefs.getSkuPrice("10hints"), R.drawable.blue_sticker_2, 0, "", R.drawable.bundle_1));
            list.add(new ShopItem("50hints", 50, 0, 0, AppPrefs.getSkuPrice("50hints"), R.drawable.green_sticker_2, 0, "", R.drawable.bundle_1));
            list.add(new ShopItem("bundle1", 30, 20, 2, AppPrefs.getSkuPrice("bundle1"), R.drawable.green_sticker_2, 15, App.getInstance().getString(R.string.bundle_name_1), R.drawable.bundle_1));
            list.add(new ShopItem("bundle2", 80, 40, 2, AppPrefs.getSkuPrice("bundle2"), R.drawable.blue_sticker_2, 40, App.getInstance().getString(R.string.bundle_name_2), R.drawable.bundle_2));
            list.add(new ShopItem("bundle3", 150, 100, 2, AppPrefs.getSkuPrice("bundle3"), R.drawable.pink_sticker, 55, App.getInstance().getString(R.string.bundle_name_3), R.drawable.bundle_3));
            list.add(new ShopItem("bundle4", 500, 300, 2, AppPrefs.getSkuPrice("bundle4"), R.drawable.red_sticker_2, 70, App.getInstance().getString(R.string.bundle_name_4), R.drawable.bundle_1));
        }
        list.add(new ShopItem("20buckets", 0, 20, 1, AppPrefs.getSkuPrice("20buckets"), R.drawable.green_sticker_2, 0, "", R.drawable.bundle_1));
        list.add(new ShopItem("50buckets", 0, 50, 1, AppPrefs.getSkuPrice("50buckets"), R.drawable.blue_sticker_2, 0, "", R.drawable.bundle_1));
        list.add(new ShopItem("100buckets", 0, 100, 1, AppPrefs.getSkuPrice("100buckets"), R.drawable.green_sticker_2, 30, "", R.drawable.bundle_1));
        list.add(new ShopItem("300buckets", 0, 300, 1, AppPrefs.getSkuPrice("300buckets"), R.drawable.blue_sticker_2, 50, "", R.drawable.bundle_1));
        return list;
    }

    /**
     * Returns false when the connectivity service is unavailable, when there is no active network,
     * or when the active network is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Handles a finished inventory query. It saves prices only on the first load, reconciles the
     * stored premium SKU with the premium purchases still owned, and queues grants for the in-app
     * purchases listed. It then sets inventoryLoaded and posts InventoryReloadEvent with a null
     * error.
     */
    @Override 
    public void b(v_2.c_2 c_2Var) {
        if (!inventoryLoaded) {
            // Each entry of d_2.a is used as a key into the inventory result, and the prices found
            // under that key are saved.
            for (String str : d0_2.a) {
                AppPrefs.saveSkuPrices(c_2Var.d(str).b());
            }
        }

        // Ends as the last PURCHASED premium SKU met across all keys, or null if none is found;
        // when several are owned, the one visited later wins.
        String str2 = null;

        for (String str3 : d0_2.a) {
            for (e0_2 e0_2Var : c_2Var.d(str3).a()) {
                if (e0_2.a_2.PURCHASED.equals(e0_2Var.c)) {
                    if (premiumSkus.contains(e0_2Var.a)) {
                        str2 = e0_2Var.a;
                    }
                }
            }
        }


        // Acts only when the owned premium SKU differs from the stored one. Example: stored
        // premiummonthly and nothing owned; the first pass records a start time, and premium is
        // cleared only on a later pass more than getPremiumDisableDuration milliseconds after that
        // time. Math.abs makes a clock moved backwards count as elapsed time too.
        // AllImagesUnlockedEvent is posted on every mismatch, even while premium is still kept.
        if (!Objects.equals(str2, AppPrefs.getPremiumSku())) {
            if (str2 != null) {
                AppPrefs.setPremiumSku(str2);
            } else {
                // No premium purchase owned any more: drop premium only once the grace period has passed
                if (AppPrefs.getPremiumDisableStartTime() == 0) {
                    AppPrefs.setPremiumDisableStartTime(System.currentTimeMillis());
                }
                if (Math.abs(System.currentTimeMillis() - AppPrefs.getPremiumDisableStartTime()) > AppPrefs.getPremiumDisableDuration()) {
                    AppPrefs.setPremiumSku(null);
                }
            }
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }

        // Grants are queued for every in-app purchase in the result, matched on SKU only and
        // without the PURCHASED check used in the premium scan above.
        for (e0_2 e0_2Var2 : c_2Var.d("inapp").a()) {
            String str4 = e0_2Var2.a;
            // The amounts here must stay in step with the same cases in onSuccess and with
            // getShopItems. Any SKU not listed, including premiumversionlifetime, gets no grant.
            switch (str4) {
                case "50hints":
                    grantHints(e0_2Var2, 50);
                    break;
                case "300buckets":
                    grantBuckets(e0_2Var2, 300);
                    break;
                case "100buckets":
                    grantBuckets(e0_2Var2, 100);
                    break;
                case "50buckets":
                    grantBuckets(e0_2Var2, 50);
                    break;
                case "20buckets":
                    grantBuckets(e0_2Var2, 20);
                    break;
                case "100hints":
                    grantHints(e0_2Var2, 100);
                    break;
                case "bundle1":
                    grantBundle(e0_2Var2, 30, 20);
                    break;
                case "bundle4":
                    grantBundle(e0_2Var2, 500, 300);
                    break;
                case "bundle3":
                    grantBundle(e0_2Var2, 150, 100);
                    break;
                case "bundle2":
                    grantBundle(e0_2Var2, 80, 40);
                    break;
                case "10hints":
                    grantHints(e0_2Var2, 10);
                    break;
            }
        }
        // Set only after the grants are queued, so any later call to b skips saving prices.
        inventoryLoaded = true;
        EventBus.getDefault().post(new InventoryReloadEvent(null));
    }

    /**
     * On a failed query, posts AllImagesUnlockedEvent and then InventoryReloadEvent carrying the
     * exception, where b posts the same event with null.
     */
    @Override 
    public void f(int i, Exception exc) {
        EventBus.getDefault().post(new AllImagesUnlockedEvent());
        EventBus.getDefault().post(new InventoryReloadEvent(exc));
    }

    @Override 
    public void onSuccess(e0_2 e0_2Var) {
        String str;
        if (e0_2.a_2.PURCHASED != e0_2Var.c) {
            return;
        }
        AppPrefs.setLoginOfferRequested();
        if (premiumSkus.contains(e0_2Var.a)) {
            AppPrefs.setPremiumSku(e0_2Var.a);
            EventBus.getDefault().post(new AllImagesUnlockedEvent());
        }
        Bundle bundle = null;

        // Logging happens in up to two places: one category event for consumables in the switch
        // below, and a separate event for the lifetime or subscription SKUs after it.
        AppEventsLogger instance = AppEventsLogger.newLogger(this);
        String str2 = e0_2Var.a;
        // The grant amounts must match the switch in b; the default case covers the premium SKUs
        // and any unknown SKU.
        switch (str2) {
            case "50hints":
                grantHints(e0_2Var, 50);
                str = "PurchaseHintsAndroid";
                break;
            case "300buckets":
                grantBuckets(e0_2Var, 300);
                str = "PurchaseBucketsAndroid";
                break;
            case "100buckets":
                grantBuckets(e0_2Var, 100);
                str = "PurchaseBucketsAndroid";
                break;
            case "50buckets":
                grantBuckets(e0_2Var, 50);
                str = "PurchaseBucketsAndroid";
                break;
            case "20buckets":
                grantBuckets(e0_2Var, 20);
                str = "PurchaseBucketsAndroid";
                break;
            case "100hints":
                grantHints(e0_2Var, 100);
                str = "PurchaseHintsAndroid";
                break;
            case "bundle1":
                grantBundle(e0_2Var, 30, 20);
                str = "PurchaseBundleAndroid";
                break;
            case "bundle4":
                grantBundle(e0_2Var, 500, 300);
                str = "PurchaseBundleAndroid";
                break;
            case "bundle3":
                grantBundle(e0_2Var, 150, 100);
                str = "PurchaseBundleAndroid";
                break;
            case "bundle2":
                grantBundle(e0_2Var, 80, 40);
                str = "PurchaseBundleAndroid";
                break;
            case "10hints":
                grantHints(e0_2Var, 10);
                str = "PurchaseHintsAndroid";
                break;
            default:
                str = null;
                break;
        }
        // str is still null for premium and unknown SKUs, so only consumable purchases log a
        // category event here.
        if (str != null) {
            bundle = new Bundle();
            bundle.putString("sku", e0_2Var.a);
            instance.logEvent(str, bundle);
        }
        String str3 = e0_2Var.a;
        boolean z = false;
        // Lifetime and subscription purchases also log the days since install, each with its own
        // analytics event.
        if ("premiumversionlifetime".equals(str3)) {
            Analytics.logEventWithValue(Analytics.Event.PremiumLifetimePurchaseDay, InstallTips.getDaysSinceInstall());
            bundle = new Bundle();
            bundle.putString("sku", e0_2Var.a);
            instance.logEvent("PurchaseLifetimeAndroid", bundle);
        }
        String str4 = e0_2Var.a;
        if ("premiummonthly".equals(str4)) {
            Analytics.logEventWithValue(Analytics.Event.MonthsSubscriptionPurchaseDays, InstallTips.getDaysSinceInstall());
            bundle = new Bundle();
            bundle.putString("sku", e0_2Var.a);
            instance.logEvent("SubscriptionMonthAndroid", bundle);
            z = true;
        }
        String str5 = e0_2Var.a;
        if ("premiumyearly".equals(str5)) {
            Analytics.logEventWithValue(Analytics.Event.AnnualSubscriptionPurchaseDays, InstallTips.getDaysSinceInstall());
            bundle = new Bundle();
            bundle.putString("sku", e0_2Var.a);
            instance.logEvent("SubscriptionYearAndroid", bundle);
            z = true;
        }
        String str6 = e0_2Var.a;
        if ("premiumweekly".equals(str6)) {
            Analytics.logEventWithValue(Analytics.Event.WeekSubscriptionPurchaseDays, InstallTips.getDaysSinceInstall());
            bundle = new Bundle();
            bundle.putString("sku", e0_2Var.a);
            instance.logEvent("SubscriptionWeekAndroid", bundle);
            z = true;
        }
        // Subscriptions are not counted as generic purchase successes
        if (!z) {
            Analytics.logEvent(Analytics.Event.PurchasesSuccess, e0_2Var.a);
        }
    }

    /**
     * str is the product type and str2 the SKU, as passed by purchase; a null SKU does nothing.
     * The purchase start is queued with the helper's i, so it runs only once the helper hands over
     * a g_2. The helper's n() result is then passed as the last argument.
     */
    public void launchPurchase(String str, String str2) {
        if (str2 == null) {
            return;
        }
        System.err.println("purchase " + str2 + " - " + this);
        this.billingHelper.i(new l_2.c_2() {
            @Override 
            public void b(g_2 helper) {
                Analytics.logEvent(Analytics.Event.PurchasesInit, str2);
                helper.c(str, str2, null, billingHelper.n());
            }
        });
    }

    @Override 
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Every activity result is forwarded to the helper's q after the superclass has handled
        // it.
        this.billingHelper.q(i, i2, intent);
    }

    @Subscribe
    public void onConsumeAllEvent(ConsumeAllEvent consumeAllEvent) {
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The helper is prepared with f and given this activity through l before queryInventory
        // sends its request on the same helper.
        this.billingHelper.f();
        this.billingHelper.l(this);
        queryInventory();
    }

    @Override 
    protected void onDestroy() {
        // h is called on the helper before the superclass teardown runs.
        this.billingHelper.h();
        super.onDestroy();
    }

    /**
     * Builds one request listing every in-app and subscription SKU that the code sells or grants,
     * including 100hints. It sends the request with this activity as receiver, so the result
     * arrives in b or f.
     */
    public void queryInventory() {
        v_2.d_2 d_2Var = v_2.d_2.b();
        d_2Var.d();
        d_2Var.g("inapp", "premiumversionlifetime", "10hints", "50hints", "100hints", "bundle1", "bundle2", "bundle3", "bundle4", "20buckets", "50buckets", "100buckets", "300buckets");
        d_2Var.g("subs", "premiumweekly", "premiummonthly", "premiumyearly");
        this.billingHelper.d(d_2Var, this);
    }

    /**
     * Sticky, so a request posted before this subscriber is registered is still delivered.
     * Removing it first means the same request is not delivered again to a later subscriber.
     */
    @Subscribe(sticky = true)
    public void purchase(PurchaseRequestEvent purchaseRequestEvent) {
        EventBus.getDefault().removeStickyEvent(purchaseRequestEvent);
        if (!TextUtils.isEmpty(AppPrefs.getSkuPrice("premiumversionlifetime"))) {
            Analytics.logEvent(Analytics.Event.PurchasesFailBlocked);
        } else if (!isNetworkAvailable()) {
            // With no network, shows a short toast (duration 0 is LENGTH_SHORT) and drops the
            // request.
            Toast.makeText(this, R.string.no_internet_connection, 0).show();
        } else {
            launchPurchase(purchaseRequestEvent.getProductType(), purchaseRequestEvent.getSku());
        }
    }
}
