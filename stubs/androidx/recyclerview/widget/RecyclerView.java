/* Stand-in for androidx.recyclerview.widget.RecyclerView (AAR-only library): a ViewGroup that
 * creates and binds a holder for every adapter item when it lays out, has its LayoutManager measure
 * and place them, scrolls its content (scrollBy/scrollTo, drag, scrollToPosition,
 * smoothScrollToPosition) and re-binds on the adapter's notify calls at the next layout. */
package androidx.recyclerview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layout;
    /**
     * Every adapter item gets its own holder and view, created once and kept while its view type
     * stays the same, where the library recycles a few holders through a pool.
     */
    private final List<ViewHolder> holders = new ArrayList<>();
    SnapHelper snapHelper;
    private int contentWidth;
    private int contentHeight;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private ValueAnimator smoothScroll;
    private int pendingScrollPosition = NO_POSITION;
    /* Holders are created and bound at the next layout: all of them, or the changed ones. */
    private boolean dataChanged;
    private final Set<Integer> changedPositions = new TreeSet<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            removeHolders(0);
            this.adapter.observers.remove(this);
            this.adapter.onDetachedFromRecyclerView(this);
        }
        this.adapter = adapter;
        // The new adapter's onAttachedToRecyclerView is not called here, though the library calls
        // it when an adapter is set.
        if (adapter != null) {
            adapter.observers.add(this);
        }
        dataChanged = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (this.layout != null) {
            this.layout.recyclerView = null;
        }
        this.layout = layout;
        if (layout != null) {
            // A layout manager already held by another RecyclerView is simply taken over, where
            // the library throws IllegalArgumentException.
            layout.recyclerView = this;
        }
        scrollTo(0, 0);
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    /**
     * The animator is dropped, so item changes show at once, where the library keeps it and
     * animates adds, removals and changes.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * Ignored here, where the library uses the flag to skip a full layout on some adapter updates.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public ViewHolder getChildViewHolder(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h;
            }
        }
        throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
    }

    public void scrollToPosition(int position) {
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        stopSmoothScroll();
        if (viewAt(position) == null || isLayoutRequested() || (getWidth() == 0 && getHeight() == 0)) {
            // not laid out yet: the item is brought into view by the next layout
            pendingScrollPosition = position;
            requestLayout();
            return;
        }
        int[] d = distanceToShow(viewAt(position));
        scrollBy(d[0], d[1]);
    }

    public void smoothScrollToPosition(int position) {
        View child = viewAt(position);
        if (child == null || isLayoutRequested()) {
            scrollToPosition(position);
            return;
        }
        int[] d = distanceToShow(child);
        smoothScrollBy(d[0], d[1]);
    }

    public void smoothScrollBy(int dx, int dy) {
        stopSmoothScroll();
        if (dx == 0 && dy == 0) {
            return;
        }
        final int startX = getScrollX();
        final int startY = getScrollY();
        smoothScroll = ValueAnimator.ofFloat(0f, 1f);
        // A fixed 250 ms at the animator's default interpolation, where the library works the
        // duration out from the distance.
        smoothScroll.setDuration(250);
        smoothScroll.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            scrollTo(startX + Math.round(dx * f), startY + Math.round(dy * f));
        });
        smoothScroll.start();
    }

    private void stopSmoothScroll() {
        if (smoothScroll != null) {
            smoothScroll.cancel();
            smoothScroll = null;
        }
    }

    private View viewAt(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position).itemView : null;
    }

    /* The smallest scroll that brings the child fully into view. */
    private int[] distanceToShow(View child) {
        int dx = 0;
        int dy = 0;
        if (layout != null && layout.canScrollHorizontally()) {
            dx = distance(child.getLeft(), child.getRight(), getScrollX() + getPaddingLeft(),
                    getScrollX() + getWidth() - getPaddingRight());
        }
        if (layout != null && layout.canScrollVertically()) {
            dy = distance(child.getTop(), child.getBottom(), getScrollY() + getPaddingTop(),
                    getScrollY() + getHeight() - getPaddingBottom());
        }
        return new int[]{dx, dy};
    }

    private static int distance(int start, int end, int viewStart, int viewEnd) {
        if (start < viewStart || end - start > viewEnd - viewStart) {
            return start - viewStart;
        }
        if (end > viewEnd) {
            return end - viewEnd;
        }
        return 0;
    }

    /**
     * The library's RecyclerView ignores scrollTo and keeps its own scroll at zero, moving the
     * children instead; here the view itself scrolls, clamped to the content.
     */
    @Override
    public void scrollTo(int x, int y) {
        int maxX = Math.max(0, contentWidth - getWidth());
        int maxY = Math.max(0, contentHeight - getHeight());
        x = layout != null && layout.canScrollHorizontally() ? Math.max(0, Math.min(x, maxX)) : 0;
        y = layout != null && layout.canScrollVertically() ? Math.max(0, Math.min(y, maxY)) : 0;
        super.scrollTo(x, y);
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return Math.max(contentWidth, getWidth());
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return getScrollY();
    }

    @Override
    public int computeVerticalScrollRange() {
        return Math.max(contentHeight, getHeight());
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                dragging = false;
                stopSmoothScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - lastX);
                float dy = Math.abs(e.getY() - lastY);
                if ((layout.canScrollHorizontally() && dx > touchSlop && dx > dy)
                        || (layout.canScrollVertically() && dy > touchSlop && dy > dx)) {
                    dragging = true;
                    lastX = e.getX();
                    lastY = e.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (layout == null) {
            return false;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(Math.round(lastX - e.getX()), Math.round(lastY - e.getY()));
                lastX = e.getX();
                lastY = e.getY();
                dragging = true;
                return true;
            // Lifting the finger only snaps; the drag's speed is not tracked, so there is no fling
            // as in the library.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && snapHelper != null) {
                    snapHelper.snap();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    /* ---- holders ---- */

    void dataSetChanged() {
        dataChanged = true;
        requestLayout();
    }

    /* Creates and binds what the adapter's changes call for; done when laying out. */
    private void processUpdates() {
        if (adapter == null || layout == null) {
            return;
        }
        if (dataChanged) {
            dataChanged = false;
            changedPositions.clear();
            int count = adapter.getItemCount();
            removeHolders(count);
            for (int i = 0; i < count; i++) {
                bindAt(i, i < holders.size() ? holders.get(i) : null);
            }
        }
        List<Integer> changed = new ArrayList<>(changedPositions);
        changedPositions.clear();
        for (int position : changed) {
            if (position < holders.size() && position < adapter.getItemCount()) {
                bindAt(position, holders.get(position));
            }
        }
    }

    private void bindAt(int position, ViewHolder old) {
        int type = adapter.getItemViewType(position);
        ViewHolder h = old;
        if (h == null || h.itemViewType != type) {
            h = adapter.onCreateViewHolder(this, type);
            h.itemViewType = type;
            if (old != null) {
                detach(old);
                holders.set(position, h);
            } else {
                holders.add(position, h);
            }
            h.position = position;
            adapter.onBindViewHolder(h, position);
            ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            addViewInLayout(h.itemView, position, lp, true);
            // Called when the view joins this RecyclerView, whether or not it is in a window,
            // where the library waits for window attachment.
            adapter.onViewAttachedToWindow(h);
        } else {
            h.position = position;
            adapter.onBindViewHolder(h, position);
        }
    }

    private void detach(ViewHolder h) {
        removeViewInLayout(h.itemView);
        adapter.onViewDetachedFromWindow(h);
        h.position = NO_POSITION;
    }

    private void removeHolders(int from) {
        while (holders.size() > from) {
            detach(holders.remove(holders.size() - 1));
        }
    }

    void itemChanged(int position) {
        if (!dataChanged && position >= 0 && position < holders.size()) {
            changedPositions.add(position);
            requestLayout();
        }
    }

    void itemRemoved(int position) {
        if (!dataChanged && position >= 0 && position < holders.size()) {
            Set<Integer> shifted = new TreeSet<>();
            for (int p : changedPositions) {
                if (p != position) {
                    shifted.add(p > position ? p - 1 : p);
                }
            }
            changedPositions.clear();
            changedPositions.addAll(shifted);
            detach(holders.remove(position));
            for (int i = position; i < holders.size(); i++) {
                holders.get(i).position = i;
            }
            requestLayout();
        }
    }

    /* ---- measure and layout ---- */

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        processUpdates();
        if (layout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        int[] content = layout.fill(this, widthSpec, heightSpec, false);
        setMeasuredDimension(resolveSize(content[0], widthSpec), resolveSize(content[1], heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout == null) {
            return;
        }
        processUpdates();
        int[] content = layout.fill(this, MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY), true);
        contentWidth = content[0];
        contentHeight = content[1];
        scrollTo(getScrollX(), getScrollY());
        View pending = viewAt(pendingScrollPosition);
        pendingScrollPosition = NO_POSITION;
        if (pending != null) {
            int[] d = distanceToShow(pending);
            scrollBy(d[0], d[1]);
        }
    }

    List<View> itemViews() {
        List<View> views = new ArrayList<>(holders.size());
        for (ViewHolder h : holders) {
            views.add(h.itemView);
        }
        return views;
    }

    /* Measure spec of a child, as RecyclerView gives it: in a scrolling direction a wrap_content
     * child is unbounded. */
    static int childSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
        int size = Math.max(0, parentSize - padding);
        if (childDimension >= 0) {
            return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
        }
        if (canScroll) {
            if (childDimension == LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (parentMode == MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        if (childDimension == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(size, parentMode);
        }
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // The library takes RecyclerView.LayoutParams, a subclass of MarginLayoutParams, from the
        // layout manager; plain MarginLayoutParams are used here.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /* ---- nested types ---- */

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.dataSetChanged();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.itemChanged(position);
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.itemRemoved(position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }
    }

    /* Places the item views; fill measures them for the given specs and, when layout is set,
     * puts them in place. It returns the content's width and height, padding included. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        public int getChildCount() {
            return recyclerView != null ? recyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return recyclerView != null ? recyclerView.getChildAt(index) : null;
        }

        public int getPaddingLeft() {
            return recyclerView != null ? recyclerView.getPaddingLeft() : 0;
        }

        /* The child's left edge as it shows, scrolling taken into account. */
        public int getDecoratedLeft(View child) {
            // The library subtracts item decoration insets here instead, since it moves its
            // children rather than scrolling the view.
            return child.getLeft() - (recyclerView != null ? recyclerView.getScrollX() : 0);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        protected abstract int[] fill(RecyclerView rv, int widthSpec, int heightSpec, boolean layout);

        protected static List<View> itemViews(RecyclerView rv) {
            return rv.itemViews();
        }

        protected static void place(View child, int left, int top, boolean layout) {
            if (layout) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int l = left + lp.leftMargin;
                int t = top + lp.topMargin;
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }

        protected static int width(View child) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }

        protected static int height(View child) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }

        protected static int shrink(int spec, int padding) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(spec) - padding), MeasureSpec.getMode(spec));
        }

        /* crossSpec and mainSpec are the room across and along the scrolling direction. */
        protected static void measure(View child, int crossSpec, int mainSpec, boolean vertical) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hMargins = lp.leftMargin + lp.rightMargin;
            int vMargins = lp.topMargin + lp.bottomMargin;
            int cs = childSpec(MeasureSpec.getSize(crossSpec), MeasureSpec.getMode(crossSpec),
                    vertical ? hMargins : vMargins, vertical ? lp.width : lp.height, false);
            int ms = childSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec),
                    vertical ? vMargins : hMargins, vertical ? lp.height : lp.width, true);
            if (vertical) {
                child.measure(cs, ms);
            } else {
                child.measure(ms, cs);
            }
        }
    }

    public abstract static class ItemAnimator {
        public abstract boolean animateDisappearance(ViewHolder viewHolder, ItemHolderInfo preLayoutInfo,
                                                     ItemHolderInfo postLayoutInfo);

        public abstract boolean animateAppearance(ViewHolder viewHolder, ItemHolderInfo preLayoutInfo,
                                                  ItemHolderInfo postLayoutInfo);

        public abstract boolean animatePersistence(ViewHolder viewHolder, ItemHolderInfo preLayoutInfo,
                                                   ItemHolderInfo postLayoutInfo);

        public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder,
                                              ItemHolderInfo preLayoutInfo, ItemHolderInfo postLayoutInfo);

        public abstract void runPendingAnimations();

        public abstract void endAnimation(ViewHolder item);

        public abstract void endAnimations();

        public abstract boolean isRunning();

        /**
         * Empty here, where the library's ItemHolderInfo carries the holder's left, top, right and
         * bottom edges.
         */
        public static class ItemHolderInfo {
        }
    }
}
