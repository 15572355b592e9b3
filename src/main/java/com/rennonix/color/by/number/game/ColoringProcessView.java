/*
 * Replays a level's stored coloring taps on its picture as a timed animation. startColoring takes
 * bitmaps, pixel buffers and region spans from a ColoringResult, copies the base image into the
 * buffer and posts a Runnable. Each tick turns a few Steps into fillAt calls, copies the buffer
 * into fillBitmap through refreshBitmap and invalidates the view. onDraw scales fillBitmap into
 * the padded area under the rounded clip from updateLayout, and detaching from the window cancels
 * pending ticks.
 */
package com.rennonix.color.by.number.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import java.util.List;

import data.ProgressRepository;

import coloring.ColorArea;
import coloring.ColoringResult;
import coloring.FloatPoint;
import coloring.ScaleUtils;

import app.media.AppPrefs;

public class ColoringProcessView extends View
{
	private Bitmap fillBitmap;
	private Bitmap baseBitmap;
	private Paint paint = new Paint();

	private List<ColorArea> regions;

	private Level level;
	/**
	 * Row-major buffer of width*height pixels with index x + y*width; regionIds uses the same
	 * indexing.
	 */
	private int[] pixels;
	/**
	 * When non-null, fills copy colors from here instead of using the region's color id.
	 */
	private int[] originalPixels;
	private short[] regionIds;
	private int width;
	private int height;
	private Handler handler;
	private Rect destRect = new Rect();
	private FloatPoint drawOffset = new FloatPoint();
	private float scale;
	private Path clipPath;
	private boolean halfSize;
	private Runnable updateTask;

	public ColoringProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fills every region whose id matches the tapped pixel, and leaves the buffer unchanged when
	 * none matches; e.g. with width 400, a tap at (10, 3) reads regionIds[1210].
	 */
	private void fillAt(int x, int y)
	{
		int pos = x + y * width;

		short regionId = regionIds[pos];

		for (ColorArea r : regions)
		{
			if (regionId == r.getAreaId())
			{
				fillRegion(r);
			}
		}
	}

	private void fillRegion(ColorArea r) {
		fillRegionWithColor(r, r.getColorId());
	}

	/**
	 * Each Point is a run of buffer indexes from x to y inclusive, so the point (1200, 1205)
	 * writes six pixels.
	 */
	private void fillRegionWithColor(ColorArea r, int color) {
		for (Point line : r.getPoints())
		{
			for (int x = line.x; x <= line.y; x++)
			{
				if (originalPixels == null)
				{
					pixels[x] = color;
				} else {
					pixels[x] = originalPixels[x];
				}
			}
		}
	}

	/**
	 * The scale fits the image into the padded area, but the centering offset is taken against the
	 * full view size.
	 */
	private void updateLayout() {
		FloatPoint viewSize = new FloatPoint(getWidth(), getHeight());
		FloatPoint border = new FloatPoint(getWidth() - getPaddingEnd() - getPaddingStart(), getHeight() - getPaddingTop() - getPaddingBottom());
		scale = ScaleUtils.fitScale(new FloatPoint(width, height), border);

		ScaleUtils.computeOffset(new FloatPoint(width * scale, height * scale), viewSize, drawOffset);

		int corner = getResources().getDimensionPixelSize(R.dimen.win_dialog_image_corner_radius);
		clipPath = new Path();
		clipPath.addRoundRect(new RectF(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom()), corner, corner, Path.Direction.CW);
	}

	/**
	 * baseBitmap is drawn over the fills with default blending, so the fills show only through its
	 * transparent parts.
	 */
	private void refreshBitmap()
	{
		fillBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		Canvas canvas = new Canvas(fillBitmap);
		canvas.drawBitmap(baseBitmap, 0, 0, null);
	}

	/**
	 * Once level is set, later calls only replace regions and then return.
	 */
	public void startColoring(Level level, final ColoringResult res)
	{
		regions = res.getRegions();
		if (this.level != null)
		{
			return;
		}
		halfSize = AppPrefs.isLowResVersion();
		this.level = level;

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		baseBitmap = res.getBaseBitmap();

	 	width = baseBitmap.getWidth();
        height = baseBitmap.getHeight();
        fillBitmap = res.getFillBitmap();
		updateLayout();

        regionIds = res.getRegionIds();

		pixels = res.getPixels();
		originalPixels = res.getOriginalPixels();
		// Overwrites the buffer with the base image so the replay starts from the uncolored
		// picture.
		baseBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		refreshBitmap();

		final List<Step> steps = ProgressRepository.getInstance().getSteps(level.getFileName());

		int perTick = 1;
		// One-element array so the anonymous Runnable can advance the count, which a captured
		// local could not do.
		final int[] counter = new int[]{0};

		// Steps per tick: 1 for up to 200 regions, 2 up to 500, 4 up to 1000, otherwise 6. E.g.
		// 600 regions and 300 steps give 75 ticks, about 11 s at 150 ms apart.
		if (regions.size() > 200)
		{
			if (regions.size() <= 500)
			{
				perTick = 2;
			}
			else if (regions.size() <= 1000)
			{
				perTick = 4;
			}
			else
			{
				perTick = 6;
			}
		}
		handler = new Handler();

		final int finalPerTick = perTick;
		updateTask = new Runnable() {
			@Override
			public void run() {
				int to = counter[0] + finalPerTick;
				for (int i = counter[0]; i < to; i++) {
					if (i < steps.size()) {
						Step step = steps.get(i);
						// Halves the shared Step in place; within one replay each step is reached
						// once, since counter only moves forward.
						if (halfSize) {
							step.setX(step.getX() / 2);
							step.setY(step.getY() / 2);
						}
						if (step.getY() * width + step.getX() < pixels.length) {
							fillAt(step.getX(), step.getY());
						}
						counter[0]++;
					}
				}

				refreshBitmap();
				postInvalidate();

				if (handler != null && counter[0] < steps.size()) {
					handler.postDelayed(this, 150);
				}

			}
		};
		handler.postDelayed(updateTask, 16);
	}

	/**
	 * startColoring may run before the view is laid out, so the fit is taken again at each new size.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (level != null)
		{
			updateLayout();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A tick that is already running sees the null handler and does not post itself again.
		if (this.handler != null)
		{
			this.handler.removeCallbacks(updateTask);
			this.handler = null;
			this.updateTask = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (level != null && fillBitmap != null && getWidth() > 0 && getHeight() > 0) {
			canvas.clipPath(clipPath);
			destRect.set((int)drawOffset.x, (int)drawOffset.y, (int)(drawOffset.x + width * scale), (int)(drawOffset.y + height * scale));
			canvas.drawBitmap(fillBitmap, null, destRect, paint);
		}
	}
}
