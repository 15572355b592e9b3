/* Stand-in for i4.f_2, a renamed confetti library's helpers (no served artifact), kept under the
 * name the code uses: a(color, size) draws a five-pointed star bitmap of that colour and size. */
package i4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class f_2 {

    public static Bitmap a(int color, int size) {
        size = Math.max(1, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float c = size / 2f;
        Path star = new Path();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 2 + i * Math.PI / 5;
            float r = i % 2 == 0 ? c : c * 0.4f;
            float x = c + (float) (r * Math.cos(angle));
            float y = c - (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        new Canvas(bitmap).drawPath(star, paint);
        return bitmap;
    }
}
