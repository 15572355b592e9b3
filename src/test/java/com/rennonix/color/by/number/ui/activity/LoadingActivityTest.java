/*
 * Drives a first and a second app start while recording the screen names Launch.main reports. It
 * checks the order of screens, the category strip's labels, and that the privacy step is skipped
 * once it has been passed.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launcher -> LoadingActivity -> privacy dialog on first run -> MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Test
    public void firstStartAsksForPrivacyThenShowsTheCatalogue() throws Exception {
        List<String> screens = new ArrayList<>();
        // The lambda appends each screen name as it is reported, so the list holds the order the
        // screens appeared in.
        MainActivity main = Launch.main((name, view) -> screens.add(name));
        assertEquals(List.of("loading", "privacy", "main"), screens);

        RecyclerView strip = main.findViewById(R.id.categoriesRecyclerView);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            categories.add(((TextView) strip.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertTrue(categories.toString(), categories.containsAll(List.of("Animals", "Flowers", "Nature")));

        screens.clear();
        // The second launch in the same test must show no privacy screen, because the answer from
        // the first run is kept.
        Launch.main((name, view) -> screens.add(name));
        assertEquals(List.of("loading", "main"), screens);
    }
}
