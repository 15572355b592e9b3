/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AAR-only library): the item views
 * one after another, down or across. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, so items always start at the top or left, where the library
        // lays them out from the end when it is true.
        this.orientation = orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    protected int[] fill(RecyclerView rv, int widthSpec, int heightSpec, boolean layout) {
        boolean vertical = orientation == VERTICAL;
        int padH = rv.getPaddingLeft() + rv.getPaddingRight();
        int padV = rv.getPaddingTop() + rv.getPaddingBottom();
        int crossSpec = shrink(vertical ? widthSpec : heightSpec, vertical ? padH : padV);
        int mainSpec = shrink(vertical ? heightSpec : widthSpec, vertical ? padV : padH);
        int pos = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
        int cross = 0;
        for (View child : itemViews(rv)) {
            measure(child, crossSpec, mainSpec, vertical);
            if (vertical) {
                place(child, rv.getPaddingLeft(), pos, layout);
                pos += height(child);
                cross = Math.max(cross, width(child));
            } else {
                place(child, pos, rv.getPaddingTop(), layout);
                pos += width(child);
                cross = Math.max(cross, height(child));
            }
        }
        return vertical ? new int[]{cross + padH, pos + rv.getPaddingBottom()}
                : new int[]{pos + rv.getPaddingRight(), cross + padV};
    }
}
