/* Stand-in for androidx.recyclerview.widget.LinearSnapHelper (AAR-only library): snaps the item
 * nearest to the middle of the RecyclerView to its middle. */
package androidx.recyclerview.widget;

import android.view.View;

public class LinearSnapHelper extends SnapHelper {

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (View child : recyclerView.itemViews()) {
            int d = Math.abs(distance(layoutManager, child));
            if (d < bestDistance) {
                bestDistance = d;
                best = child;
            }
        }
        return best;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int d = distance(layoutManager, targetView);
        // Fills one axis only, where the library fills each axis the layout manager can scroll.
        return layoutManager.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    /**
     * Uses raw child bounds plus the scroll offset, where the library measures decorated bounds
     * with margins and no scroll.
     */
    private int distance(RecyclerView.LayoutManager layoutManager, View child) {
        RecyclerView rv = recyclerView;
        if (layoutManager.canScrollHorizontally()) {
            int center = rv.getScrollX() + rv.getPaddingLeft() + (rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()) / 2;
            return (child.getLeft() + child.getRight()) / 2 - center;
        }
        int center = rv.getScrollY() + rv.getPaddingTop() + (rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()) / 2;
        return (child.getTop() + child.getBottom()) / 2 - center;
    }
}
