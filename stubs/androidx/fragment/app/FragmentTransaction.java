/* Stand-in for androidx.fragment.app.FragmentTransaction (AAR-only library): records replace
 * operations that its FragmentManager runs on commit, optionally as one back stack entry. */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransaction {
    static final class Op {
        final Fragment fragment;
        final int containerId;
        final int enterAnim;
        final int exitAnim;
        /* filled when run: the fragments a replace took out, put back on pop */
        final List<Fragment> removed = new ArrayList<>();

        Op(Fragment fragment, int containerId, int enterAnim, int exitAnim) {
            this.fragment = fragment;
            this.containerId = containerId;
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
        }
    }

    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private int enterAnim;
    private int exitAnim;

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        enterAnim = enter;
        exitAnim = exit;
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Op(fragment, containerViewId, enterAnim, exitAnim));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    public abstract int commit();
}
