/*
 * Checks ConstraintTracker's listener handling through a subclass that starts in "offline" and
 * counts startTracking minus stopTracking calls. Tracking must start with the first listener and
 * stop only when the last one leaves. A listener added twice must still get each value once. Every
 * listener must hear the initial state, and a state set twice in a row must reach listeners once.
 */
package constraints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class ConstraintTrackerTest {

    static class NetworkTracker extends ConstraintTracker<String> {
        /**
         * Raised by startTracking and lowered by stopTracking, so it equals starts minus stops;
         * the asserts expect 1 while any listener remains and 0 after the last removal.
         */
        int tracking;

        NetworkTracker() {
            // Delivery may be queued on the main looper, which is why the test idles that looper
            // before reading the lists.
            super(RuntimeEnvironment.getApplication(), new WorkManagerTaskExecutor());
        }

        @Override
        public String getInitialState() {
            return "offline";
        }

        @Override
        public void startTracking() {
            tracking++;
        }

        @Override
        public void stopTracking() {
            tracking--;
        }
    }

    @Test
    public void listenersHearTheInitialStateThenEachChange() {
        NetworkTracker tracker = new NetworkTracker();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        ConstraintListener<String> firstListener = first::add;
        ConstraintListener<String> secondListener = second::add;

        tracker.addListener(firstListener);
        tracker.addListener(secondListener);
        // A second add of firstListener must neither call startTracking again nor make it hear
        // values twice.
        tracker.addListener(firstListener);
        assertEquals(1, tracker.tracking);

        tracker.setState("online");
        tracker.setState("online");
        // The lists are read only after the main looper has run its queued work, so posted
        // deliveries are included.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("offline", "online"), first);
        assertEquals(List.of("offline", "online"), second);

        tracker.removeListener(firstListener);
        // Removing one of two listeners must not stop tracking; stopTracking is expected only when
        // the second is removed.
        assertEquals(1, tracker.tracking);
        tracker.removeListener(secondListener);
        assertEquals(0, tracker.tracking);
    }
}
