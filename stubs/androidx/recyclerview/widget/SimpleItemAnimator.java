/* Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (AAR-only library): an ItemAnimator
 * that keeps whether change animations are wanted. */
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    private boolean supportsChangeAnimations = true;

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        this.supportsChangeAnimations = supportsChangeAnimations;
    }
}

