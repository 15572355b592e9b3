/* Stand-in for animation.ViewAnimation, the project's name for a renamed view-animation builder
 * library (no served artifact): animate(views) gives a builder of property animations run together
 * (andAnimate) or one stage after another (thenAnimate), on android.animation animators. */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimation {
    private static final long DEFAULT_DURATION = 3000;

    private final List<Builder> builders = new ArrayList<>();
    private ViewAnimation prev;
    private ViewAnimation next;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;
    private Start startListener;
    private Stop stopListener;
    private AnimatorSet running;
    private boolean cancelled;

    public static Builder animate(View... views) {
        return new ViewAnimation().addBuilder(views, null);
    }

    private Builder addBuilder(View[] views, Builder previous) {
        Builder b = new Builder(this, views);
        if (previous != null) {
            b.duration = previous.duration;
            b.startDelay = previous.startDelay;
            b.interpolator = previous.interpolator;
        }
        builders.add(b);
        return b;
    }

    private void startStage() {
        List<Animator> animators = new ArrayList<>();
        for (Builder b : builders) {
            for (Animator a : b.animators) {
                a.setDuration(b.duration);
                a.setStartDelay(b.startDelay);
                if (b.interpolator != null) {
                    a.setInterpolator(b.interpolator);
                }
                if (a instanceof ValueAnimator) {
                    ((ValueAnimator) a).setRepeatCount(repeatCount);
                    ((ValueAnimator) a).setRepeatMode(repeatMode);
                }
                animators.add(a);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startListener != null) {
                    startListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                running = null;
                if (stopListener != null) {
                    stopListener.onStop();
                }
                if (next != null && !cancelled) {
                    next.startStage();
                }
            }
        });
        running = set;
        set.start();
    }

    public void cancel() {
        ViewAnimation stage = this;
        while (stage.prev != null) {
            stage = stage.prev;
        }
        for (; stage != null; stage = stage.next) {
            stage.cancelled = true;
            if (stage.running != null) {
                stage.running.cancel();
            }
        }
    }

    public interface Start {
        void onStart();
    }

    public interface Stop {
        void onStop();
    }

    public static class Builder {
        private final ViewAnimation owner;
        private final View[] views;
        private final List<Animator> animators = new ArrayList<>();
        private long duration = DEFAULT_DURATION;
        private long startDelay;
        private Interpolator interpolator;

        Builder(ViewAnimation owner, View[] views) {
            this.owner = owner;
            this.views = views;
        }

        private Builder property(String name, float... values) {
            for (View v : views) {
                animators.add(ObjectAnimator.ofFloat(v, name, values));
            }
            return this;
        }

        public Builder translationX(float... x) {
            return property("translationX", x);
        }

        public Builder translationY(float... y) {
            return property("translationY", y);
        }

        public Builder alpha(float... alpha) {
            return property("alpha", alpha);
        }

        public Builder scale(float... scale) {
            property("scaleX", scale);
            return property("scaleY", scale);
        }

        public Builder pulse() {
            return scale(1f, 1.1f, 1f);
        }

        /* Moves the views so that their position follows the path. */
        public Builder path(Path path) {
            PathMeasure measure = new PathMeasure(path, false);
            float[] point = new float[2];
            ValueAnimator a = ValueAnimator.ofFloat(0f, measure.getLength());
            a.addUpdateListener(animation -> {
                measure.getPosTan((float) animation.getAnimatedValue(), point, null);
                for (View v : views) {
                    v.setX(point[0]);
                    v.setY(point[1]);
                }
            });
            animators.add(a);
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder startDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder repeatCount(int repeatCount) {
            owner.repeatCount = repeatCount;
            return this;
        }

        public Builder repeatMode(int repeatMode) {
            owner.repeatMode = repeatMode;
            return this;
        }

        public Builder onStart(Start start) {
            owner.startListener = start;
            return this;
        }

        public Builder onStop(Stop stop) {
            owner.stopListener = stop;
            return this;
        }

        /* Runs the next views' animations together with these. */
        public Builder andAnimate(View... views) {
            return owner.addBuilder(views, this);
        }

        /* Runs the next views' animations once these have ended. */
        public Builder thenAnimate(View... views) {
            ViewAnimation stage = new ViewAnimation();
            stage.prev = owner;
            owner.next = stage;
            return stage.addBuilder(views, null);
        }

        public ViewAnimation start() {
            ViewAnimation first = owner;
            while (first.prev != null) {
                first = first.prev;
            }
            first.startStage();
            return owner;
        }
    }
}
