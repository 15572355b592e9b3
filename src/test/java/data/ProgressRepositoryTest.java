/*
 * Exercises ProgressRepository and LevelListLoader under Robolectric. Steps, a finished level with
 * its time, an unlocked level and a stored cost written through getInstance must all be visible to
 * a separately constructed repository. LevelListLoader must then split the levels the steps
 * touched into an in-progress page and a finished page. deleteLevelProgress must clear the partial
 * steps of a level that was never saved as finished, while that level still lists as finished.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.LevelListLoader;

@RunWith(RobolectricTestRunner.class)
public class ProgressRepositoryTest {

    /** The catalogue's base URLs are read once, when AmazonApi loads. */
    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Test
    public void progressIsReadBackByANewRepository() {
        ProgressRepository progress = ProgressRepository.getInstance();
        // Steps arrive through both addSteps and addStep, so the read-back checks that they append
        // in call order: 1,2 then 3,4 then 5,6.
        progress.addSteps("nature/sun", List.of(new Step(1, 2), new Step(3, 4)));
        progress.addStep("nature/sun", new Step(5, 6));
        progress.saveLevelProgress("animals/fish");
        progress.unlockLevel("animals/bird");
        progress.setLevelCost("animals/bird", 1);

        // Built with new rather than getInstance, so the asserts pass only if what the first
        // instance wrote is visible to a separate one.
        ProgressRepository again = new ProgressRepository();
        assertEquals(List.of("1,2", "3,4", "5,6"),
                again.getSteps("nature/sun").stream().map(s -> s.getX() + "," + s.getY()).collect(Collectors.toList()));
        assertTrue(again.isLevelFinished(new Level("animals/fish", ".png")));
        // saveLevelProgress also records a time for the level; only a positive value is required.
        assertTrue(again.getLevelTimestamps().get("animals/fish") > 0);
        assertTrue(again.isUnlocked("animals/bird"));
        assertEquals(Set.of("animals/bird"), again.getUnlockedLevels());
        Level bird = new Level("animals/bird", ".png");
        // The bird's own unlock price is 2, but getLevelCost must return the stored 1, so a cost
        // set through setLevelCost takes precedence over the Level's price.
        bird.setUnlockPrice(2);
        assertEquals(1, again.getLevelCost(bird));
    }

    /** The two pages of My colorings, as its loader builds them from the rows the steps wrote. */
    @Test
    public void myColoringsListsStartedAndFinishedLevels() {
        ProgressRepository progress = ProgressRepository.getInstance();
        // sun gets one step and mountain two, so sun must come first on the in-progress page.
        progress.addStep("nature/sun", new Step(1, 1));
        progress.addSteps("nature/mountain", List.of(new Step(1, 1), new Step(2, 2)));
        progress.addSteps("animals/fish", List.of(new Step(1, 1), new Step(2, 2)));
        // fish has steps and is saved as finished, so it must leave the in-progress page and show
        // among the finished levels.
        progress.saveLevelProgress("animals/fish");
        // finished on another device, as the server reports: the partial steps here go
        progress.addStep("flowers/rose", new Step(1, 1));
        // rose had one step and was never saved, yet afterwards its steps are empty and it lists
        // as finished without a time; fish, also named here, keeps both its steps.
        progress.deleteLevelProgress(Set.of("flowers/rose", "animals/fish"));

        AtomicReference<Pair<List<Level>, List<Level>>> pages = new AtomicReference<>();
        // run() is called directly on the test thread, and the callback keeps only the pair of
        // pages from what it receives.
        new LevelListLoader(levels -> pages.set(levels.first)).run();
        // in progress: fewest steps first; finished: newest first, those without a time last
        assertEquals(List.of("nature/sun", "nature/mountain"), names(pages.get().first));
        // fish precedes rose because fish has a time from saveLevelProgress and rose has none.
        assertEquals(List.of("animals/fish", "flowers/rose"), names(pages.get().second));
        assertTrue(progress.getSteps("flowers/rose").isEmpty());
        assertEquals(2, progress.getSteps("animals/fish").size());
    }

    /**
     * Reduces levels to their file names so page order can be compared as plain lists.
     */
    private static List<String> names(List<Level> levels) {
        return levels.stream().map(Level::getFileName).collect(Collectors.toList());
    }
}
