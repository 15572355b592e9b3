/* Stand-in for particles.Particle (also named j4.a_2 in the code), the project's name for the
 * particle base class of a renamed confetti library (no served artifact): a particle knows its size
 * and draws itself at a position, rotation and progress through its life. */
package particles;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public abstract class Particle {
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public abstract int getWidth();

    public abstract int getHeight();

    protected abstract void drawParticle(Canvas canvas, Matrix matrix, Paint paint, float x, float y,
                                         float rotation, float progress);

    /* x and y are the particle's top left corner; alpha is 0..255. */
    public void draw(Canvas canvas, float x, float y, float rotation, float progress, int alpha) {
        matrix.reset();
        paint.setAlpha(alpha);
        drawParticle(canvas, matrix, paint, x, y, rotation, progress);
    }
}
