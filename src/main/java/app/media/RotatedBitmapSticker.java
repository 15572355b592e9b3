/*
 * A Particle that draws one bitmap, scaled and rotated about its own center, at the particle's
 * current position and angle.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import particles.Particle;

public class RotatedBitmapSticker extends Particle {
    private final Bitmap bitmap;
    private final float scale;
    private final float rotationOffset;
    private final float pivotX;
    private final float pivotY;

    public RotatedBitmapSticker(Bitmap bitmap, float scale, float rotationOffset) {
        this.bitmap = bitmap;
        this.scale = scale;
        this.rotationOffset = rotationOffset;
        // The pivot is the bitmap's center in its unscaled coordinates.
        this.pivotX = bitmap.getWidth() / 2f;
        this.pivotY = bitmap.getHeight() / 2f;
    }

    @Override
    protected void drawParticle(Canvas canvas, Matrix matrix, Paint paint, float x, float y, float rotation, float progress) {
        // Because these are pre-concatenations, points see the last call first: rotate about the
        // center, then scale, then move to x, y, then apply the incoming matrix.
        matrix.preTranslate(x, y);
        matrix.preScale(scale, scale);
        matrix.preRotate(rotation + rotationOffset, pivotX, pivotY);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }
}
