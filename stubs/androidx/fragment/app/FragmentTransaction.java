/* Stand-in for androidx.fragment.app.FragmentTransaction (AAR-only library): records add, remove,
 * replace, hide and show operations that its FragmentManager runs on commit, optionally as one
 * back stack entry. */
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentTransaction {
    static final int OP_ADD = 1;
    static final int OP_REPLACE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_HIDE = 4;
    static final int OP_SHOW = 5;

    static final class Op {
        final int cmd;
        final Fragment fragment;
        final int containerId;
        final int enterAnim;
        final int exitAnim;
        /* filled when run: the fragments a replace took out, put back on pop */
        final List<Fragment> removed = new ArrayList<>();

        Op(int cmd, Fragment fragment, int containerId, int enterAnim, int exitAnim) {
            this.cmd = cmd;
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

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        ops.add(new Op(OP_ADD, fragment, containerViewId, enterAnim, exitAnim));
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        ops.add(new Op(OP_REPLACE, fragment, containerViewId, enterAnim, exitAnim));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(OP_REMOVE, fragment, fragment.containerId, enterAnim, exitAnim));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(new Op(OP_HIDE, fragment, fragment.containerId, enterAnim, exitAnim));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(new Op(OP_SHOW, fragment, fragment.containerId, enterAnim, exitAnim));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    public abstract int commit();
}
