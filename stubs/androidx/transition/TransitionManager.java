/* Stand-in for androidx.transition.TransitionManager (AAR-only library): the framework's. */
package androidx.transition;

import android.view.ViewGroup;

public class TransitionManager {

    public static void beginDelayedTransition(ViewGroup sceneRoot) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot);
    }
}
