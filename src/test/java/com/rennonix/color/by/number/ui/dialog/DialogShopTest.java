/*
 * Runs a game until it has no buckets left, then buys a pack in the shop dialog that opens,
 * checking both the stored count and the dialog's counter. A helper finds the shop row for a
 * product by matching each visible row's adapter position against ShopActivity's item list, so the
 * dialog's list must keep that list's order.
 */
package com.rennonix.color.by.number.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.ShopItem;
import com.rennonix.color.by.number.ui.activity.GameActivity;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.activity.ShopActivity;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppPrefs;
import le.l_2;

@RunWith(RobolectricTestRunner.class)
public class DialogShopTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @After
    public void unpaid() {
        l_2.resetForTest();
    }

    private static void tap(Dialog shop, String sku) throws Exception {
        List<ShopItem> items = ShopActivity.getShopItems();
        RecyclerView list = shop.findViewById(R.id.shopRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // getAdapterPosition gives -1 for a row not bound to a position, which the check
            // skips.
            int position = list.getChildViewHolder(row).getAdapterPosition();
            if (position >= 0 && items.get(position).getSku().equals(sku)) {
                row.performClick();
                // Gives the purchase result time to reach the stored count and the counter before
                // the caller checks them.
                Launch.idle(500);
                return;
            }
        }
        // Only laid-out rows are searched, so a product scrolled off screen also ends up here.
        throw new AssertionError("no row for " + sku);
    }

    /** No buckets left in a game: the shop dialog opens, buys a pack there, and its counter follows. */
    @Test
    public void noBucketsOpensTheShopThatBuysInGame() throws Exception {
        l_2.setPurchasesSucceedForTest(true);
        MainActivity main = Launch.main(null);
        Level level = null;
        // Takes the popular level named nature/sun; the last match wins, and level stays null if
        // none is listed.
        for (Level popular : AmazonApi.getInstance().getPopularLevels()) {
            if ("nature/sun".equals(popular.getFileName())) level = popular;
        }
        main.startActivity(GameActivity.createIntent(main, level));
        GameActivity game = Launch.next(main, GameActivity.class);
        // The main screen is stopped behind the game (Robolectric leaves it resumed).
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);
        // Gives the game three seconds to load before the bucket count is emptied.
        Launch.idle(3000);
        // With zero buckets the bucket button opens the shop instead of filling.
        AppPrefs.setBuckets(0);

        game.findViewById(R.id.useBucket).performClick();
        Launch.idle(1000);
        Dialog shop = ShadowDialog.getLatestDialog();
        assertTrue(shop instanceof DialogShop && shop.isShowing());
        tap(shop, "20buckets");
        // Starting from zero, buying 20buckets must leave exactly 20.
        assertEquals(20, AppPrefs.getBuckets());
        assertEquals("20", ((TextView) shop.findViewById(R.id.bucketsCount)).getText().toString());
    }
}
