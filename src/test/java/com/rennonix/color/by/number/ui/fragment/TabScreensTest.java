/*
 * Robolectric tests of the gallery, my colorings, daily and shop tabs against the bundled sample
 * catalogue, driven through the Screens helpers shown, all, cards, tap and await. newPage
 * lengthens the catalogue's "new2" list in a temp copy and always restores ASSETS afterwards.
 * texts gathers every TextView string under a view, child finds a list row by its text, pull sends
 * a downward drag gesture, and joined inspects jigsaw cards for tiles moved toward each other. The
 * jigsaw test pauses and resumes the activity by reflection to stand for a trip through the game.
 */
package com.rennonix.color.by.number.ui.fragment;

import static com.rennonix.color.by.number.ui.Screens.all;
import static com.rennonix.color.by.number.ui.Screens.await;
import static com.rennonix.color.by.number.ui.Screens.cards;
import static com.rennonix.color.by.number.ui.Screens.shown;
import static com.rennonix.color.by.number.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Step;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.adapter.view_holder.AdViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.CrossPromoViewHolder;
import com.rennonix.color.by.number.ui.adapter.view_holder.JigsawColoringViewHolder;
import com.rennonix.color.by.number.ui.dialog.ClearColoringDialog;
import com.rennonix.color.by.number.ui.dialog.DialogKeysInfo;
import com.rennonix.color.by.number.ui.dialog.PremiumDialog;
import com.rennonix.color.by.number.ui.view.PreviewView;
import com.rennonix.color.by.number.ui.view.ViewPagerItemGalleryV2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.media.AppPrefs;
import data.ProgressRepository;
import server.GameServer;

/** The screens behind the gallery, my colorings, daily and shop tabs, on the sample catalogue. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

    /**
     * Bundled catalogue; newPage points the server back at it after each swap.
     */
    private static final File ASSETS = new File("src/main/assets/files.json");

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Test
    public void galleryShowsNewPopularAndEventPages() throws Exception {
        MainActivity main = Launch.main(null);
        List<ViewPagerItemGalleryV2> pages = all(shown(main).getView(), ViewPagerItemGalleryV2.class);
        // The gallery has three pages in this order: new, popular, event.
        assertEquals(3, pages.size());

        // new: the new list mixed with the jigsaw puzzles, a 2x2 one among them
        assertTrue(cards(pages.get(0)).containsAll(Arrays.asList("nature/mountain", "animals/fish",
                "jigsaw/2021.06.01_10.00.00.000_1", "jigsaw/2021.06.01_10.00.00.000_2", "jigsaw4x_simple/2021.05.20_10.00.00.000_1", "jigsaw4x_simple/2021.05.20_10.00.00.000_2", "jigsaw4x_simple/2021.05.20_10.00.00.000_3", "jigsaw4x_simple/2021.05.20_10.00.00.000_4")));
        // popular, in the catalogue's order
        assertEquals(Arrays.asList("animals/fish", "nature/sun", "animals/bird", "flowers/rose", "nature/mountain"),
                cards(pages.get(1)));
        // event: its jigsaw part stands as the whole pair
        assertEquals(Arrays.asList("jigsaw/2021.06.01_10.00.00.000_1", "jigsaw/2021.06.01_10.00.00.000_2", "nature/sun", "exclusive/2021.11.20_12.00.00.001"),
                cards(pages.get(2)));
        // texts collects every TextView under the view, so this passes wherever on the screen the
        // text appears.
        assertTrue(texts(shown(main).getView()).contains("Winter"));
        assertTrue(texts(main.findViewById(R.id.categoriesRecyclerView)).containsAll(Arrays.asList("Animals", "Flowers", "Nature", "Jigsaw")));
    }

    /** The view holders on the new page, with the catalogue's new list lengthened by the given names. */
    private static List<Object> newPage(String... more) throws Exception {
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(ASSETS.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : more) {
            // Names are appended as given, repeats included, so the list can be lengthened by
            // reusing existing levels.
            catalog.getAsJsonArray("new2").add(name);
        }
        File longer = File.createTempFile("files", ".json");
        longer.deleteOnExit();
        Files.write(longer.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        // The swap has to happen before Launch.main so the activity loads the longer list.
        GameServer.setCatalog(longer);
        try {
            MainActivity main = Launch.main(null);
            View fresh = all(shown(main).getView(), ViewPagerItemGalleryV2.class).get(0);
            // Only rows the RecyclerView has laid out are children, which is why callers add
            // enough names to reach the row they look for.
            RecyclerView list = all(fresh, RecyclerView.class).get(0);
            List<Object> holders = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                holders.add(list.getChildViewHolder(list.getChildAt(i)));
            }
            return holders;
        } finally {
            // Runs even if launching or the lookup fails, so other tests keep the bundled
            // catalogue.
            GameServer.setCatalog(ASSETS);
        }
    }

    /** Enough new levels to reach the feed's tenth row, which holds the cross-promo card. */
    @Test
    public void newPageCarriesTheCrossPromoCard() throws Exception {
        List<Object> holders = newPage("animals/bird", "flowers/rose", "nature/sun", "jigsaw/2021.06.01_10.00.00.000_2");
        // Only presence among the laid-out rows is checked, not the exact position.
        assertTrue(holders.stream().anyMatch(holder -> holder instanceof CrossPromoViewHolder));
    }

    /** Enough new levels to reach the feed's thirteenth row: a native ad for a free player, none with premium. */
    @Test
    public void newPageCarriesTheNativeAdForAFreePlayer() throws Exception {
        String[] more = {"animals/bird", "flowers/rose", "nature/sun", "animals/bird", "flowers/rose", "nature/sun",
                "animals/bird", "flowers/rose", "nature/sun", "animals/bird", "flowers/rose", "nature/sun"};
        // Twelve extra names push the list far enough for the ad row to be laid out.
        assertTrue(newPage(more).stream().anyMatch(holder -> holder instanceof AdViewHolder));
        AppPrefs.setPremiumSku("premium");
        // With a premium SKU stored, the same lengthened list is rebuilt without any ad holder.
        assertFalse(newPage(more).stream().anyMatch(holder -> holder instanceof AdViewHolder));
    }

    @Test
    public void pullToRefreshStopsWhenTheCatalogueArrives() throws Exception {
        MainActivity main = Launch.main(null);
        SwipeRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        pull(refresh);
        // The drag starts a refresh at once; the await then passes only after the catalogue reply
        // stops it.
        assertTrue(refresh.isRefreshing());
        assertTrue(await(() -> !refresh.isRefreshing()));
        assertEquals(3, all(shown(main).getView(), ViewPagerItemGalleryV2.class).size());
    }

    @Test
    public void categoryOpensFromTheStripSwitchesAndGoesBack() throws Exception {
        MainActivity main = Launch.main(null);
        // child picks the strip row whose texts include the category name.
        tap(child(main.findViewById(R.id.categoriesRecyclerView), "Flowers"));
        // The cast fails if the category screen is not the one in front.
        CategoryFragmentV2 category = (CategoryFragmentV2) shown(main);
        View screen = category.getView();
        assertEquals("Flowers", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(cards(screen).contains("flowers/rose"));

        // The category screen has its own strip; picking another category updates the title and
        // cards in the same view.
        tap(child(screen.findViewById(R.id.categoriesRecyclerView), "Jigsaw"));
        assertEquals("Jigsaw", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertTrue(cards(screen).containsAll(Arrays.asList("jigsaw/2021.06.01_10.00.00.000_1", "jigsaw4x_simple/2021.05.20_10.00.00.000_4")));

        tap(screen.findViewById(R.id.backButton));
        // Back returns to the gallery fragment.
        assertTrue(shown(main) instanceof GalleryFragmentV2);
    }

    /** Both parts won, the second last, while the game covered the main screen: back there the card joins its tiles. */
    @Test
    public void jigsawJoinsWhenItsLastPartIsWon() throws Exception {
        // The first part is won before launch, so only the second win is new.
        ProgressRepository.getInstance().saveLevelProgress("jigsaw/2021.06.01_10.00.00.000_1");
        MainActivity main = Launch.main(null);
        // Pausing through reflection mimics the game covering the main screen.
        ReflectionHelpers.callInstanceMethod(main, "performPause");
        // as the game leaves a win
        ProgressRepository.getInstance().saveLevelProgress("jigsaw/2021.06.01_10.00.00.000_2");
        AppPrefs.setLastFinishedImageId("jigsaw/2021.06.01_10.00.00.000_2");
        // Resuming with false and a reason string mimics coming back from the game after the win.
        ReflectionHelpers.callInstanceMethod(main, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "back from game"));
        // the first page that binds the pair plays it
        assertTrue(await(() -> joined(shown(main).getView())));
        // The last finished id is cleared once the join has played.
        assertNull(AppPrefs.getLastFinishedImageId());
    }

    @Test
    public void dailyShowsTheDaysUpToTodayNewestFirstWithKeysInfoAndRefresh() throws Exception {
        // Formatted in the default locale; with ASCII digits of fixed width, string order of
        // yyyy.MM.dd matches date order, so a November key sorts before a December key of the same
        // year.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
        List<String> expected = new ArrayList<>();
        String[][] catalogue = {{"2026.12.16", "daily/star"}, {"2026.12.15", "daily/moonE"}, {"2026.11.30", "daily/leaf"}};
        // Only days up to today are expected, so the expectation fits whichever day the test runs;
        // the table is already newest first, as the screen must be.
        for (String[] day : catalogue) if (day[0].compareTo(today) <= 0) expected.add(day[1]);
        MainActivity main = Launch.main(null);
        tap(main.findViewById(R.id.tab3));
        View daily = shown(main).getView();
        assertEquals(expected, cards(daily));
        // Month headings and the day number are checked only when the November day is already
        // shown.
        if (expected.contains("daily/leaf")) assertTrue(texts(daily).containsAll(Arrays.asList("December", "November", "30")));

        tap(daily.findViewById(R.id.keysCountIcon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogKeysInfo && dialog.isShowing());
        dialog.dismiss();

        SwipeRefreshLayout refresh = daily.findViewById(R.id.refreshLayout);
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        assertTrue(await(() -> !refresh.isRefreshing()));
        // After a refresh the page shows the same days in the same order.
        assertEquals(expected, cards(daily));
    }

    @Test
    public void myColoringsDeleteRemovesTheColouring() throws Exception {
        // One step makes nature/sun a started colouring that my colorings lists.
        ProgressRepository.getInstance().addStep("nature/sun", new Step(1, 1));
        MainActivity main = Launch.main(null);
        tap(main.findViewById(R.id.tab2));
        View mine = shown(main).getView();
        // Waits for the list to load; the next line checks its content.
        await(() -> !cards(mine).isEmpty());
        assertEquals(Arrays.asList("nature/sun"), cards(mine));

        tap(mine.findViewById(R.id.deleteImage));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ClearColoringDialog && dialog.isShowing());
        // The exit button confirms the clear in this dialog.
        tap(dialog.findViewById(R.id.exit));
        assertTrue(await(() -> cards(mine).isEmpty()));
        // Clearing removes the stored steps, not just the card.
        assertTrue(ProgressRepository.getInstance().getSteps("nature/sun").isEmpty());

        // the empty page's plus goes to the gallery
        tap(all(mine, View.class).stream().filter(v -> v.getId() == R.id.plusButton).findFirst().get());
        assertTrue(shown(main) instanceof GalleryFragmentV2);
    }

    @Test
    public void shopListsItemsAndItsPremiumCardOpensThePremiumDialog() throws Exception {
        MainActivity main = Launch.main(null);
        tap(main.findViewById(R.id.tab4));
        View shop = shown(main).getView();
        assertTrue(texts(shop).containsAll(Arrays.asList("Premium", "Starter pack", "Mega pack")));
        // A fresh launch shows three hints in the shop header.
        assertEquals("3", ((TextView) shop.findViewById(R.id.hintsCount)).getText().toString());

        tap(child(shop.findViewById(R.id.shopRecyclerView), "Premium"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PremiumDialog && dialog.isShowing());
    }

    /** Whether a jigsaw card of the house pair shows its tiles moved together. */
    private static boolean joined(View root) {
        // Only jigsaw rows count; for the pair whose first tile is part _1, the first tile must be
        // shifted right and the second left, so the tiles have slid toward each other.
        for (RecyclerView list : all(root, RecyclerView.class)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!(list.getChildViewHolder(list.getChildAt(i)) instanceof JigsawColoringViewHolder)) continue;
                List<PreviewView> tiles = all(list.getChildAt(i), PreviewView.class);
                if (tiles.get(0).getLevel().getFileName().equals("jigsaw/2021.06.01_10.00.00.000_1")
                        && tiles.get(0).getTranslationX() > 0 && tiles.get(1).getTranslationX() < 0) return true;
            }
        }
        return false;
    }

    private static List<String> texts(View root) {
        // Texts come out in the order all() visits the views.
        return all(root, TextView.class).stream().map(t -> t.getText().toString()).collect(java.util.stream.Collectors.toList());
    }

    /** The list's child that shows the text. */
    private static View child(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        // The error lists every text in the list to show what was there instead.
        throw new AssertionError("no " + text + " in " + texts(list));
    }

    /** A finger pulled down the layout from its top. */
    private static void pull(View v) {
        // All events share one down time t, and each event's time moves on by its y in
        // milliseconds.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        // Down at y = 5 near the top, sixteen moves in 25-pixel steps down to 400, then up at 400,
        // far enough to pass the refresh layout's trigger distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 400; y += 25) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }
}
