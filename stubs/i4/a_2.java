/* Stand-in for i4.a_2, a renamed confetti library's particle manager (no served artifact), kept
 * under the name the code uses: h() runs a burst over a view added to the parent; for the emission
 * time (p, ms) particles from the generator appear in the source rectangle at the rate q (per
 * second), move with the velocities t and u (value and spread, px per second), start rotated r
 * (value and spread, degrees), fade by the interpolator l and live s ms; the view then goes. */
package i4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import particles.Particle;

public class a_2 {
    private final Context context;
    private final d_2 generator;
    private final b_2 source;
    private final ViewGroup parent;
    private final Random random = new Random();
    private final List<Flying> particles = new ArrayList<>();
    private long emissionDuration;
    private float emissionRate;
    private Interpolator fadeOut;
    private float rotation;
    private float rotationSpread;
    private float velocityX;
    private float velocityXSpread;
    private float velocityY;
    private float velocityYSpread;
    private long ttl = 1000;
    private int emitted;

    private static final class Flying {
        Particle particle;
        long born;
        float x;
        float y;
        float vx;
        float vy;
        float rotation;
    }

    public a_2(Context context, d_2 generator, b_2 source, ViewGroup parent) {
        this.context = context;
        this.generator = generator;
        this.source = source;
        this.parent = parent;
    }

    public a_2 p(long emissionDuration) {
        this.emissionDuration = emissionDuration;
        return this;
    }

    public a_2 q(float emissionRate) {
        this.emissionRate = emissionRate;
        return this;
    }

    public a_2 l(Interpolator fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public a_2 r(float rotation, float spread) {
        this.rotation = rotation;
        this.rotationSpread = spread;
        return this;
    }

    public a_2 t(float velocity, float spread) {
        this.velocityX = velocity;
        this.velocityXSpread = spread;
        return this;
    }

    public a_2 u(float velocity, float spread) {
        this.velocityY = velocity;
        this.velocityYSpread = spread;
        return this;
    }

    public a_2 s(long ttl) {
        this.ttl = ttl;
        return this;
    }

    public a_2 h() {
        View view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                long now = (long) getTag();
                for (Flying f : particles) {
                    float age = (now - f.born) / 1000f;
                    float progress = Math.min(1f, (now - f.born) / (float) ttl);
                    float alpha = fadeOut != null ? fadeOut.getInterpolation(progress) : 1f;
                    f.particle.draw(canvas, f.x + f.vx * age, f.y + f.vy * age, f.rotation, progress,
                            Math.max(0, Math.min(255, Math.round(alpha * 255))));
                }
            }
        };
        view.setTag(0L);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator clock = ValueAnimator.ofFloat(0f, 1f);
        clock.setDuration(emissionDuration + ttl);
        clock.addUpdateListener(a -> {
            long now = a.getCurrentPlayTime();
            int due = (int) (Math.min(now, emissionDuration) * emissionRate / 1000f);
            while (emitted < due) {
                emit(Math.min(now, emissionDuration) * emitted / Math.max(1, due));
            }
            particles.removeIf(f -> now - f.born > ttl);
            view.setTag(now);
            view.invalidate();
        });
        clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                particles.clear();
                parent.removeView(view);
            }
        });
        clock.start();
        return this;
    }

    private void emit(long born) {
        emitted++;
        Flying f = new Flying();
        f.particle = generator.generate(random);
        f.born = born;
        f.x = source.x0 + random.nextFloat() * (source.x1 - source.x0) - f.particle.getWidth() / 2f;
        f.y = source.y0 + random.nextFloat() * (source.y1 - source.y0) - f.particle.getHeight() / 2f;
        f.vx = spread(velocityX, velocityXSpread);
        f.vy = spread(velocityY, velocityYSpread);
        f.rotation = spread(rotation, rotationSpread);
        particles.add(f);
    }

    private float spread(float value, float spread) {
        return value + spread * (random.nextFloat() * 2f - 1f);
    }
}
