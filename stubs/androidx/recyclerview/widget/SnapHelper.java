/* Stand-in for androidx.recyclerview.widget.SnapHelper (AAR-only library): when a drag of its
 * RecyclerView ends, scrolls the view it picks into its snap place. */
package androidx.recyclerview.widget;

import android.view.View;

public abstract class SnapHelper {
    RecyclerView recyclerView;

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.snapHelper = null;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.snapHelper = this;
        }
    }

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    void snap() {
        View target = findSnapView(recyclerView.getLayoutManager());
        if (target != null) {
            int[] d = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), target);
            recyclerView.smoothScrollBy(d[0], d[1]);
        }
    }
}
