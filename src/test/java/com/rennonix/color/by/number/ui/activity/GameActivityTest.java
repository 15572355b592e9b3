/*
 * Runs GameActivity with native graphics on the sample levels GameServer serves. Most tests open
 * the main screen, mark tutorials as already seen in AppPrefs, start a level through start(), and
 * wait in ready() for the palette adapter and then two more seconds. Touches are placed and
 * painted pixels read through private GameView fields (scale, panOffset, bitmapWidth, pixelColors,
 * areas, colorIdMap) via ReflectionHelpers, so renaming one of those fields breaks these tests.
 * Boost counts are checked both in AppPrefs and in the matching text views.
 */
package com.rennonix.color.by.number.ui.activity;

import static com.rennonix.color.by.number.ui.Screens.card;
import static com.rennonix.color.by.number.ui.Screens.shown;
import static com.rennonix.color.by.number.ui.Screens.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.api.SyncDataAsyncTask;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.PreviewManager;
import com.rennonix.color.by.number.ui.adapter.ColorAdapter;
import com.rennonix.color.by.number.ui.dialog.DialogControlModeTutorial;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.media.AppPrefs;
import coloring.ColorArea;
import coloring.ColorCount;
import coloring.FloatPoint;
import data.ProgressRepository;
import server.GameServer;

/** The game screen on the sample levels of the server stand-in: open, paint, boosts, tools, progress, tutorials, leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once, before any test.
        Launch.server();
    }

    /** A free vector card on the gallery opens the game: its line art, coloured twin and SVG come from the server, board and palette show. */
    @Test
    public void cardOpensTheLevelWithBoardAndPalette() throws Exception {
        MainActivity main = Launch.main(null);
        // card() returns null when that card is not shown on the first screen, and tapCard then
        // fails.
        tapCard(card(shown(main).getView(), "nature/mountain"));
        GameActivity game = ready(Launch.next(main, GameActivity.class));

        // The loading overlay is gone once all files have loaded.
        assertEquals(View.GONE, game.findViewById(R.id.progressRoot).getVisibility());
        GameView board = board(game);
        // The palette and the board agree on four colours.
        assertEquals(4, palette(game).getAdapter().getItemCount());
        assertEquals(4, board.getColors().size());
        // Set from the downloaded SVG, which is drawn above the board.
        assertNotNull(ReflectionHelpers.getField(board, "overlayPicture"));
        assertTrue(GameServer.requests().contains("GET /cdn.example/nature/mountain.svg 200"));
        Bitmap shot = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the board into an offscreen bitmap; a non-zero centre pixel (0 is fully
        // transparent) shows the picture was drawn there.
        board.draw(new Canvas(shot));
        assertNotEquals(0, shot.getPixel(board.getWidth() / 2, board.getHeight() / 2));
    }

    /** On a tablet (bool/tablet from values-sw600dp) a card opens the game as TabletGameActivity. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOpensTheTabletGame() throws Exception {
        MainActivity main = Launch.main(null);
        tapCard(card(shown(main).getView(), "animals/fish"));
        // sw600dp selects the tablet resources, and the card then starts TabletGameActivity.
        assertNotNull(Launch.next(main, TabletGameActivity.class));
    }

    /** Tap a swatch, paint its areas by touch and drag, long press another colour; finished colours get ticked, or leave when so set. */
    @Test
    public void colourByNumber() throws Exception {
        MainActivity main = Launch.main(null);
        // Without these two settings the first touch would end the tutorial rather than paint, and
        // finished colours would leave the palette, shifting the swatch indices used below.
        AppPrefs.setFirstGameTutorialShown();
        AppPrefs.setRemoveFinishedColors(false);
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        GameView board = board(game);
        RecyclerView palette = palette(game);
        ColorAdapter adapter = (ColorAdapter) palette.getAdapter();

        // Clicking the second swatch selects its colour.
        palette.getChildAt(1).performClick();
        ColorCount second = swatch(palette, 1);
        assertEquals(second.getColor(), adapter.getSelectedId());
        // The first area of that colour; a short stroke on its label is expected to finish the
        // colour, as isDone() checks.
        ColorArea area = areaOf(board, second.getColor());
        float[] at = onScreen(board, area);
        touch(board, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // A 2 px move, then lift: a short stroke, not a tap.
        touch(board, MotionEvent.ACTION_MOVE, at[0] + 2, at[1] + 2);
        touch(board, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2);
        Launch.idle(500);
        assertEquals(second.getColor(), pixel(board, area.getX(), area.getY()));
        assertTrue(second.isDone());
        // Finished colours stay (4 rows) because removal is off; the swatch hides its number
        // instead.
        assertEquals(4, adapter.getItemCount());
        assertEquals(View.INVISIBLE, palette.getChildAt(1).findViewById(R.id.colorNumber).getVisibility());
        assertNotEquals("0%", ((TextView) game.findViewById(R.id.finishColorProgressText)).getText().toString());

        ColorCount third = swatch(palette, 2);
        at = onScreen(board, areaOf(board, third.getColor()));
        touch(board, MotionEvent.ACTION_DOWN, at[0], at[1]);
        // Held 1200 ms before lifting: a long press on an area of another colour selects that
        // colour.
        Launch.idle(1200);
        touch(board, MotionEvent.ACTION_UP, at[0], at[1]);
        assertEquals(third.getColor(), adapter.getSelectedId());

        AppPrefs.setRemoveFinishedColors(true);
        Thread.sleep(400);  // GameView times double taps by the wall clock
        touch(board, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(board, MotionEvent.ACTION_UP, at[0], at[1]);
        Launch.idle(500);
        // With removal on, finishing the third colour takes its row out: 4 becomes 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals(-1, adapter.indexOfColor(third.getColor()));

        // a selection set on the palette marks its new row too
        int row = swatch(palette, 0).getColor() == adapter.getSelectedId() ? 2 : 0;
        assertEquals(View.INVISIBLE, palette.getChildAt(row).findViewById(R.id.colorProgress).getVisibility());
        adapter.setSelectedColor(swatch(palette, row).getColor(), new Pair<>(1, 2));
        Launch.idle(100);
        // The progress view shows on the row that setSelectedColor just marked.
        assertEquals(View.VISIBLE, palette.getChildAt(row).findViewById(R.id.colorProgress).getVisibility());
    }

    /** Two fingers spreading zoom in and show the zoom-out button, which fits the picture back. */
    @Test
    public void pinchZoomAndZoomOutButton() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        GameView board = board(game);
        // The fitted scale, the reference for both the zoom and the zoom-out checks.
        float fit = ReflectionHelpers.getField(board, "scale");
        // the fitted picture lies wholly inside the board
        FloatPoint pan = ReflectionHelpers.getField(board, "panOffset");
        int width = ReflectionHelpers.getField(board, "bitmapWidth");
        int height = ReflectionHelpers.getField(board, "bitmapHeight");
        // Both corners of the scaled bitmap lie within the board's bounds.
        assertTrue(pan.x >= 0 && pan.y >= 0 && pan.x + width * fit <= board.getWidth() && pan.y + height * fit <= board.getHeight());
        View zoom = game.findViewById(R.id.zoomBtn);
        assertEquals(View.GONE, zoom.getVisibility());

        float cx = board.getWidth() / 2f;
        float cy = board.getHeight() / 2f;
        // The first finger goes down 20 px left of centre; the next event adds a second finger
        // with pointer index 1 encoded in the action bits.
        touch(board, MotionEvent.ACTION_DOWN, cx - 20, cy);
        pinch(board, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 40);
        // The spread grows from 40 to 80 to 120 px, three times the start, so the scale is
        // expected to more than double.
        pinch(board, MotionEvent.ACTION_MOVE, cx, cy, 80);
        pinch(board, MotionEvent.ACTION_MOVE, cx, cy, 120);
        // A single-pointer up ends the gesture.
        touch(board, MotionEvent.ACTION_UP, cx - 60, cy);
        assertTrue((float) ReflectionHelpers.getField(board, "scale") > fit * 2);
        assertEquals(View.VISIBLE, zoom.getVisibility());

        zoom.performClick();
        Launch.idle(500);
        assertEquals(View.GONE, zoom.getVisibility());
        // Back to the fitted scale within 1 %.
        assertEquals(fit, (float) ReflectionHelpers.getField(board, "scale"), fit * 0.01f);
    }

    /** A hint focuses an area of the selected colour and costs one; at zero it reads AD and plays a rewarded video for one; premium shows infinity. */
    @Test
    public void hints() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        TextView count = game.findViewById(R.id.hintsCount);
        // A fresh profile starts with 3 hints.
        assertEquals("3", count.getText().toString());

        game.findViewById(R.id.useHint).performClick();
        Launch.idle(1000);
        assertEquals(2, AppPrefs.getHints());
        assertEquals("2", count.getText().toString());
        // The hint zooms in on an area, which brings up the zoom-out button.
        assertEquals(View.VISIBLE, game.findViewById(R.id.zoomBtn).getVisibility());

        AppPrefs.setHints(0);
        // At zero hints the counter label switches to "AD".
        assertEquals("AD", count.getText().toString());
        game.findViewById(R.id.useHint).performClick();
        // Leaves 3 s for the rewarded video to play and pay; 0 becomes 1.
        Launch.idle(3000);
        assertEquals(1, AppPrefs.getHints());

        AppPrefs.setPremiumSku("premium");
        AppPrefs.setHints(0);
        // With premium, zero hints still reads infinity.
        assertEquals("\u221E", count.getText().toString());
        // Zooms out first, so the visible zoom-out button below proves the free hint zoomed in
        // again.
        game.findViewById(R.id.zoomBtn).performClick();
        Launch.idle(500);
        game.findViewById(R.id.useHint).performClick();
        Launch.idle(1000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.zoomBtn).getVisibility());
    }

    /** A hint spent in a game stays spent after the next sync with the server, which had the count from before. */
    @Test
    public void spentHintStaysSpentAfterSync() throws Exception {
        // Counts successful uploads so far; the loop below waits for the sync the main screen
        // starts, so the later sync can be told apart from it.
        long synced = syncs();
        MainActivity main = Launch.main(null);
        // Waits at most about 10 s for that start-up sync.
        for (int i = 0; i < 100 && syncs() == synced; i++) Launch.idle(100);
        AppPrefs.setFirstGameTutorialShown();
        // The count the server got in that sync, before the hint is spent.
        int hints = AppPrefs.getHints();
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        game.findViewById(R.id.useHint).performClick();
        game.finish();
        SyncDataAsyncTask.startSync();
        // Waits for one more successful upload, then 500 ms for the reply to be applied.
        for (int i = 0; i < 100 && syncs() == synced + 1; i++) Launch.idle(100);
        Launch.idle(500);
        // The server's older count did not bring the spent hint back.
        assertEquals(hints - 1, AppPrefs.getHints());
    }

    private static long syncs() {
        // Each successful finished-level upload marks one sync.
        return GameServer.requests().stream().filter(request -> request.endsWith("addFinishedLevels 200")).count();
    }

    /** The first filled area reaches the hint-for-video milestone: the offer slides in, and its video pays two hints. */
    @Test
    public void hintForVideoOffer() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        View offer = game.findViewById(R.id.hintOfferContainer);
        // The offer's off-screen position, checked again after the reward.
        float hidden = offer.getTranslationX();

        paintSelected(game);
        Launch.idle(1000);
        // Fully slid in, at translation 0.
        assertEquals(0f, offer.getTranslationX(), 0.1f);
        offer.performClick();
        Launch.idle(3000);
        // 3 at the start plus the two hints the video pays.
        assertEquals(5, AppPrefs.getHints());
        assertEquals(hidden, offer.getTranslationX(), 0.1f);
    }

    /** A bucket fills every area of the selected colour and costs one (with none left the shop opens: DialogShopTest). */
    @Test
    public void buckets() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        GameView board = board(game);
        ColorAdapter adapter = (ColorAdapter) palette(game).getAdapter();
        // The colour selected when the game opens is the one the bucket fills.
        int colour = adapter.getSelectedId();

        game.findViewById(R.id.useBucket).performClick();
        Launch.idle(500);
        // One bucket spent leaves 2, in prefs and on the label.
        assertEquals(2, AppPrefs.getBuckets());
        assertEquals("2", ((TextView) game.findViewById(R.id.bucketsCount)).getText().toString());
        for (ColorArea area : areas(board)) {
            // Every area of the selected colour shows that colour at its label point.
            if (area.getColorId() == colour) assertEquals(colour, pixel(board, area.getX(), area.getY()));
        }
        // The finished colour has left the palette.
        assertEquals(-1, adapter.indexOfColor(colour));
    }

    /** On a finished colour a bucket or a hint only asks for another colour and spends nothing. */
    @Test
    public void boostsOnAFinishedColourSpendNothing() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        // Keeps the finished colour in the palette, so it stays selected after the first bucket.
        AppPrefs.setRemoveFinishedColors(false);
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        game.findViewById(R.id.useBucket).performClick();
        Launch.idle(500);
        // The first bucket finishes the colour and costs one.
        assertEquals(2, AppPrefs.getBuckets());

        game.findViewById(R.id.useBucket).performClick();
        game.findViewById(R.id.useHint).performClick();
        Launch.idle(500);
        // The second bucket and the hint both landed on the finished colour: counts unchanged and
        // a toast asks for another colour.
        assertEquals(2, AppPrefs.getBuckets());
        assertEquals(3, AppPrefs.getHints());
        assertEquals(game.getString(R.string.select_color), ShadowToast.getTextOfLatestToast());
    }

    /** The control mode button switches and stores the mode; the chosen highlight pattern marks the selected colour's areas. */
    @Test
    public void controlModeAndHighlightPattern() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        // A non-default pattern, so the board's pattern differs from DEFAULT_PATTERN.
        AppPrefs.setHighlightPatternId(2);
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        GameView board = board(game);

        boolean mode = AppPrefs.isGoogleMapsControlType();
        game.findViewById(R.id.changeControlTypeButton).performClick();
        assertEquals(!mode, AppPrefs.isGoogleMapsControlType());
        // The button flips both the stored setting and the board's field.
        assertEquals(!mode, (boolean) ReflectionHelpers.getField(board, "googleMapsControl"));

        int[][] dots = ReflectionHelpers.getField(board, "pattern");
        assertNotEquals(GameView.DEFAULT_PATTERN, dots);
        ColorArea area = areaOf(board, ((ColorAdapter) palette(game).getAdapter()).getSelectedId());
        // The pattern is indexed by x modulo its first length and y modulo the second; an
        // unpainted area of the selected colour shows that entry at its label point.
        assertEquals(dots[area.getX() % dots.length][area.getY() % dots[0].length], pixel(board, area.getX(), area.getY()));
    }

    /** Each fill stores its steps and the preview; reopening the level paints them again and seeds the percentage. */
    @Test
    public void progressSavedAndRestored() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        Level level = new Level("animals/fish", ".png");
        GameActivity game = ready(start(main, level));
        // The colour painted by paintSelected below.
        int colour = ((ColorAdapter) palette(game).getAdapter()).getSelectedId();
        paintSelected(game);
        assertFalse(ProgressRepository.getInstance().getSteps("animals/fish").isEmpty());
        // A fill stores its steps and writes the preview file.
        assertTrue(PreviewManager.getPreviewFile(level).exists());
        String percent = ((TextView) game.findViewById(R.id.finishColorProgressText)).getText().toString();
        game.findViewById(R.id.backButton).performClick();
        Launch.idle(200);

        // Reopening the same level replays the stored steps.
        game = ready(start(main, level));
        GameView board = board(game);
        ColorArea area = areaOf(board, colour);
        assertEquals(colour, pixel(board, area.getX(), area.getY()));
        // The restored colour is finished, so it is not in the palette.
        assertEquals(-1, ((ColorAdapter) palette(game).getAdapter()).indexOfColor(colour));
        // The percentage is seeded from the restored steps and matches the value before leaving.
        assertEquals(percent, ((TextView) game.findViewById(R.id.finishColorProgressText)).getText().toString());
    }

    /** After running out of memory the game stays in low-res mode: the .small files are loaded. */
    @Test
    public void lowResModeLoadsTheSmallFiles() throws Exception {
        MainActivity main = Launch.main(null);
        // Low-res mode requests the .small files, and the loaded bitmap is 32 px wide.
        AppPrefs.setLowResVersion();
        GameActivity game = ready(start(main, new Level("animals/bird", ".png")));
        assertTrue(GameServer.requests().contains("GET /cdn.example/animals/bird.small.colored.png 200"));
        assertEquals(32, (int) ReflectionHelpers.getField(board(game), "bitmapWidth"));
    }

    /** First game: the board zooms in on the centre's colour and the hand's hint is granted; the first touch ends it and brings the control mode tutorial. */
    @Test
    public void firstGameTutorialAndTip() throws Exception {
        // No tutorial flag is set, so the first-game tutorial runs and then stores that it was
        // shown.
        MainActivity main = Launch.main(null);
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        GameView board = board(game);
        assertTrue(AppPrefs.isFirstGameTutorialShown());
        float fit = ReflectionHelpers.getField(board, "minScale");
        // Zoomed to four times the fitted scale.
        assertEquals(4 * fit, (float) ReflectionHelpers.getField(board, "scale"), 0.01f);
        // The selected colour is the one under the picture's centre.
        assertEquals(pixelColourAtCentre(game), ((ColorAdapter) palette(game).getAdapter()).getSelectedId());
        assertEquals(3, AppPrefs.getHints());
        assertTrue(((TextView) game.findViewById(R.id.tipText)).getText().length() > 0);

        // A tap at the board's centre ends the tutorial: the hand hides and the control mode
        // dialog opens.
        touch(board, MotionEvent.ACTION_DOWN, board.getWidth() / 2f, board.getHeight() / 2f);
        touch(board, MotionEvent.ACTION_UP, board.getWidth() / 2f, board.getHeight() / 2f);
        Launch.idle(200);
        assertEquals(View.GONE, game.findViewById(R.id.tutorialHand).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogControlModeTutorial);
    }

    /** From the second level on, the fifth fill brings in the set-colour panel, once. */
    @Test
    public void setColourPanelAfterFiveFills() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        // Counts one finished level, so this game is not the first.
        AppPrefs.countLevelFinished();
        GameActivity game = ready(start(main, new Level("jigsaw/2021.06.01_10.00.00.000_2", ".webp")));
        RecyclerView palette = palette(game);
        View panel = game.findViewById(R.id.setColorTutorialRoot);
        // Five rounds; before each fill the panel is still hidden, and each fill selects the first
        // swatch and paints one of its areas.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, panel.getVisibility());
            palette.getChildAt(0).performClick();
            paintSelected(game);
        }
        // Leaves 4 s for the panel to appear after the fifth fill.
        Launch.idle(4000);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(AppPrefs.isSetColorTutorialShown());
    }

    @Test
    public void backLeavesTheGame() throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setFirstGameTutorialShown();
        GameActivity game = ready(start(main, new Level("animals/fish", ".png")));
        game.findViewById(R.id.backButton).performClick();
        Launch.idle(200);
        assertTrue(game.isFinishing());
    }

    /** The colour of the level's coloured twin at its centre. */
    static int pixelColourAtCentre(GameActivity game) {
        GameView board = board(game);
        int width = ReflectionHelpers.getField(board, "bitmapWidth");
        // colorIdMap is read at index width / 2 * width + width / 2; for width 32 that is 16 * 32
        // + 16 = 528.
        short id = ((short[]) ReflectionHelpers.getField(board, "colorIdMap"))[width / 2 * width + width / 2];
        // Area ids start at 1, so id - 1 indexes the areas list.
        return areas(board).get(id - 1).getColorId();
    }

    /** Starts the game on the level as a card does. */
    static GameActivity start(MainActivity main, Level level) {
        // Starts the game with the same intent a card uses, then takes the activity the main
        // screen started.
        main.startActivity(GameActivity.createIntent(main, level));
        return Launch.next(main, GameActivity.class);
    }

    /** Waits until the board and palette show (or the game closes), and the board has animated in. */
    static GameActivity ready(GameActivity game) throws Exception {
        // At most about 10 s for the palette adapter or for the game to close; the fixed 2 s after
        // that covers the board's entry animation.
        for (int i = 0; i < 100 && palette(game).getAdapter() == null && !game.isFinishing(); i++) Launch.idle(100);
        Launch.idle(2000);
        return game;
    }

    static RecyclerView palette(GameActivity game) {
        return game.findViewById(R.id.recyclerView);
    }

    static GameView board(GameActivity game) {
        return game.findViewById(R.id.gameView);
    }

    static ColorCount swatch(RecyclerView palette, int index) {
        // getChildAt counts attached rows, which match adapter positions only while the list is
        // scrolled to its first row.
        return ((ColorAdapter.ColorViewHolder) palette.getChildViewHolder(palette.getChildAt(index))).color;
    }

    static List<ColorArea> areas(GameView board) {
        return ReflectionHelpers.getField(board, "areas");
    }

    static ColorArea areaOf(GameView board, int colour) {
        for (ColorArea area : areas(board)) {
            if (area.getColorId() == colour) return area;
        }
        // The colour goes into the failure message in hex.
        throw new AssertionError("no area of colour " + Integer.toHexString(colour));
    }

    static int pixel(GameView board, int x, int y) {
        int[] pixels = ReflectionHelpers.getField(board, "pixelColors");
        // Row-major with stride bitmapWidth: x 3, y 2 in a 32 px wide bitmap reads index 67.
        return pixels[y * (int) ReflectionHelpers.getField(board, "bitmapWidth") + x];
    }

    /** Where the area's label point is on the screen. */
    static float[] onScreen(GameView board, ColorArea area) {
        float scale = ReflectionHelpers.getField(board, "scale");
        FloatPoint pan = ReflectionHelpers.getField(board, "panOffset");
        // The pixel's centre, scaled and shifted by the pan: with scale 10, pan (5, 7) and area
        // (3, 2) this gives (40, 32).
        return new float[]{pan.x + (area.getX() + 0.5f) * scale, pan.y + (area.getY() + 0.5f) * scale};
    }

    /** Taps the label of an area of the selected colour, which paints that colour. */
    static void paintSelected(GameActivity game) throws Exception {
        GameView board = board(game);
        // The label point of the first area of the selected colour.
        float[] at = onScreen(board, areaOf(board, ((ColorAdapter) palette(game).getAdapter()).getSelectedId()));
        touch(board, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(board, MotionEvent.ACTION_UP, at[0], at[1]);
        // 600 ms for the fill and what follows it to settle.
        Launch.idle(600);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event, down and event time both set to now.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // Sent through dispatchTouchEvent, so the view's own touch handling runs as for a real
        // touch.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers at distance apart either side of (x, y). */
    static void pinch(View view, int action, float x, float y, float distance) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit at x - distance / 2 and x + distance / 2: x 100 with distance 40
            // puts them at 80 and 120.
            coords[i].x = x + (i == 0 ? -distance : distance) / 2;
            coords[i].y = y;
        }
        // Two pointers, with meta state, buttons, device, edge flags, source and flags all 0 and
        // precision 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
