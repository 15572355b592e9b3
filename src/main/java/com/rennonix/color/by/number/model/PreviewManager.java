/*
 * Static helpers for level preview images. savePreview looks up the level's preview file through
 * LevelFileStore, creates its parent folders, writes a scaled and whitened PNG there and drops
 * Picasso's cached copy. getPreviewFile returns that same file only when it exists, and null
 * otherwise. Write errors are printed and swallowed.
 */
package com.rennonix.color.by.number.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.media.LevelFileStore;

public class PreviewManager {
	private PreviewManager() {
	}

	/**
	 * Scales to a size-by-size square with no filtering, then makes the pixels picked by the check
	 * below opaque white and leaves the rest unchanged.
	 */
	public static Bitmap scaleAndWhiten(Bitmap bitmap, int size)
	{
		bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
		int[] pixels = new int[size * size];
		bitmap.getPixels(pixels, 0, size, 0, 0, size, size);

		for (int i = 0; i < pixels.length; i++)
		{
			if (Color.alpha(pixels[i]) == 254 || pixels[i] == 0) // alpha 254 or fully transparent -> white
			{
				pixels[i] = 0xffffffff;
			}
		}
		bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		return bitmap;
	}

	/**
	 * Paints the square white first and stretches the bitmap over it unfiltered, so transparent
	 * areas come out white.
	 */
	public static Bitmap squareOnWhite(Bitmap bitmap, int size)
	{
		Bitmap newBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);

		Paint p = new Paint();
		p.setFilterBitmap(false);
		canvas.drawColor(0xffffffff);

		canvas.drawBitmap(bitmap, null, new Rect(0, 0, size, size), p);
		return newBitmap;
	}

	public static File getPreviewFile(Level level)
	{
		File previewDir = LevelFileStore.getPreviewFile(level.getFileName());
		if (previewDir.exists())
		{
			return previewDir;
		}
		return null;
	}

	public static void savePreview(Level level, Bitmap b, int previewSize)
	{
		File previewDir = LevelFileStore.getPreviewFile(level.getFileName());

		FileOutputStream fos = null;

		// Parent folders are created before the stream opens, since opening a file in a missing
		// folder would fail.
		previewDir.getParentFile().mkdirs();

		try {
			fos = new FileOutputStream(previewDir);
			Bitmap toSave = scaleAndWhiten(b, previewSize);
			toSave.compress(Bitmap.CompressFormat.PNG, 100, fos);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Picasso.get().invalidate(previewDir); // Drop Picasso's cached copy of the old preview
	}

}
