/* Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawable (AAR-only library): draws its
 * bitmap scaled into the bounds, clipped to a rounded rectangle of the set corner radius. */
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Concrete here, while AndroidX declares RoundedBitmapDrawable abstract and its factory returns a
 * platform subclass.
 */
public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final int bitmapWidth;
    private final int bitmapHeight;
    private float cornerRadius;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            int density = res != null ? res.getDisplayMetrics().densityDpi : bitmap.getDensity();
            bitmapWidth = bitmap.getScaledWidth(density);
            bitmapHeight = bitmap.getScaledHeight(density);
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            bitmapWidth = -1;
            bitmapHeight = -1;
        }
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        RectF dst = new RectF(getBounds());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, Matrix.ScaleToFit.FILL);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRoundRect(dst, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT here, whereas AndroidX reports OPAQUE for an alpha-free bitmap drawn
        // with fill gravity, full paint alpha, no circle and no corner radius.
        return PixelFormat.TRANSLUCENT;
    }
}
