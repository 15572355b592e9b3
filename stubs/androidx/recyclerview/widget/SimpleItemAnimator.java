/* Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (AAR-only library): an ItemAnimator
 * whose change-animation setting goes unused, as the RecyclerView stand-in animates nothing. */
package androidx.recyclerview.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}

