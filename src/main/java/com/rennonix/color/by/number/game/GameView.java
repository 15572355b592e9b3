/*
 * Runs the interactive coloring canvas for one level: it draws the level's paint bitmap at a zoom
 * and offset, lets one finger brush the selected color into its areas, lets two fingers pinch-zoom
 * and pan, and lets a quick second tap fill a whole area. All painting works on the shared
 * pixelColors array. There, 0 is an unpainted pixel, alpha 0xFE marks an unpainted pixel of the
 * selected color shown with the highlight pattern, and any other value counts as painted;
 * refreshBitmap copies that array into paintBitmap for onDraw. setup must run first, because it
 * takes the areas and arrays from ColoringData, sets the zoom limits, replays saved steps and
 * builds the milestones and the brush; selectColor then highlights a color so strokes can paint
 * it. When a stroke ends, fillAreas completes areas that are at least 85% painted, records them as
 * steps in ProgressRepository, posts EventBus events and saves a preview.
 */
package com.rennonix.color.by.number.game;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.PreviewManager;
import com.rennonix.color.by.number.model.Step;

import app.media.AppPrefs;
import app.media.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import data.ProgressRepository;

import events.ColorCompletedEvent;
import events.HintFinishedEvent;
import events.MilestoneEvent;
import events.ZoomInEvent;
import events.ZoomOutEvent;
import events.ColorHintEvent;
import events.ColorSelectedEvent;
import org.greenrobot.eventbus.EventBus;

import coloring.ColoringData;
import coloring.ColorArea;
import coloring.ColorCount;
import coloring.ColoringResult;
import coloring.HighlightPattern;
import coloring.ScaleUtils;
import coloring.FloatPoint;

/**
 * Screen and bitmap coordinates relate as screen = bitmap * scale + panOffset, so touch handlers
 * convert back with (screen - panOffset) / scale before indexing pixelColors.
 */
public class GameView extends View {

    private static final double SQRT_2 = Math.sqrt(2);

    /**
     * Alpha 254 (0xFE) is the value every pixel test in this class reads as highlighted but
     * unpainted, so the pattern grays keep the RGB of Color.GRAY and Color.LTGRAY but take that
     * marker alpha.
     */
    public static final int MID_GRAY = Color.argb(254, Color.red(Color.GRAY), Color.green(Color.GRAY), Color.blue(Color.GRAY));
    public static final int LIGHT_GRAY = Color.argb(254, Color.red(Color.LTGRAY), Color.green(Color.LTGRAY), Color.blue(Color.LTGRAY));

    /**
     * шахматный узор 10x10 для подсветки незакрашенных областей выбранного цвета
     */
    public static final int[][] DEFAULT_PATTERN = new int[][]{
            new int[]{MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY,
                    LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY}
            , new int[]{MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY,
            LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY}
            , new int[]{MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY,
            LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY}
            , new int[]{MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY,
            LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY}
            , new int[]{MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY,
            LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY},
            new int[]{LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY,
                    MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY}
            , new int[]{LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY,
            MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY}
            , new int[]{LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY,
            MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY}
            , new int[]{LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY,
            MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY}
            , new int[]{LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY, LIGHT_GRAY,
            MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY, MID_GRAY}
    };

    /**
     * In DRAG mode handleMove pans by the finger's movement; in PINCH mode it scales around the
     * midpoint of the first two fingers.
     */
    private static final int TOUCH_STATE_DRAG = 0;
    private static final int TOUCH_STATE_PINCH = 1;

    /**
     * Stays null until setup runs; onDraw, onTouchEvent and focusNextArea do nothing while it is
     * null, and setup's own early return tests it.
     */
    private Level level;
    private Paint paint = new Paint();//Class containing the style and color information to draw geometries, text and bitmaps

    /**
     * Each ColorArea carries an area id, a color, runs of pixel indices stored as Points (x is the
     * first index, y the last, inclusive), a label position and a size.
     */
    private List<ColorArea> areas;
    /**
     * нужно ли залить все доступные области с этим цветом в данной точке
     */
    private boolean isFilling;
    /**
     * нужно ли перетягивать холст
     */
    private boolean isPanning;
    /**
     * The color being painted; the brush writes this value directly when there are no original
     * pixels.
     */
    private int currentColor;

    /**
     * Screen position that the next pan delta is measured from; it moves only when a pan step is
     * accepted.
     */
    private float dragStartX;
    private float dragStartY;
    /**
     * Number of completed areas, including those replayed by restoreSteps; checked against
     * milestoneSteps and rewardSteps right after each increment in fillAreas and fillAreaById.
     */
    private int filledCount;
    /**
     * Set once filledCount hits a value in milestoneSteps; the only reader is isMilestoneReached.
     */
    private boolean milestoneReached;

    private int touchMode;
    /**
     * Screen pixels per bitmap pixel; kept strictly between minScale and maxScale by pinching.
     */
    private float scale;
    /**
     * Bitmap coordinates of the previous brush point, which handleDrag uses as the start of its
     * interpolation.
     */
    private int lastCellX;
    private int lastCellY;
    /**
     * минимальный и максимальный масштаб для точек. Нельзя уменьшить изображение больше, чем он влезет на экран или увеличить больше максимума
     */
    private float minScale;
    private float maxScale;
    /**
     * масштаб, начиная с которого контур рисуется векторно (overlayPicture), а не в растре
     */
    private float detailScaleThreshold;
    /**
     * Comes from AppPrefs.isLowResVersion; when true, steps are saved with coordinates doubled and
     * halved again on restore, so saved progress uses coordinates twice those of this bitmap.
     */
    private boolean isDoubleResolution;
    /**
     * Holds the raster outlines; its size sets bitmapWidth and bitmapHeight, and drawOverlay
     * stamps it onto paintBitmap.
     */
    private Bitmap sourceBitmap;
    /**
     * ARGB_8888 bitmap of the same size that onDraw stretches into drawRect and that previews are
     * saved from.
     */
    private Bitmap paintBitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Holds area ids, not color values, of the areas that count as finished.
     */
    private Set<Short> filledColorIds = new HashSet<>();
    /**
     * Filled-area counts at which milestoneReached is set.
     */
    private Set<Integer> milestoneSteps = new HashSet<>();
    /**
     * Filled-area counts at which a MilestoneEvent is posted.
     */
    private Set<Integer> rewardSteps = new HashSet<>();
    /**
     * Area id of every pixel, in the same row-major order as pixelColors.
     */
    private short[] colorIdMap;
    /**
     * Row-major pixel state, indexed y * bitmapWidth + x: 0 is unpainted, alpha 0xFE is unpainted
     * but highlighted for the selected color, and anything else is painted.
     */
    private int[] pixelColors;
    /**
     * When present, painting copies each pixel from here instead of writing the flat area color.
     */
    private int[] originalPixels;
    /**
     * Flat dx,dy pairs covering the brush disc, built by buildBrushOffsets.
     */
    int[] brushOffsets;
    /**
     * A delayed hint posts only while this is true; a second finger, a move of more than 20 px and
     * a release each clear it.
     */
    private boolean hintPending;
    /**
     * One ColorCount per distinct area color, sorted by color value with a 1-based index;
     * restoreSteps may drop finished colors from it.
     */
    private ArrayList<ColorCount> colorList;
    /**
     * Screen position of the last single-finger down that started a new touch, used by the 400 ms
     * / 50 px double-tap test.
     */
    private float downX;
    private float downY;
    /**
     * Half the display width in pixels; isDragInBounds keeps the bitmap's edges from crossing this
     * central line.
     */
    private int halfWidth;
    private int halfHeight;
    /**
     * Incremented each time a color is reported finished through ColorCompletedEvent.
     */
    private int completedColorCount;
    /**
     * Runs the delayed hint callbacks; ACTION_UP removes every pending one.
     */
    private Handler handler = new Handler();
    private long lastTouchTime;
    /**
     * Area id under the last down that landed on a nonzero pixel; a double tap fills this area.
     */
    private short touchedAreaId;
    /**
     * Screen rectangle the bitmap occupies; updateDrawRect recomputes it before each use.
     */
    private Rect drawRect = new Rect();
    /**
     * Finger distance at the previous pinch event; the ratio of the new distance to it gives each
     * zoom step.
     */
    private float lastPinchDistance;
    /**
     * Screen position of the bitmap's top-left corner.
     */
    private FloatPoint panOffset = new FloatPoint();
    /**
     * координаты двух пальцев - центр между ними
     */
    private PointF pinchCenter = new PointF();
    /**
     * Labels smaller than this are skipped in onDraw; focusNextArea also picks its zoom from it.
     */
    private float minTextSize;
    private float maxTextSize;
    /**
     * Vector outlines drawn over drawRect while showOverlay is true.
     */
    private Picture overlayPicture;
    /**
     * True only when overlayPicture exists and scale is above detailScaleThreshold; while false,
     * refreshBitmap burns sourceBitmap into paintBitmap instead.
     */
    private boolean showOverlay;
    /**
     * When set, onTouchEvent hands every event to View and paints nothing.
     */
    private boolean isGameFinished;
    /**
     * Defaults to true; then every single-finger down paints, and a pinch also pans with the
     * moving finger midpoint.
     */
    private boolean googleMapsControl = true;
    /**
     * Set when focusNextArea starts the scripted zoom; the next ACTION_UP clears it and posts
     * HintFinishedEvent.
     */
    private boolean isHintZooming;
    /**
     * True while a focusNextArea animation runs; onTouchEvent ignores touches meanwhile.
     */
    private boolean isAnimating;
    private int levelNumber;
    /**
     * Computed in setup from the color count and a remote percentage; only exposed through its
     * getter.
     */
    private float minUnfinishedColors;
    /**
     * Tile indexed [x % width][y % height]; setSelectPattern replaces it and setup resets it to
     * DEFAULT_PATTERN.
     */
    private int[][] pattern = DEFAULT_PATTERN;

    /**
     * Does no setup of its own; the view stays inert until setup is called.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Orders by the signed int value of the colors, so colors with a high alpha byte are negative
     * and sort first.
     */
    private static int compareById(ColorCount o1, ColorCount o2) {
        return Integer.compare(o1.getColor(), o2.getColor());
    }

    /**
     * Animation frame for focusNextArea. It first moves panOffset linearly from the start toward
     * the end offset, then multiplies scale and that offset's distance from the screen center by
     * the same factor, 1 + value * (finalScale - 1).
     */
    private void applyZoomFrame(float startX, float endX, float startY, float endY, float finalScale, float scale, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        this.panOffset.x = startX + (endX - startX) * value;
        this.panOffset.y = startY + (endY - startY) * value;

        this.scale = 1 + value * (finalScale - 1);
        this.scale *= scale;

        // The end offset was computed so the target lands at the screen center at the start scale;
        // scaling about the center keeps it there. Example: center 500, end offset -300, factor 2
        // at value 1 gives 500 - 800 * 2 = -1100, and a target at 400 px of the old scaled image
        // sits at -1100 + 800 = 500.
        this.panOffset.x = getWidth() / 2f - (getWidth() / 2f - this.panOffset.x) * (1 + value * (finalScale - 1));
        this.panOffset.y = getHeight() / 2f - (getHeight() / 2f - this.panOffset.y) * (1 + value * (finalScale - 1));

        updateOverlayVisibility();

        invalidate();
    }

    /**
     * Runs one second after a touch down through handler; it posts nothing if the hint was
     * cancelled in the meantime.
     */
    private void postHintEvent(int colorId) {
        if (!hintPending) {
            return;
        }
        EventBus.getDefault().post(new ColorHintEvent(colorId));
    }

    /**
     * Animation frame for resetView: scale and both offset coordinates move linearly from their
     * start to their end values as the animated value goes from 0 to 1.
     */
    private void applyResetFrame(float scale, float minScale, FloatPoint start, FloatPoint end, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        this.scale = scale + (minScale - scale) * value;
        this.panOffset.x = start.x + (end.x - start.x) * value;
        this.panOffset.y = start.y + (end.y - start.y) * value;
        invalidate();
    }

    /**
     * Averages the positions of pointers 0 and 1; callers must only use it when at least two
     * pointers are down.
     */
    private void midpoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Single-finger moves pan the image; two-finger moves zoom about the finger midpoint and, with
     * googleMapsControl, pan with it too. Every call ends with invalidate.
     */
    private void handleMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        if (touchMode == TOUCH_STATE_DRAG) {
            // Panning happens only when the bitmap touches or crosses at least one screen edge, so
            // an image that fits strictly inside the view stays put.
            updateDrawRect();
            //тащим, только если картинка выходит за край экрана
            if (drawRect.left <= 0 || drawRect.top <= 0 || drawRect.right >= getWidth() || drawRect.bottom >= getHeight()) {
                // Adds the finger movement since dragStartX/Y to the current offset; a rejected
                // step leaves dragStart unchanged, so the next event is measured from the same
                // point.
                float dx = panOffset.x + x - dragStartX;
                float dy = panOffset.y + y - dragStartY;
                if (isDragInBounds(dx, dy)) {
                    panOffset.x = dx;
                    panOffset.y = dy;
                    dragStartX = x;
                    dragStartY = y;
                }
            }
        } else if (touchMode == TOUCH_STATE_PINCH) {
            float pinchDistance = pinchDistance(event);
            // pinchDistance returns 0 when fewer than two pointers remain, and returning early
            // avoids storing 0 as lastPinchDistance and dividing by it later.
            if (pinchDistance == 0) {
                return;
            }
            // Example: fingers move from 200 to 300 px apart at scale 2, so pinchScale is 1.5 and
            // newScale is 3.
            float pinchScale = pinchDistance / lastPinchDistance;
            float newScale = pinchScale * scale;
            midpoint(pinchCenter, event);

            // Outside the strict limits neither scale nor offset changes, but lastPinchDistance
            // still updates below, so zooming resumes from the current finger spread.
            if (newScale > minScale && newScale < maxScale) {
                scale = newScale;

                // Keeps the bitmap point under the pinch center fixed on screen. Example: center
                // 500, offset 100, factor 2 gives 500 - 400 * 2 = -300, and the point 400 px into
                // the old image is now 800 px in, at -300 + 800 = 500.
                panOffset.x = pinchCenter.x - (pinchCenter.x - panOffset.x) * pinchScale;
                panOffset.y = pinchCenter.y - (pinchCenter.y - panOffset.y) * pinchScale;

                updateOverlayVisibility();
            }

            // With googleMapsControl the midpoint's movement also pans the image. When the image
            // fits inside the view, dragStart still follows the midpoint, so panning later starts
            // without a jump.
            if (googleMapsControl) {
                updateDrawRect();
                if (drawRect.left <= 0 || drawRect.top <= 0 || drawRect.right >= getWidth() || drawRect.bottom >= getHeight()) {
                    float dx = panOffset.x + pinchCenter.x - dragStartX;
                    float dy = panOffset.y + pinchCenter.y - dragStartY;
                    if (isDragInBounds(dx, dy)) {
                        panOffset.x = dx;
                        panOffset.y = dy;
                        dragStartX = pinchCenter.x;
                        dragStartY = pinchCenter.y;
                    }
                } else {
                    dragStartX = pinchCenter.x;
                    dragStartY = pinchCenter.y;
                }
            }
            lastPinchDistance = pinchDistance;
            // Posted on every pinch move: zoom-in whenever scale exceeds minScale by more than 5%,
            // zoom-out otherwise.
            if (scale > minScale * 1.05f) {
                EventBus.getDefault().post(new ZoomInEvent());
            } else {
                EventBus.getDefault().post(new ZoomOutEvent());
            }
        }
        invalidate();
    }

    /**
     * Ends the current gesture; touchMode is left as it is and is reset only by the next pan
     * start.
     */
    private void resetTouchState() {
        isPanning = false;
        isFilling = false;
        dragStartX = dragStartY = 0;
    }

    /**
     * Chooses between painting and panning for a new single touch. A paint touch brushes at once,
     * and both paths schedule a delayed color hint.
     */
    private void handleDown(MotionEvent event) {
        //тут нужно понять, что мы хотим. Если не промахнулись мимо картинки - заполняем.
        //Если картинка пошла за рамки, тащим её.
        int x = (int) ((event.getX() - panOffset.x) / scale);
        int y = (int) ((event.getY() - panOffset.y) / scale);
        recordTouch(x, y);

        updateDrawRect();
        // Paints when the whole image lies strictly inside the view, when googleMapsControl is on
        // (the default, making this always true), or when a highlighted pixel lies within 120 px
        // of the touch.
        if (drawRect.left > 0 && drawRect.top > 0 && drawRect.right < getWidth() && drawRect.bottom < getHeight()
                || googleMapsControl || hasNearbyColorCell(x, y)) {
            isFilling = true;
            lastCellX = x;
            lastCellY = y;

            List<Point> p = new ArrayList<>();
            p.add(new Point(x, y));
            // Brushes the down point right away so a plain tap already paints a disc.
            drawPoints(p);

            scheduleHint(x, y);
            return;
        }

        scheduleHint(x, y);

        //делаем pan
        dragStartX = event.getX();
        dragStartY = event.getY();
        isPanning = true;
        touchMode = TOUCH_STATE_DRAG;
    }

    /**
     * Converts the finger position to bitmap pixels and brushes it, adding evenly spaced points
     * back toward the previous position so fast strokes leave no gaps.
     */
    private void handleDrag(MotionEvent event) {
        int x = (int) ((event.getX() - panOffset.x) / scale);
        int y = (int) ((event.getY() - panOffset.y) / scale);

        //ищем пиксели между предыдущим значением и точкой
        //промежуточная точка через каждые 40 пикселей
        int count = (int) Math.sqrt((x - lastCellX) * (x - lastCellX) + (y - lastCellY) * (y - lastCellY));
        List<Point> p = new ArrayList<>();
        if (count > 40) {
            count /= 40;
            int dx = lastCellX - x;
            dx /= (count + 1);
            int dy = lastCellY - y;
            dy /= (count + 1);
            for (int i = 1; i <= count; i++) {
                p.add(new Point(x + dx * i, y + dy * i));
            }
        }


        lastCellX = x;
        lastCellY = y;
        p.add(new Point(x, y));
        drawPoints(p);
    }

    /**
     * Flattens the points into x,y pairs for paintPoints and logs the elapsed time to standard
     * error.
     */
    private void drawPoints(List<Point> p) {
        long time = System.currentTimeMillis();
        int[] c = new int[p.size() * 2];
        for (int i = 0; i < p.size(); i++) {
            Point point = p.get(i);
            c[i * 2] = point.x;
            c[(i * 2) + 1] = point.y;
        }
        paintPoints(c);
        System.err.println("Draw " + p.size() + " points in " + (System.currentTimeMillis() - time));
    }

    /**
     * Replays saved steps: each step names one pixel, and the area containing it is filled and
     * counted without milestone checks or events.
     */
    private void restoreSteps() {
        List<Step> steps = ProgressRepository.getInstance().getSteps(level.getFileName());
        int size = steps.size();
        for (int i = 0; i < size; i++) {
            Step step = steps.get(i);
            // Saved coordinates are twice this bitmap's size in this mode, so they are halved
            // before indexing.
            if (isDoubleResolution) {
                step.setX(step.getX() / 2);
                step.setY(step.getY() / 2);
            }

            int colorIndex = step.getY() * bitmapWidth + step.getX();
            // Steps pointing past the end of the pixel array are skipped instead of throwing.
            if (colorIndex >= pixelColors.length) {
                continue;
            }
            // Only still-unpainted pixels are replayed, so a duplicate step, or a second step
            // inside an area already restored, is not counted twice.
            if (pixelColors[colorIndex] == 0) {
                fillAreaAt(step.getX(), step.getY());
                filledCount++;
            }
        }

        // Colors whose areas all came back finished are marked done and, if the preference says
        // so, removed from the palette list.
        for (Iterator<ColorCount> iterator = colorList.iterator(); iterator.hasNext(); ) {
            ColorCount colorCount = iterator.next();
            if (isColorComplete(colorCount.getColor())) {
                colorCount.setDone(true);
                if (AppPrefs.isRemoveFinishedColors()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Looks for the nearest unpainted, unhighlighted pixel near the touch and, if one exists,
     * posts its color as a hint one second later unless the gesture cancels it first.
     */
    private void scheduleHint(int x, int y) {
        Point nearestCell = findNearestFreeCell(x, y);
        if (nearestCell != null) {//ищем ближайшую точку с пустым цветом и устанавливаем цель.
            hintPending = true;
            int colorIdAt = colorIdAt(nearestCell.x, nearestCell.y);
            handler.postDelayed(() -> postHintEvent(colorIdAt), 1000);
        }
    }


    /**
     * Bitmap bounds on screen at the current offset and scale, truncated to whole pixels.
     */
    private void updateDrawRect() {
        float x = panOffset.x;
        float y = panOffset.y;
        float width = bitmapWidth * scale;
        float height = bitmapHeight * scale;

        drawRect.set((int) x, (int) y, (int) (x + width), (int) (y + height));
    }

    /**
     * Does nothing until setup has supplied both the bitmap and the pixel array.
     */
    private void refreshBitmap() {
        if (paintBitmap == null) {
            return;
        }
        if (pixelColors == null) {
            return;
        }
        paintBitmap.setPixels(pixelColors, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        // While the vector overlay is hidden, the outlines are burnt into the raster; while it is
        // shown, the bitmap stays free of them because onDraw draws the picture on top.
        if (!showOverlay) {
            drawOverlay();
        }
    }

    /**
     * Stamps the outlines at 0,0 unscaled, which lines up because paintBitmap was created with
     * sourceBitmap's size.
     */
    private void drawOverlay() {
        if (paintBitmap != null && sourceBitmap != null) {
            new Canvas(paintBitmap).drawBitmap(sourceBitmap, 0, 0, null);
        }
    }

    /**
     * Spreads the remote ads-per-level count evenly over the area count, then adds reward counts
     * from a comma-separated list of fractions. Example: 100 areas and 4 ads give milestones at
     * 25, 50, 75 and 100.
     */
    private void initMilestones() {
        int milestones = RemoteConfigManager.getInstance().getInGameAdsPerLevel();
        float step = (float) areas.size() / milestones;
        // Adds nothing when the count is 1 or less, leaving the total area count as the only
        // milestone.
        for (int i = 1; i < milestones; i++) {
            milestoneSteps.add(Math.round(i * step));
        }

        milestoneSteps.add(areas.size());

        // Example: "0.3, 0.6" with 50 areas yields reward counts 15 and 30; each part is trimmed
        // before parsing.
        String rewardsString = RemoteConfigManager.getInstance().getHintAdsParams().trim();
        String[] split = rewardsString.split(",");
        float[] floats = null;
        try {
            floats = new float[split.length];
            for (int i = 0; i < split.length; i++) {
                floats[i] = Float.parseFloat(split[i].trim());
            }
        } catch (Exception e) {
            //сломалось - ставим 0
            floats = new float[]{0f};
        }


        for (float f : floats) {
            rewardSteps.add((int) (areas.size() * f));
        }
    }

    /**
     * Returns four HighlightPattern entries with ids 0 to 3. The last argument is 0 for the first
     * entry, the value setSelectPattern maps to DEFAULT_PATTERN, and a pattern drawable for the
     * others.
     */
    public static List<HighlightPattern> getHighlightAreaPatterns() {
        List<HighlightPattern> list = new ArrayList<>();
        list.add(new HighlightPattern(0, R.drawable.rectangle_3_copy_4, R.drawable.default_pattern_icon, R.drawable.ellipse_2_copy, 0));
        list.add(new HighlightPattern(1, R.drawable.rectangle_3, R.drawable.hearts_pattern_icon, R.drawable.ellipse_2_copy_3, R.drawable.hearts_pattern));
        list.add(new HighlightPattern(2, R.drawable.rectangle_3_copy_2, R.drawable.dots_pattern_icon, R.drawable.ellipse_2_copy_2, R.drawable.dots_pattern));
        list.add(new HighlightPattern(3, R.drawable.rectangle_3_copy_3, R.drawable.rhombus_pattern_icon, R.drawable.ellipse_2, R.drawable.square_pattern));

        return list;
    }

    /**
     * Заполняем выбранный цвет полностью, несколько областей
     */
    private void fillAreas(List<ColorArea> colorAreas) {
        // Steps collect the label positions of areas completed by this call so they are saved in
        // one batch.
        List<Step> steps = new ArrayList<>();

        boolean reachMilestone = false;
        for (ColorArea colorArea : colorAreas) {
            // Each area starts as complete and is marked incomplete below if painted pixels still
            // fall short of its size.
            boolean isComplete = true;
            List<Point> points = colorArea.getPoints();
            int existingColorCount = 0;
            int colorPixelsNumber = 0;
            int pointCount = points.size();
            for (int i = 0; i < pointCount; i++) {
                Point point = points.get(i);
                // Runs are inclusive, so a run from index 10 to 14 covers 5 pixels.
                int lineColorPixelsNumber = point.y - point.x + 1;
                colorPixelsNumber += lineColorPixelsNumber;
                for (int j = point.x; j <= point.y; j++) {
                    int pixelColor = pixelColors[j];
                    // Counts every pixel without the highlight alpha; once selectColor has
                    // patterned the area this is the painted part, though a pixel still at 0 also
                    // counts.
                    if (Color.alpha(pixelColor) != 0xFE) {
                        existingColorCount++;
                    }
                }
            }

            //закрашено не меньше 85% - дозаливаем область полностью
            if (existingColorCount != colorPixelsNumber && (double) existingColorCount / colorPixelsNumber >= 0.85d) {
                pointCount = colorArea.getPoints().size();
                for (int i = 0; i < pointCount; i++) {
                    Point point = colorArea.getPoints().get(i);
                    for (int j = point.x; j <= point.y; j++) {
                        if (Color.alpha(pixelColors[j]) == 0xFE) {
                            if (originalPixels == null) {
                                pixelColors[j] = colorArea.getColorId();
                            } else {
                                pixelColors[j] = originalPixels[j];
                            }
                        }
                    }
                }
                existingColorCount = colorPixelsNumber;
            }


            if (existingColorCount != colorPixelsNumber) {
                isComplete = false;
            }

            // Completing an area marks its id, advances filledCount and checks both milestone sets
            // against the new count.
            if (isComplete) {
                filledColorIds.add(colorArea.getAreaId());
                filledCount++;
                if (milestoneSteps.contains(filledCount)) {
                    milestoneReached = true;
                }
                if (rewardSteps.contains(filledCount)) {
                    reachMilestone = true;
                }

                // Steps are saved at doubled coordinates in this mode, matching the halving in
                // restoreSteps.
                if (isDoubleResolution) {
                    steps.add(new Step(colorArea.getX() * 2, colorArea.getY() * 2));
                } else {
                    steps.add(new Step(colorArea.getX(), colorArea.getY()));
                }
            }
        }

        // At most one MilestoneEvent is posted per call, however many reward counts were passed.
        if (reachMilestone) {
            EventBus.getDefault().post(new MilestoneEvent());
        }
        // Areas topped up above show at once and in the saved preview.
        refreshBitmap();
        invalidate();
        if (!steps.isEmpty()) {
            ProgressRepository.getInstance().addSteps(level.getFileName(), steps);
            EventBus.getDefault().post(new ColorSelectedEvent(currentColor));
        }
        // Only a fill that completed an area can complete the color, so a finished color is not
        // reported again on later touches.
        if (!steps.isEmpty() && isColorComplete(currentColor)) {
            completedColorCount++;
            EventBus.getDefault().post(new ColorCompletedEvent(currentColor));
        }

        // The preview is saved even when no area was completed.
        PreviewManager.savePreview(level, paintBitmap, levelNumber);
    }

    /**
     * Remembers which area a touch landed on and when, for the double-tap fill. Touches outside
     * the bitmap or on pixels still at 0 leave the previous values in place.
     */
    private void recordTouch(int x, int y) {
        if (x < 0 || x >= bitmapWidth || y < 0 || y >= bitmapHeight) {
            return;
        }
        if (pixelColors[y * bitmapWidth + x] == 0) {
            return;
        }

        touchedAreaId = colorIdMap[y * bitmapWidth + x];
        lastTouchTime = System.currentTimeMillis();
    }

    /**
     * Logs the scale to standard error. The local copy holds the previous state so the bitmap is
     * refreshed only when the overlay is switched on or off, which removes or burns in the raster
     * outlines.
     */
    private void updateOverlayVisibility() {
        System.err.println("scale = " + scale);
        if (overlayPicture == null) {
            showOverlay = false;
        } else {
            boolean showOverlay = this.showOverlay;
            this.showOverlay = scale > detailScaleThreshold;
            if (showOverlay != this.showOverlay) {
                refreshBitmap();
            }
        }
    }

    /**
     * Finds the area whose id is stored at this pixel by a linear search and fills it; if no area
     * matches, nothing happens.
     */
    private void fillAreaAt(int x, int y) {
        int colorIndex = y * bitmapWidth + x;
        short colorId = colorIdMap[colorIndex];

        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            if (colorId == colorArea.getAreaId()) {
                fillArea(colorArea);
                return;
            }
        }
    }

    /**
     * Marks the area finished and paints it in full; counters, steps and events are left to the
     * callers.
     */
    private void fillArea(ColorArea colorArea) {
        filledColorIds.add(colorArea.getAreaId());
        paintArea(colorArea, false);
    }

    /**
     * With isSelect, only pixels still at 0 receive the tiled pattern, so painted pixels stay;
     * without it, every pixel of the area is overwritten. Example: index 1234 in a 100-wide bitmap
     * is x 34, y 12, which picks pattern[4][2] of the default tile, a MID_GRAY cell.
     */
    private void paintArea(ColorArea colorArea, boolean isSelect) {
        int areaColorId = colorArea.getColorId();
        List<Point> points = colorArea.getPoints();
        int pointCount = points.size();
        for (int i = 0; i < pointCount; i++) {
            Point point = points.get(i);
            int fromColorIndex = point.x;
            int toColorIndex = point.y;
            for (int j = fromColorIndex; j <= toColorIndex; j++) {
                if (isSelect) {
                    int pixelX = j % bitmapWidth;
                    int pixelY = j / bitmapWidth;
                    if (pixelColors[j] == 0) {
                        pixelColors[j] = pattern[pixelX % pattern.length][pixelY % pattern[0].length];
                    }
                } else {
                    if (originalPixels == null) {
                        pixelColors[j] = areaColorId;
                    } else {
                        pixelColors[j] = originalPixels[j];
                    }
                }

            }
        }
    }

    /**
     * Double-tap fill of one area. It does the same bookkeeping as fillAreas but saves its single
     * step at once and posts MilestoneEvent immediately; already finished or unknown ids do
     * nothing.
     */
    private void fillAreaById(short areaId) {
        if (filledColorIds.contains(areaId)) {
            return;
        }

        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            if (colorArea.getAreaId() == areaId) {
                fillArea(colorArea);
                // Pre-increment, so the count that includes this area is the one tested.
                if (milestoneSteps.contains(++filledCount)) {
                    milestoneReached = true;
                }
                if (rewardSteps.contains(filledCount)) {
                    EventBus.getDefault().post(new MilestoneEvent());
                }

                if (isDoubleResolution) {
                    ProgressRepository.getInstance().addStep(level.getFileName(), new Step(colorArea.getX() * 2, colorArea.getY() * 2));
                } else {
                    ProgressRepository.getInstance().addStep(level.getFileName(), new Step(colorArea.getX(), colorArea.getY()));
                }

                // Reports the area's own color, which can differ from currentColor when the tapped
                // area belongs to another color.
                EventBus.getDefault().post(new ColorSelectedEvent(colorArea.getColorId()));
                if (isColorComplete(colorArea.getColorId())) {
                    completedColorCount++;
                    EventBus.getDefault().post(new ColorCompletedEvent(colorArea.getColorId()));
                }
                refreshBitmap();


                PreviewManager.savePreview(level, paintBitmap, levelNumber);

                return;
            }
        }
    }

    /**
     * Applies the brush disc at every point and paints only highlighted pixels, so other colors'
     * areas and already painted pixels are never overwritten. The cost is the number of points
     * times the brush size.
     */
    private void paintPoints(int[] points) {
        for (int pointCount = 0; pointCount < points.length; pointCount += 2) {
            //закрашиваем круг кисти вокруг каждой точки
            for (int i = 0; i < brushOffsets.length; i += 2) {
                int deltaX = brushOffsets[i];
                int x = points[pointCount] + deltaX;
                // x <= -1 is the same as x < 0; off-bitmap offsets are skipped one by one, so a
                // disc near an edge is clipped rather than wrapping to another row.
                if (x <= -1 || x >= bitmapWidth) {
                    continue;
                }
                int deltaY = brushOffsets[i + 1];
                int y = points[pointCount + 1] + deltaY;
                if (y <= -1 || y >= bitmapHeight) {
                    continue;
                }

                //тут точка в пределах видимости
                int index = y * bitmapWidth + x;
                if ((pixelColors[index] >>> 24) == 0xFE) {
                    if (originalPixels == null) {
                        pixelColors[index] = currentColor;
                    } else {
                        pixelColors[index] = originalPixels[index];
                    }
                }
            }
        }
        refreshBitmap();
        invalidate();
    }

    /**
     * Runs when a brush stroke ends: collects the unfinished areas of the current color so
     * fillAreas can top up and record those that are now nearly full. The local list hides the
     * field of the same name.
     */
    private void fillCurrentColorAreas() {
        List<ColorArea> areas = new ArrayList<>();
        int areaCount = this.areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = this.areas.get(i);
            if (colorArea.getColorId() == currentColor && !filledColorIds.contains(colorArea.getAreaId())) {
                areas.add(colorArea);
            }
        }
        fillAreas(areas);
    }

    /**
     * Maps a pixel to its area's color through colorIdMap and a linear search; returns 0 when no
     * area has that id.
     */
    private int colorIdAt(int x, int y) {
        int colorIndex = y * bitmapWidth + x;
        int colorId = colorIdMap[colorIndex];

        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            if (colorId == colorArea.getAreaId()) {
                return colorArea.getColorId();
            }
        }
        return 0;
    }

    /**
     * Returns the touch point itself if it is unpainted and unhighlighted; otherwise scans the
     * square from x-120 to x+119 for the closest such pixel. The strict comparison keeps the first
     * one found among equally distant pixels. Returns null before setup or when none is found.
     */
    private Point findNearestFreeCell(int x, int y) {
        if (pixelColors == null) {
            return null;
        }
        if (x >= 0 && x < bitmapWidth && y >= 0 && y < bitmapHeight) {
            int color = pixelColors[y * bitmapWidth + x];
            if (color == 0) {
                return new Point(x, y);
            }
        }

        //ищем ближайшую пустую клеточку в квадрате 240x240 вокруг точки

        double distance = Double.MAX_VALUE;
        int newX = -1;
        int newY = -1;
        for (int i = 0; i < 240; i++) {
            for (int j = 0; j < 240; j++) {
                int tmpX = x - 120 + i;
                int tmpY = y - 120 + j;
                if (tmpX < 0 || tmpX >= bitmapWidth || tmpY < 0 || tmpY >= bitmapHeight) {
                    continue;
                }

                int tmpColor = pixelColors[tmpY * bitmapWidth + tmpX];
                if (tmpColor != 0) {
                    continue;
                }
                double d = Math.sqrt((tmpX - x) * (tmpX - x) + (tmpY - y) * (tmpY - y));
                if (d < distance) {
                    distance = d;
                    newX = tmpX;
                    newY = tmpY;
                }
            }
        }
        if (newX >= 0) {
            return new Point(newX, newY);
        }
        return null;
    }

    /**
     * Rejects offsets that would put the bitmap's left or top edge past the screen's half-size
     * line, or its right or bottom edge short of it. Example: halfWidth 540, scale 2 and bitmap
     * width 500 allow dx from -460 to 540.
     */
    private boolean isDragInBounds(float dx, float dy) {
        if (dx > halfWidth) {
            return false;
        }
        if (dy > halfHeight) {
            return false;
        }
        if (dx + bitmapWidth * scale < halfWidth) {
            return false;
        }
        if (dy + bitmapHeight * scale < halfHeight) {
            return false;
        }
        return true;
    }

    /**
     * Определяет, можно ли рисовать в точке. Считает, что можно, если в радиусе 120 от точки найдется незакрашенный пиксель выбранного цвета
     */
    private boolean hasNearbyColorCell(int x, int y) {
        // Returns false until setup has supplied the pixel array.
        if (pixelColors == null) {
            return false;
        }

        if (x >= 0 && x < bitmapWidth && y >= 0 && y < bitmapHeight) {
            int color = pixelColors[y * bitmapWidth + x];
            // A highlighted pixel right under the touch answers at once without the scan.
            if (Color.alpha(color) == 0xFE) {
                return true;
            }
        }

        for (int i = 0; i < 240; i++) {
            for (int j = 0; j < 240; j++) {
                int tmpX = x - 120 + i;
                int tmpY = y - 120 + j;
                if (tmpX < 0 || tmpX >= bitmapWidth || tmpY < 0 || tmpY >= bitmapHeight) {
                    continue;
                }

                int tmpColor = pixelColors[tmpY * bitmapWidth + tmpX];
                if (Color.alpha(tmpColor) != 0xFE) {
                    continue;
                }

                double d = Math.sqrt((tmpX - x) * (tmpX - x) + (tmpY - y) * (tmpY - y));
                // The scan covers a square, and this distance test trims it to a disc of radius
                // 120.
                if (d < 120) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 0 when fewer than two pointers are down, which handleMove treats as a frame to skip.
     */
    private float pinchDistance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Collects every integer offset inside a disc of radius 120, checking 241 × 241 candidates and
     * keeping roughly 45 thousand, stored as flat x,y pairs.
     */
    private void buildBrushOffsets() {
        //смещения всех точек круга радиусом 120 - это кисть
        int r = 120;

        List<Point> p = new ArrayList<>();
        for (int i = -r; i <= r; i++) {
            for (int j = -r; j <= r; j++) {
                double d = Math.sqrt(i * i + j * j);
                if (d <= r) {
                    p.add(new Point(i, j));
                }
            }
        }

        brushOffsets = new int[p.size() * 2];
        for (int i = 0; i < p.size(); i++) {
            Point point = p.get(i);
            brushOffsets[i * 2] = point.x;
            brushOffsets[i * 2 + 1] = point.y;
        }
    }

    /**
     * Sets the starting zoom, zoom limits and offset from the display size; halfWidth and
     * halfHeight come from the display metrics too, not from the view's size.
     */
    private void initLayout() {

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        halfWidth = dm.widthPixels / 2;
        halfHeight = dm.heightPixels / 2;

        // In landscape the outer box loses 15% of its height and the inner box is 90% of the
        // screen shrunk by a further 15% on both sides.
        boolean portrait = App.getInstance().getResources().getBoolean(R.bool.portrait);
        FloatPoint outer = new FloatPoint(dm.widthPixels, dm.heightPixels * (portrait ? 1 : 0.85f));
        FloatPoint inner = new FloatPoint(dm.widthPixels * 0.9f * (portrait ? 1 : 0.85f), dm.heightPixels * 0.9f * (portrait ? 1 : 0.85f));

        // The fitted scale becomes both the starting scale and the lower zoom limit.
        this.scale = minScale = ScaleUtils.fitScale(new FloatPoint(bitmapWidth, bitmapHeight), inner);

        // Example: minScale 0.5 gives maxScale 15 and an overlay threshold of 4, or 7.5 and 2 when
        // original pixels are present.
        if (originalPixels == null) {
            maxScale = minScale * 30f;
            detailScaleThreshold = minScale * 8;
        } else {
            maxScale = minScale * 30f * 0.5f;
            detailScaleThreshold = minScale * 8 * 0.5f;
        }

        updateOverlayVisibility();

        // ScaleUtils writes the starting offset into panOffset from the scaled bitmap size and the
        // outer box.
        ScaleUtils.computeOffset(new FloatPoint(bitmapWidth * scale, bitmapHeight * scale), outer, this.panOffset);
    }

    /**
     * A color counts as complete when every area of it has its id in filledColorIds and a painted
     * pixel at its label position. It is also true for a color with no areas, and false as soon as
     * any area's label lies outside the pixel array, whatever its color.
     */
    private boolean isColorComplete(int colorId) {
        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            int pos = colorArea.getY() * bitmapWidth + colorArea.getX();
            if (pos >= pixelColors.length) {
                return false;
            }
            if (colorArea.getColorId() == colorId && (Color.alpha(pixelColors[pos]) == 0xFE || pixelColors[pos] == 0 || !filledColorIds.contains(colorArea.getAreaId()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * First clears the previous color's highlight over the whole bitmap, then patterns the
     * unfinished areas of the new color. Returns (unfinished areas, all areas) of that color; for
     * example, 5 areas with 2 done gives (3, 5).
     */
    public Pair<Integer, Integer> selectColor(int colorId) {
        currentColor = colorId;

        for (int i = 0; i < pixelColors.length; i++) {
            if (Color.alpha(pixelColors[i]) == 0xFE) {
                pixelColors[i] = 0;
            }
        }

        int fillCount = 0;
        int areaCount = this.areas.size();
        int allAreasCount = 0;
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = this.areas.get(i);
            if (colorArea.getColorId() == colorId) {
                allAreasCount++;
                if (filledColorIds.contains(colorArea.getAreaId())) {
                    continue;
                }

                fillCount++;
                //надо залить эту область узорчатой шаблонкой
                paintArea(colorArea, true);
            }
        }
        refreshBitmap();
        invalidate();
        return new Pair<>(fillCount, allAreasCount);
    }

    /**
     * One-time initialization for a level. A later call only replaces areas, levelNumber and the
     * pattern before the early return, and keeps everything else from the first call.
     */
    public void setup(Level level, Bitmap bitmap, Picture overlayPicture2, ColoringData data, int levelNumber) {
        areas = data.getAreas();
        this.levelNumber = levelNumber;
        pattern = DEFAULT_PATTERN;
        if (this.level != null) {
            return;
        }
        isDoubleResolution = AppPrefs.isLowResVersion();

        this.level = level;

        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.sourceBitmap = bitmap;
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();

        // Created with the source bitmap's size so that pixel indices, setPixels and the outline
        // stamp all line up.
        this.paintBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        // initLayout halves the zoom limits for levels with original pixels.
        originalPixels = data.getOriginalPixels();
        initLayout();
        // Assigned after initLayout; on the first call overlayPicture is still null there, so
        // updateOverlayVisibility just sets showOverlay to false and never reaches refreshBitmap.
        this.pixelColors = data.getPixelColors();
        this.colorIdMap = data.getColorIdMap();

        Set<Integer> colorSet = new HashSet<>();

        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            colorSet.add(colorArea.getColorId());
        }
        colorList = new ArrayList<>();
        for (Integer colorId : colorSet) {
            colorList.add(new ColorCount(colorId));
        }
        Collections.sort(colorList, (o1, o2) -> compareById(o1, o2));
        // The index is advanced inside setIndex, so colors are numbered 1, 2, 3 and so on in
        // sorted order.
        for (int i = 0; i < colorList.size(); ) {
            ColorCount colorCount = colorList.get(i);
            colorCount.setIndex(++i);
        }

        // Example: 20 colors and a remote value of 25 give 20 * 0.75 = 15.
        minUnfinishedColors = colorList.size() * (1 - RemoteConfigManager.getInstance().getBucketFinishedColors() * 0.01f);

        // Cleared before restoreSteps so the finished set is rebuilt only from saved steps.
        filledColorIds.clear();

        //тут восстанавливаем готовые области
        restoreSteps();

        // Shows the replayed fills and, while the overlay is hidden, burns in the outlines.
        refreshBitmap();

        // Built after restoreSteps, whose fills advance filledCount without checking milestones.
        initMilestones();

        minTextSize = getContext().getResources().getDimension(R.dimen.min_text_size);
        maxTextSize = getContext().getResources().getDimension(R.dimen.max_text_size);

        RemoteConfigManager.getInstance().isShowShouts();

        this.overlayPicture = overlayPicture2;

        // The brush is built last, so paintPoints can only work once setup has finished.
        buildBrushOffsets();
    }

    /**
     * Spends a hint to animate the view to the next unfinished area of the current color. With
     * shouldZoom it instead runs a scripted zoom toward a fixed spot and posts a hint for that
     * spot's color. Returns false when the level is not set up, no hints are left without premium,
     * or no unfinished area exists.
     */
    public boolean focusNextArea(boolean shouldZoom) {

        if (level == null || (AppPrefs.getHints() < 1 && !AppPrefs.hasPremiumSku())) {
            return false;
        }

        int areaCount = areas.size();
        int newColorId = 0;
        int x = 0, y = 0;
        float zoomScale = 0;

        if (shouldZoom) {
            // In tutorial mode the target is the bitmap center with its color and a 4x zoom;
            // otherwise it is the 17th color in the list, or the first when there are 16 or fewer,
            // shown at 60% and 75% of the bitmap with a 1.5x zoom.
            if (RemoteConfigManager.getInstance().getShowSwipeTutorial() == 1) {
                newColorId = colorIdAt(sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
                x = sourceBitmap.getWidth() / 2;
                y = sourceBitmap.getHeight() / 2;
                zoomScale = 4;
            } else {
                int index = colorList.size() > 16 ? 16 : 0;
                newColorId = colorList.get(index).getColor();
                x = (int) (sourceBitmap.getWidth() * 0.6f);
                y = (int) (sourceBitmap.getHeight() * 0.75f);
                zoomScale = 1.5f;
            }
            // A color of 0 means no area was found, so the call falls back to the normal animation
            // toward an area.
            if (newColorId != 0) {
                isHintZooming = true;
                EventBus.getDefault().post(new ColorHintEvent(newColorId));
            } else {
                shouldZoom = false;
            }
        }

        // Only the first unfinished area of currentColor in list order is used; the method returns
        // right after starting its animation.
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            if (colorArea.getColorId() == currentColor && !filledColorIds.contains(colorArea.getAreaId())) {
                float sx = panOffset.x;
                float sy = panOffset.y;
                float sScale = scale;
                // End offsets that place the target at the view's center at the current scale;
                // applyZoomFrame then scales about that center.
                float ex = getWidth() / 2f - (!shouldZoom ? colorArea.getX() : x) * scale;
                float ey = getHeight() / 2f - (!shouldZoom ? colorArea.getY() : y) * scale;

                //масштаб, при котором номер области виден минимальным шрифтом
                float a = colorArea.getSize() * 0.4f;
                float textScale = minTextSize / a;
                // The target scale is clamped to the same limits as pinch zoom.
                textScale = textScale > maxScale ? maxScale : textScale < minScale ? minScale : textScale;

                if (!shouldZoom) {
                    // Outside the scripted zoom, the zoom factor is relative to the current scale,
                    // so being at or above the target scale yields a factor of 1 or less.
                    zoomScale = textScale / sScale;
                }

                double distance = Math.sqrt((ex - sx) * (ex - sx) + (ey - sy) * (ey - sy));
                // Example: 1000 px of travel gives 250 ms, capped at 500. The scripted zoom always
                // takes 1500 ms, and any other move that must zoom in by more than 5% takes 500
                // ms.
                long duration = Math.min(500, (long) (distance / 4000 * 1000));//4000px per second
                duration = shouldZoom ? 1500 : duration;
                duration = shouldZoom || !(zoomScale > 1.05f) ? duration : 500;

                ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
                float finalZoomScale = zoomScale;
                animator.addUpdateListener((a2) -> applyZoomFrame(sx, ex, sy, ey, finalZoomScale, sScale, a2));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        isAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.setInterpolator(shouldZoom ? new AccelerateInterpolator() : new LinearInterpolator());
                animator.start();
                // Blocks touches until the animation ends or is cancelled.
                isAnimating = true;

                // A hint is spent only when an area was actually found and the animation started.
                AppPrefs.spendHints(1);

                return true;
            }
        }
        return false;
    }

    /**
     * Animates back to the fitted view in 200 ms. It fits into 90% of the full screen without the
     * landscape adjustment initLayout applies, so the result can differ from the starting view.
     */
    public void resetView() {
        EventBus.getDefault().post(new ZoomOutEvent());
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        FloatPoint outer = new FloatPoint(dm.widthPixels, dm.heightPixels);
        FloatPoint inner = new FloatPoint(dm.widthPixels * 0.9f, dm.heightPixels * 0.9f);
        float scale1 = ScaleUtils.fitScale(new FloatPoint(bitmapWidth, bitmapHeight), inner);

        // Start values are captured before the animation so each frame interpolates from fixed
        // endpoints.
        float sScale = scale;

        FloatPoint ep = new FloatPoint();
        ScaleUtils.computeOffset(new FloatPoint(bitmapWidth * scale1, bitmapHeight * scale1), outer, ep);


        FloatPoint sp = new FloatPoint(panOffset.x, panOffset.y);


        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        float finalTextScale = scale1;
        animator.addUpdateListener((a) -> applyResetFrame(sScale, finalTextScale, sp, ep, a));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public int getColorAreasCount() {
        return areas.size();
    }

    /**
     * Bundles the current bitmaps, areas and pixel arrays into one ColoringResult.
     */
    public ColoringResult getColoringProcessResult() {
        return new ColoringResult(paintBitmap, sourceBitmap, areas, colorIdMap, pixelColors, originalPixels);
    }


    public List<ColorCount> getColors() {
        return colorList;
    }

    public float getMinUnfinishedColors() {
        return minUnfinishedColors;
    }

    /**
     * Builds a square preview on white, starting at 1024 px and halving the size after each
     * OutOfMemoryError, so failures retry at 512, 256 and so on.
     */
    public Bitmap getWinPreview() {
        Bitmap bmp = null;
        int size = 1024;
        while (bmp == null) {
            try {
                // While the vector overlay is shown the bitmap has no outlines, so they are burnt
                // in first to appear in the preview.
                if (showOverlay) {
                    drawOverlay();
                }
                bmp = PreviewManager.squareOnWhite(paintBitmap, size);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            size /= 2;
        }
        return bmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before setup or while the view has no size.
        if (level == null || paintBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        updateDrawRect();
        // The whole bitmap is stretched into drawRect; with a filtering paint, zoomed pixels are
        // smoothed.
        canvas.drawBitmap(paintBitmap, null, drawRect, paint);
        if (showOverlay) {
            canvas.drawPicture(overlayPicture, drawRect);
        }

        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);

            // Example: area size 40 at scale 1.5 gives a 48 px label, drawn only if it is at least
            // minTextSize and capped at maxTextSize.
            float currentSize = colorArea.getSize() * scale * 0.8f;
            if (currentSize < minTextSize) {//мельче минимального текста - не рисуем.
                continue;
            }
            currentSize = currentSize > maxTextSize ? maxTextSize : currentSize;
            paint.setTextSize(currentSize);

            // Labels more than one text size beyond the view on either axis are skipped.
            float dx = colorArea.getX() * scale + panOffset.x;
            if (dx < -currentSize || dx > getWidth() + currentSize) {
                continue;
            }
            // Subtracting half of ascent plus descent moves the baseline so the text is vertically
            // centered on the label point.
            float dy = colorArea.getY() * scale - (paint.descent() + paint.ascent()) / 2f + panOffset.y;
            if (dy < 0 - currentSize || dy > getHeight() + currentSize) {
                continue;
            }

            int pos = colorArea.getY() * bitmapWidth + colorArea.getX();
            // Labels are drawn only while the pixel at the label point is unpainted, plain or
            // highlighted.
            if (Color.alpha(pixelColors[pos]) == 0xFE || pixelColors[pos] == 0) {
                int numToShow = 0;
                // The number shown is the count that the matching ColorCount reports, or 0 if the
                // color is missing from colorList, for example after finished colors were removed.
                for (int j = 0; j < colorList.size(); j++) {
                    if (colorArea.getColorId() != colorList.get(j).getColor()) {
                        continue;
                    }
                    numToShow = colorList.get(j).getCount();
                    break;
                }
                canvas.drawText(String.valueOf(numToShow), dx, dy, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While animating, before setup or after the game ends, events go to View and nothing is
        // painted or panned.
        if (isAnimating || level == null || isGameFinished) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            // A second finger turns a painting gesture into a pan centered between the fingers,
            // switches to pinch mode and cancels any pending hint.
            case MotionEvent.ACTION_POINTER_DOWN:
                //если рисовали - переходим в перетаскивание
                if (isFilling) {
                    isFilling = false;
                    isPanning = true;
                    midpoint(pinchCenter, event);
                    dragStartX = pinchCenter.x;
                    dragStartY = pinchCenter.y;
                }
                touchMode = TOUCH_STATE_PINCH;
                lastPinchDistance = pinchDistance(event);
                hintPending = false;

                break;
            case MotionEvent.ACTION_DOWN:
                //повторное касание рядом в течение 400 мс - заливаем область целиком
                if (System.currentTimeMillis() - lastTouchTime < 400 && Math.abs(downX - event.getX()) < 50 && Math.abs(downY - event.getY()) < 50) {
                    fillAreaById(touchedAreaId);
                } else {
                    downX = event.getX();
                    downY = event.getY();
                    handleDown(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ending a paint stroke finalizes nearly full areas; ending a pan only resets
                // state. Either way, every pending hint callback is dropped.
                if (isPanning) {
                    resetTouchState();
                } else if (isFilling) {
                    resetTouchState();
                    fillCurrentColorAreas();
                }
                handler.removeCallbacksAndMessages(null);
                hintPending = false;

                // The release that follows a scripted zoom marks the hint as finished.
                if (isHintZooming) {
                    isHintZooming = false;
                    EventBus.getDefault().post(new HintFinishedEvent());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isPanning) {
                    handleMove(event);
                } else if (isFilling) {
                    handleDrag(event);

                    // Moving more than 50 px from the down point cancels the double-tap fill for
                    // the next touch.
                    if (Math.abs(downX - event.getX()) > 50 || Math.abs(downY - event.getY()) > 50) {
                        lastTouchTime = 0;
                        touchedAreaId = 0;
                    }
                }
                //сдвинулись дальше клика - подсказку не показываем
                if (Math.abs(downX - event.getX()) > 20 || Math.abs(downY - event.getY()) > 20) {
                    hintPending = false;
                }
                break;
        }

        // Consuming every event keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * Fills every unfinished area of the given color at once and saves their label positions as
     * steps in one batch, doubled in low-resolution mode. filledCount is left unchanged and no
     * EventBus events are posted.
     */
    public void fillColorAreas(int colorId) {

        //залить все области этого цвета
        List<Step> steps = new ArrayList<>();
        int areaCount = areas.size();
        for (int i = 0; i < areaCount; i++) {
            ColorArea colorArea = areas.get(i);
            if (colorArea.getColorId() != colorId || filledColorIds.contains(colorArea.getAreaId())) {
                continue;
            }

            if (isDoubleResolution) {
                steps.add(new Step(colorArea.getX() * 2, colorArea.getY() * 2));
            } else {
                steps.add(new Step(colorArea.getX(), colorArea.getY()));
            }

            fillArea(colorArea);
        }
        ProgressRepository.getInstance().addSteps(level.getFileName(), steps);
        refreshBitmap();
        PreviewManager.savePreview(level, paintBitmap, levelNumber);
        invalidate();
    }

    public void setGameFinished(boolean gameFinished) {
        this.isGameFinished = gameFinished;
    }

    public void setGoogleMapsControlType(boolean googleMapsControl) {
        this.googleMapsControl = googleMapsControl;
    }

    /**
     * Turns a drawable into the highlight tile, stored column-first as pattern[x][y] to match
     * paintArea's indexing; 0 restores the default checkerboard. The new tile shows up the next
     * time selectColor patterns areas.
     */
    public void setSelectPattern(int patternResource) {
        if (patternResource == 0) {
            pattern = DEFAULT_PATTERN;
            return;
        }
        Bitmap decodeResource = BitmapFactory.decodeResource(App.getInstance().getResources(), patternResource);

        int[] pixels = new int[decodeResource.getWidth() * decodeResource.getHeight()];
        decodeResource.getPixels(pixels, 0, decodeResource.getWidth(), 0, 0, decodeResource.getWidth(), decodeResource.getHeight());
        pattern = new int[decodeResource.getWidth()][];
        for (int i = 0; i < decodeResource.getWidth(); i++) {
            pattern[i] = new int[decodeResource.getHeight()];
        }
        int i = 0;
        for (int j = 0; j < decodeResource.getHeight(); j++) {
            for (int k = 0; k < decodeResource.getWidth(); k++) {
                int color = pixels[i];
                // Every tile pixel gets the 0xFE alpha so the brush and fill code treat the
                // patterned pixels as highlighted and unpainted.
                pattern[k][j] = Color.argb(0xFE, Color.red(color), Color.green(color), Color.blue(color));
                i++;
            }
        }

    }

    /**
     * Reports whether filledCount has hit any milestone count since setup.
     */
    public boolean isMilestoneReached() {
        return milestoneReached;
    }
}
