package com.rennonix.color.by.number;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.ui.activity.LoadingActivity;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.dialog.DialogPrivacyPolicy;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;

/** Starts the game as a user does, for the start class and the tests. */
public final class Launch {
    /** Told of each screen as it shows. */
    public interface Screens {
        void shown(String name, View view) throws Exception;
    }

    private Launch() {
    }

    /** Starts the server stand-in once; the code's base URLs point at it from then on. */
    public static void server() throws Exception {
        GameServer.start(new File("stubs/server/data"));
    }

    /** Lets ms of main-looper time pass, giving background threads real time to finish their work. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The activity that from started last, built and resumed, or null; from is paused and stopped behind it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) return null;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(from);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A new default EventBus: the bus is a static of the test class loader, so without this the
     * screens of an earlier test in the class stay registered and answer this test's events too.
     */
    public static void freshBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Launcher -> LoadingActivity -> privacy dialog accepted -> MainActivity, which it returns. */
    public static MainActivity main(Screens screens) throws Exception {
        freshBus();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        if (screens != null) screens.shown("loading", loading.getWindow().getDecorView());
        for (int i = 0; i < 300; i++) {
            idle(100);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof DialogPrivacyPolicy && dialog.isShowing()) {
                if (screens != null) screens.shown("privacy", dialog.getWindow().getDecorView());
                dialog.findViewById(R.id.acceptBtn).performClick();
            }
            MainActivity main = next(loading, MainActivity.class);
            if (main != null) {
                idle(2000);
                if (screens != null) screens.shown("main", main.getWindow().getDecorView());
                return main;
            }
        }
        throw new AssertionError("MainActivity did not show");
    }
}
