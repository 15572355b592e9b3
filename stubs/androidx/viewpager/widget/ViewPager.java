/* Stand-in for androidx.viewpager.widget.ViewPager (AAR-only library): pages from its PagerAdapter
 * side by side, the current one and its neighbours instantiated, scrolled to the current page;
 * setCurrentItem and horizontal swipes move between pages, telling the page change listeners and
 * the page transformer. The first pages are made when it is first measured. */
package androidx.viewpager.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Fixed at one page on each side, the library's default, with no setter to change it.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 1;

    private PagerAdapter adapter;
    private int curItem;
    private final List<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PageTransformer pageTransformer;
    private int scrollState = SCROLL_STATE_IDLE;
    private ValueAnimator settle;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean firstLayout = true;
    private boolean inLayout;

    private static final class ItemInfo {
        Object object;
        int position;
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            items.clear();
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        curItem = 0;
        if (adapter != null && !firstLayout) {
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, getWidth() > 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != curItem;
        curItem = item;
        if (firstLayout) {
            // the pages are made when it is first measured
            requestLayout();
        } else if (smoothScroll && getWidth() > 0) {
            populate();
            settleTo(item);
        } else {
            populate();
            cancelSettle();
            scrollTo(item * getPageWidth(), 0);
        }
        if (changed) {
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageSelected(item);
            }
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        listeners.remove(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // reverseDrawingOrder is ignored, so pages are always drawn in child order; the library
        // reverses the drawing order of its pages when it is true.
        pageTransformer = transformer;
        transformPages();
    }

    /* Instantiates the current page and its neighbours, destroys the others. */
    private void populate() {
        int count = adapter.getCount();
        int start = Math.max(0, curItem - OFFSCREEN_PAGE_LIMIT);
        int end = Math.min(count - 1, curItem + OFFSCREEN_PAGE_LIMIT);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            if (ii.position < start || ii.position > end) {
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoFor(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        if (!inLayout) {
            requestLayout();
        }
    }

    private ItemInfo infoFor(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        if (inLayout) {
            addViewInLayout(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adapter != null) {
            inLayout = true;
            populate();
            inLayout = false;
        }
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = adapter != null ? infoForChild(child) : null;
            int left = getPaddingLeft() + (ii != null ? ii.position : 0) * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollTo(curItem * w, 0);
        }
        firstLayout = false;
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int w = getPageWidth();
        if (w > 0) {
            int position = l / w;
            int offsetPixels = l - position * w;
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageScrolled(position, offsetPixels / (float) w, offsetPixels);
            }
        }
        transformPages();
    }

    private void transformPages() {
        int w = getPageWidth();
        if (pageTransformer == null || w <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            pageTransformer.transformPage(child, (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) w);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                l.onPageScrollStateChanged(state);
            }
        }
    }

    private void cancelSettle() {
        if (settle != null) {
            ValueAnimator a = settle;
            settle = null;
            a.cancel();
        }
    }

    private void settleTo(int item) {
        cancelSettle();
        int from = getScrollX();
        int to = item * getPageWidth();
        if (from == to) {
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        ValueAnimator a = ValueAnimator.ofInt(from, to);
        a.setDuration(Math.min(600, 100 + Math.abs(to - from) * 300 / Math.max(1, getPageWidth())));
        a.addUpdateListener(anim -> scrollTo((int) anim.getAnimatedValue(), 0));
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (settle == animation) {
                    settle = null;
                    scrollTo(to, 0);
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        settle = a;
        a.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = scrollState == SCROLL_STATE_SETTLING;
                if (dragging) {
                    cancelSettle();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!dragging && dx > touchSlop && dx > dy) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * getPageWidth();
                    // The scroll is clamped to the first and last page with no overscroll glow,
                    // whereas the library draws edge effects when a drag runs past either end.
                    int x = Math.max(0, Math.min(max, getScrollX() + Math.round(lastX - ev.getX())));
                    scrollTo(x, 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel is handled the same way as a lift, so it can still change page; the library
            // instead settles back to the current page when the gesture is cancelled.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int w = Math.max(1, getPageWidth());
                    int target = curItem;
                    int moved = getScrollX() - curItem * w;
                    // The target is chosen by distance alone, a third of a page from curItem, and
                    // never more than one page away even after dragging past several. The library
                    // also weighs fling velocity and measures from the page at the current scroll
                    // position. For example, with w = 900 a drag of 301 px moves one page here,
                    // whatever the speed.
                    if (moved > w / 3) {
                        target = curItem + 1;
                    } else if (moved < -w / 3) {
                        target = curItem - 1;
                    }
                    target = Math.max(0, Math.min(target, adapter.getCount() - 1));
                    boolean changed = target != curItem;
                    curItem = target;
                    populate();
                    settleTo(target);
                    if (changed) {
                        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
                            l.onPageSelected(target);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
