/* Stand-in for androidx.recyclerview.widget.GridLayoutManager (AAR-only library): rows (or, across,
 * columns) of spanCount equal cells; an item takes the cells its SpanSizeLookup gives and starts a
 * new line when they don't fit in the current one. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;
    private SpanSizeLookup spanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // A span count below one becomes one here, where the library's GridLayoutManager throws
        // IllegalArgumentException.
        this.spanCount = Math.max(1, spanCount);
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    protected int[] fill(RecyclerView rv, int widthSpec, int heightSpec, boolean layout) {
        boolean vertical = orientation == VERTICAL;
        int padH = rv.getPaddingLeft() + rv.getPaddingRight();
        int padV = rv.getPaddingTop() + rv.getPaddingBottom();
        int crossSpec = shrink(vertical ? widthSpec : heightSpec, vertical ? padH : padV);
        int mainSpec = shrink(vertical ? heightSpec : widthSpec, vertical ? padV : padH);
        boolean crossKnown = View.MeasureSpec.getMode(crossSpec) != View.MeasureSpec.UNSPECIFIED;
        int cell = View.MeasureSpec.getSize(crossSpec) / spanCount;
        int crossStart = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
        int pos = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int line = 0;
        int span = 0;
        int widest = 0;
        List<View> children = itemViews(rv);
        // Every adapter item is measured and placed, not only those in view as in the library.
        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            // A span size above spanCount is cut down to spanCount here, where the library throws
            // instead.
            int size = Math.max(1, Math.min(spanCount, spanSizeLookup.getSpanSize(i)));
            if (span + size > spanCount) {
                pos += line;
                line = 0;
                span = 0;
            }
            int childCross = crossKnown
                    ? View.MeasureSpec.makeMeasureSpec(cell * size, View.MeasureSpec.EXACTLY) : crossSpec;
            measure(child, childCross, mainSpec, vertical);
            int offset = crossStart + (crossKnown ? cell * span : 0);
            if (vertical) {
                place(child, offset, pos, layout);
                line = Math.max(line, height(child));
                widest = Math.max(widest, crossKnown ? cell * spanCount : width(child) * spanCount / size);
            } else {
                place(child, pos, offset, layout);
                line = Math.max(line, width(child));
                widest = Math.max(widest, crossKnown ? cell * spanCount : height(child) * spanCount / size);
            }
            span += size;
        }
        pos += line;
        return vertical ? new int[]{widest + padH, pos + rv.getPaddingBottom()}
                : new int[]{pos + rv.getPaddingRight(), widest + padV};
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
