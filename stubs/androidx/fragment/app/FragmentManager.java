/* Stand-in for androidx.fragment.app.FragmentManager (AAR-only library): runs transactions at
 * once on commit (one after the other when committed from inside a transaction), creating fragment
 * views into their containers and tearing them down, keeps the back stack, resumes the added
 * fragments with the host and tears them down when it is destroyed. */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public static final int POP_BACK_STACK_INCLUSIVE = 1;

    private final FragmentActivity host;
    private final List<Fragment> added = new ArrayList<>();
    private final List<Record> backStack = new ArrayList<>();
    private boolean resumed;
    private boolean destroyed;
    boolean stateSaved;
    /* A transaction committed while another runs waits for it to finish. */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean executing;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new Record();
    }

    /**
     * Only added fragments are searched here; AndroidX also finds active ones, such as a fragment
     * replaced by a transaction kept on the back stack.
     */
    public Fragment findFragmentById(int id) {
        for (int i = added.size() - 1; i >= 0; i--) {
            Fragment f = added.get(i);
            if (f.containerId == id || (f.view != null && f.view.getId() == id)) {
                return f;
            }
        }
        return null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    public void popBackStack() {
        popBackStack(null, 0);
    }

    public void popBackStack(String name, int flags) {
        // The pop runs before this returns, where AndroidX only enqueues it for the main thread;
        // there is also no IllegalStateException for a call made after onSaveInstanceState.
        execute(() -> pop(name, flags));
    }

    private void execute(Runnable action) {
        pending.add(action);
        if (executing) {
            return;
        }
        executing = true;
        try {
            while (!pending.isEmpty()) {
                pending.remove(0).run();
            }
        } finally {
            executing = false;
        }
    }

    private void pop(String name, int flags) {
        boolean inclusive = (flags & POP_BACK_STACK_INCLUSIVE) != 0;
        int keep;
        if (name == null) {
            keep = inclusive ? 0 : backStack.size() - 1;
        } else {
            keep = -1;
            for (int i = backStack.size() - 1; i >= 0; i--) {
                if (name.equals(backStack.get(i).name)) {
                    keep = i;
                    break;
                }
            }
            if (keep < 0) {
                return;
            }
            if (inclusive) {
                while (keep > 0 && name.equals(backStack.get(keep - 1).name)) {
                    keep--;
                }
            } else {
                keep++;
            }
        }
        while (backStack.size() > Math.max(keep, 0)) {
            backStack.remove(backStack.size() - 1).reverse();
        }
    }

    void dispatchResume() {
        resumed = true;
        stateSaved = false;
        for (Fragment f : new ArrayList<>(added)) {
            resume(f);
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment f : new ArrayList<>(added)) {
            f.resumed = false;
        }
    }

    void dispatchDestroy() {
        destroyed = true;
        for (int i = added.size() - 1; i >= 0; i--) {
            removeFragment(added.get(i), 0, false);
        }
        for (Record r : backStack) {
            for (FragmentTransaction.Op op : r.ops) {
                for (Fragment f : op.removed) {
                    if (f.host != null && !f.added) {
                        destroy(f);
                    }
                }
            }
        }
        backStack.clear();
    }

    private void resume(Fragment f) {
        if (resumed && !f.resumed) {
            f.resumed = true;
            f.onResume();
        }
    }

    private void addFragment(Fragment f, int containerId, int anim) {
        added.add(f);
        f.added = true;
        f.containerId = containerId;
        f.manager = this;
        if (f.host == null) {
            f.host = host;
            f.onAttach(host);
        }
        if (!f.created) {
            f.created = true;
            f.onCreate(null);
        }
        ViewGroup container = host.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + f);
        }
        View v = f.onCreateView(LayoutInflater.from(host), container, null);
        f.view = v;
        if (v != null) {
            container.addView(v);
            animate(v, anim);
            f.onViewCreated(v, null);
        }
        resume(f);
    }

    private void removeFragment(Fragment f, int anim, boolean keepInstance) {
        added.remove(f);
        f.added = false;
        f.resumed = false;
        View v = f.view;
        if (v != null) {
            f.onDestroyView();
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null) {
                long duration = animate(v, anim);
                if (duration > 0) {
                    // the leaving view stays drawn until its exit animation has run
                    parent.startViewTransition(v);
                    parent.postDelayed(() -> parent.endViewTransition(v), duration);
                }
                parent.removeView(v);
            }
            f.view = null;
        }
        if (!keepInstance) {
            destroy(f);
        }
    }

    private void destroy(Fragment f) {
        f.created = false;
        f.host = null;
        f.manager = null;
    }

    private long animate(View v, int anim) {
        if (anim == 0) {
            return 0;
        }
        Animation a = AnimationUtils.loadAnimation(host, anim);
        a.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        v.setAnimation(a);
        v.invalidate();
        return a.getDuration();
    }

    private final class Record extends FragmentTransaction {
        private int index = -1;

        @Override
        public int commit() {
            // The transaction runs before commit returns, whereas AndroidX schedules it on the
            // main thread; stateSaved is never checked, so committing after onSaveInstanceState
            // does not throw the IllegalStateException that AndroidX raises.
            execute(this::run);
            return index;
        }

        private void run() {
            for (Op op : ops) {
                for (Fragment old : new ArrayList<>(added)) {
                    if (old.containerId == op.containerId && old != op.fragment) {
                        op.removed.add(old);
                        removeFragment(old, op.exitAnim, addToBackStack);
                    }
                }
                if (!op.fragment.added) {
                    addFragment(op.fragment, op.containerId, op.enterAnim);
                }
            }
            if (addToBackStack) {
                backStack.add(this);
                index = backStack.size() - 1;
            }
        }

        void reverse() {
            for (int i = ops.size() - 1; i >= 0; i--) {
                Op op = ops.get(i);
                if (op.fragment.added) {
                    removeFragment(op.fragment, 0, false);
                }
                for (Fragment f : op.removed) {
                    addFragment(f, f.containerId, 0);
                }
            }
        }
    }
}
