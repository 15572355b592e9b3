package constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * A class that is used observe specific state via one or more listeners and inform
 * other classes about any changes in state.
 *
 * @param <T> The type of state being tracked
 */
public abstract class ConstraintTracker<T> {

    private static final String TAG = Logger.tagWithPrefix("ConstraintTracker");

    /**
     * Guards listeners and state across add, remove and setState.
     */
    private final Object lock;

    // ConstraintListeners waiting to receive notifications of changes to constraint state.
    private final Set<ConstraintListener<T>> listeners;

    // Current constraint state.
    T state; // package-private

    protected final Context appContext;

    protected final TaskExecutor taskExecutor;

    /**
     * Constructor to inject dependencies.
     *
     * @param context Application context to be used when retrieving system services.
     */
    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        lock = new Object();
        // A LinkedHashSet ignores duplicate listeners and notifies them in the order they were
        // added.
        listeners = new LinkedHashSet<>();
        // Holds the application context, not the caller's possibly short-lived one.
        appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /**
     * Adds new {@link ConstraintListener}.
     *
     * @param listener The listener that will be notified when a specific state changes.
     */
    public void addListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                // Only the first listener reads the initial state and starts tracking. Later
                // listeners just get the current state.
                if (listeners.size() == 1) {
                    state = getInitialState();
                    Logger.get().debug(TAG, String.format("%s: initial state = %s", getClass().getSimpleName(), state));
                    startTracking();
                }
                // Every newly added listener gets the current state immediately, while the lock is
                // held.
                listener.onConstraintChanged(state);
            }
        }
    }

    /**
     * Removes a previously added {@link ConstraintListener}.
     *
     * @param listener The listener to remove from the set of listeners.
     */
    public void removeListener(ConstraintListener<T> listener) {
        synchronized (lock) {
            // Tracking stops only when the last listener leaves. Removing an unknown listener does
            // nothing.
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Sets the state to be written and notifies all listeners.
     *
     * @param state The state to be written.
     */
    public void setState(final T state) {
        synchronized (lock) {
            // Skips the update when the new state is the same reference or equal. The identity
            // check covers null replacing null.
            if (this.state != state && (this.state == null || !this.state.equals(state))) {
                this.state = state;
                // A snapshot, so listeners added or removed later do not change this round.
                final List<ConstraintListener<T>> listenersList = new ArrayList<>(listeners);
                taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        for (ConstraintListener<T> listener : listenersList) {
                            // Reads the field when the task runs, so listeners may see a newer
                            // state than the one set here.
                            listener.onConstraintChanged(ConstraintTracker.this.state);
                        }
                    }
                });
            }
        }
    }

    /**
     * @return the initial state.
     */
    public abstract T getInitialState();

    /**
     * Starts tracking when the first listener is added.
     */
    public abstract void startTracking();

    /**
     * Stops tracking when the last listener is removed.
     */
    public abstract void stopTracking();
}
