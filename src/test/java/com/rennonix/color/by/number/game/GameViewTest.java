package com.rennonix.color.by.number.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import app.media.AppPrefs;
import coloring.ColorArea;
import coloring.ColoringData;
import coloring.FloatPoint;
import data.ProgressRepository;
import events.ColorCompletedEvent;

/** The board's painting rules on a picture wider than the 120 px brush: a band of 600x40. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {

    private static final int RED = Color.rgb(220, 40, 60);
    private static final int BLUE = Color.rgb(70, 150, 220);
    private final Level level = new Level("test/band", ".png");
    private int completed;

    @Before
    public void bus() throws Exception {
        Launch.freshBus();
        EventBus.getDefault().register(this);
        AppPrefs.setRemoveFinishedColors(false);
    }

    @Subscribe
    public void onCompleted(ColorCompletedEvent event) {
        completed++;
    }

    /** The band, red from x = redFrom to redTo and blue elsewhere, with red selected. */
    private GameView board(int redFrom, int redTo) {
        Bitmap colour = Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888);
        colour.eraseColor(BLUE);
        Paint red = new Paint();
        red.setColor(RED);
        new Canvas(colour).drawRect(redFrom, 0, redTo, 40, red);
        GameView board = new GameView(RuntimeEnvironment.getApplication(), null);
        board.setup(level, Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888), null, new ColoringData(colour, null, p -> { }), 100);
        board.layout(0, 0, 320, 470);
        board.selectColor(RED);
        return board;
    }

    /** A tap paints the brush's reach, too little to finish the band; a second tap at once fills it. */
    @Test
    public void doubleTapFillsTheAreaUnderTheFinger() {
        GameView board = board(0, 600);
        touch(board, MotionEvent.ACTION_DOWN, 10);
        touch(board, MotionEvent.ACTION_UP, 10);
        assertEquals(RED, pixel(board, 10));
        assertFalse(pixel(board, 500) == RED);
        assertEquals(0, completed);

        touch(board, MotionEvent.ACTION_DOWN, 10);
        touch(board, MotionEvent.ACTION_UP, 10);
        assertEquals(RED, pixel(board, 599));
        assertEquals(1, completed);
        assertEquals(1, ProgressRepository.getInstance().getSteps("test/band").size());

        // touching the finished colour again reports nothing new
        touch(board, MotionEvent.ACTION_DOWN, 300);
        touch(board, MotionEvent.ACTION_UP, 300);
        assertEquals(1, completed);
    }

    /** Lifting the finger completes an area painted to 85 % or more, and only then. */
    @Test
    public void liftingCompletesAnAreaPaintedToEightyFivePercent() throws Exception {
        GameView board = board(0, 600);
        drag(board, 0, 300);
        assertFalse(pixel(board, 599) == RED);
        assertEquals(0, completed);

        Thread.sleep(400);  // a new stroke, not a double tap
        drag(board, 300, 400);
        assertEquals(RED, pixel(board, 599));
        assertEquals(1, completed);
    }

    /** In low-res mode steps are stored at full-size coordinates and halved again on restore. */
    @Test
    public void lowResStepsAreStoredDoubledAndRestoredHalved() {
        AppPrefs.setLowResVersion();
        GameView board = board(200, 400);
        board.fillColorAreas(RED);
        List<Step> steps = ProgressRepository.getInstance().getSteps("test/band");
        assertEquals(1, steps.size());
        for (ColorArea area : (List<ColorArea>) ReflectionHelpers.getField(board, "areas")) {
            if (area.getColorId() == RED) assertEquals(2 * area.getX(), steps.get(0).getX());
        }

        GameView reopened = board(200, 400);
        assertEquals(RED, pixel(reopened, 300));
        assertEquals(0, pixel(reopened, 100));
    }

    private static int pixel(GameView board, int x) {
        return ((int[]) ReflectionHelpers.getField(board, "pixelColors"))[20 * 600 + x];
    }

    /** Down at bitmap x, moves to x + ... to, then up, on the band's middle row. */
    private static void drag(GameView board, int from, int to) {
        touch(board, MotionEvent.ACTION_DOWN, from);
        for (int x = from; x <= to; x += 20) touch(board, MotionEvent.ACTION_MOVE, x);
        touch(board, MotionEvent.ACTION_UP, to);
    }

    private static void touch(GameView board, int action, int x) {
        float scale = ReflectionHelpers.getField(board, "scale");
        FloatPoint pan = ReflectionHelpers.getField(board, "panOffset");
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, pan.x + (x + 0.5f) * scale, pan.y + 20.5f * scale, 0);
        board.onTouchEvent(event);
        event.recycle();
    }
}
