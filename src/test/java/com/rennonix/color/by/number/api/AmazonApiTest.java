/*
 * Checks how AmazonApi builds its catalogue and downloads level files, against GameServer with
 * hosts that each test can mark down or cut. Every catalogue read goes through refresh(), which
 * clears the sticky ColorDataLoadedEvent and then waits for a new one, so the lists read
 * afterwards come from that load. Download tests register an Events subscriber, wait for enough
 * "...DownloadedEvent" types, and compare the written files byte for byte with the server's level
 * data. hostsUp() runs after each test and puts both hosts back up with the asset catalogue
 * served, so one test's outage does not reach the next.
 */
package com.rennonix.color.by.number.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Pair;

import com.color.swipe.jalsario.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Category;
import com.rennonix.color.by.number.model.JigsawLevel;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.activity.GameActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.media.LevelFileStore;
import events.BwProgressEvent;
import events.ColorDataLoadedEvent;
import server.GameServer;

/** The catalogue (server, else cached copy, else asset) and the level downloads with their host fallback. */
@RunWith(RobolectricTestRunner.class)
public class AmazonApiTest {

    /**
     * The bundled catalogue: GameServer serves it again after each test, and the second test edits
     * a copy of it.
     */
    private static final File ASSETS = new File("src/main/assets/files.json");
    /**
     * One AmazonApi instance shared by all tests; its category and level lists hold whatever the
     * latest refresh built.
     */
    private static final AmazonApi api = AmazonApi.getInstance();

    /**
     * Runs once, before any test, so every test reaches the same server.
     */
    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Before
    public void bus() throws Exception {
        // Runs before each test, ahead of any subscriber registration or sticky event the test
        // relies on.
        Launch.freshBus();
    }

    @After
    public void hostsUp() {
        // Undoes every outage and catalogue change a test may have made.
        GameServer.setDown("storage.example", false);
        GameServer.setDown("cdn.example", false);
        GameServer.setCut("storage.example", false);
        GameServer.setCatalog(ASSETS);
    }

    /** As LoadingActivity starts it: refresh, then wait for the sticky ColorDataLoadedEvent. */
    private static void refresh() throws Exception {
        // Without this removal the loop below could stop at once on an earlier refresh's event,
        // and the assertions would read the previous catalogue.
        EventBus.getDefault().removeStickyEvent(ColorDataLoadedEvent.class);
        api.refreshColorData();
        // At most 100 rounds of Launch.idle(100), about 10 s, before assertNotNull fails.
        for (int i = 0; i < 100 && EventBus.getDefault().getStickyEvent(ColorDataLoadedEvent.class) == null; i++) Launch.idle(100);
        assertNotNull(EventBus.getDefault().getStickyEvent(ColorDataLoadedEvent.class));
    }

    @Test
    public void serverDownBuildsTheCatalogueFromTheAsset() throws Exception {
        // The catalogue host is down, so the lists must come from a fallback; the assertions match
        // the asset's contents.
        GameServer.setDown("storage.example", true);
        refresh();

        // the exclusive and jigsaw folders are no categories; the premium tulip and the closed exclusive are dropped
        assertEquals(List.of("animals", "flowers", "nature"), api.getCategories().stream().map(Category::getFolder).collect(Collectors.toList()));
        // Index 1 is flowers, by the folder order asserted just above.
        List<Level> flowers = api.getCategories().get(1).getLevels();
        // sent through a parcel (an intent extra, a saved state), a category keeps its preview
        Parcel parcel = Parcel.obtain();
        // Writes the category from offset 0, then rewinds with setDataPosition(0); without the
        // rewind createFromParcel would start reading after the written data.
        api.getCategories().get(1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(R.drawable.new2_flowers_category, Category.CREATOR.createFromParcel(parcel).getPreviewResId());
        // A dated file name keeps its dots, and each level keeps its own format (.png, .webp) in
        // the same order.
        assertEquals(List.of("flowers/rose", "flowers/2021.05.10_09.30.00.000"), names(flowers));
        assertEquals(List.of(".png", ".webp"), flowers.stream().map(Level::getFormat).collect(Collectors.toList()));
        // Second level of animals, the first category.
        Level bird = api.getCategories().get(0).getLevels().get(1);
        assertEquals("video", bird.getUnlockType());
        assertEquals(2, bird.getUnlockPrice());

        List<Level> fresh = api.getNewLevels();
        // The new-levels list keeps levels from the exclusive and jigsaw4x_simple folders even
        // though neither becomes a category.
        assertEquals(List.of("flowers/2021.05.10_09.30.00.000", "nature/mountain", "exclusive/2021.11.20_12.00.00.001",
                "jigsaw4x_simple/2021.05.20_10.00.00.000_1", "animals/fish"), names(fresh));
        // Index 1 is nature/mountain, loaded as a vector level.
        assertTrue(fresh.get(1).isVector());
        assertEquals("exclusive", fresh.get(2).getUnlockType());
        // The exclusive level carries its required video count, 3 here.
        assertEquals(3, fresh.get(2).getExclusiveVideos());

        // newest first; a name ending in E is exclusive
        List<Pair<String, Level>> daily = api.getDailyLevels();
        // Only the day key is compared, newest first; the level itself sits in the pair's second
        // field.
        assertEquals(List.of("2026.12.16", "2026.12.15", "2026.11.30"), daily.stream().map(p -> p.first).collect(Collectors.toList()));
        // The middle day's key is the one the comment above marks as exclusive.
        assertTrue(daily.get(1).second.isExclusive());
        assertEquals("daily", daily.get(0).second.getUnlockType());

        // the pair and the 2x2 group, newest first; the _simple group is not exclusive
        List<JigsawLevel> jigsaws = api.getJigsawLevels();
        // One two-part pair and one four-part group.
        assertEquals(2, jigsaws.size());
        // The pair's parts _1 and _2 become top-left and top-right.
        assertEquals(List.of("jigsaw/2021.06.01_10.00.00.000_1", "jigsaw/2021.06.01_10.00.00.000_2"), names(List.of(jigsaws.get(0).getTopLeftLevel(), jigsaws.get(0).getTopRightLevel())));
        JigsawLevel ball = jigsaws.get(1);
        // The suffixes run down the columns: _1 top-left, _2 bottom-left, _3 top-right, _4
        // bottom-right.
        assertEquals(List.of("jigsaw4x_simple/2021.05.20_10.00.00.000_1", "jigsaw4x_simple/2021.05.20_10.00.00.000_3", "jigsaw4x_simple/2021.05.20_10.00.00.000_2", "jigsaw4x_simple/2021.05.20_10.00.00.000_4"),
                names(List.of(ball.getTopLeftLevel(), ball.getTopRightLevel(), ball.getBottomLeftLevel(), ball.getBottomRightLevel())));
        // The pair comes from the jigsaw folder and is exclusive; the _simple group is not.
        assertTrue(jigsaws.get(0).getTopLeftLevel().isExclusive() && !ball.getTopLeftLevel().isExclusive());
    }

    /** The server's catalogue replaces the asset, and is what a later start reads while the server is down. */
    @Test
    public void serverCatalogueReplacesTheAssetAndIsCached() throws Exception {
        // Starts from the asset and adds a food folder under "all" and the same array as "new2",
        // so the served catalogue differs from the asset in ways both getCategories and
        // getNewLevels show.
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(ASSETS.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray cake = new JsonArray();
        cake.add("food/cake");
        catalog.getAsJsonObject("all").add("food", cake);
        catalog.add("new2", cake);
        // Temp file removed when the JVM exits; it becomes the catalogue GameServer serves.
        File served = File.createTempFile("files", ".json");
        served.deleteOnExit();
        Files.write(served.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        GameServer.setCatalog(served);
        refresh();
        // Index 3: food comes after the asset's three categories.
        assertEquals("food", api.getCategories().get(3).getFolder());
        assertEquals(List.of("food/cake"), names(api.getNewLevels()));

        // With the host down, refresh can only reach the copy cached by the previous refresh; the
        // asset alone would not list food/cake as new.
        GameServer.setDown("storage.example", true);
        refresh();
        assertEquals(List.of("food/cake"), names(api.getNewLevels()));

        // a connection dropped while the catalogue is read: the cached copy again
        GameServer.setDown("storage.example", false);
        // The host answers, but the connection drops during the read; the cached copy is still the
        // one used.
        GameServer.setCut("storage.example", true);
        refresh();
        assertEquals(List.of("food/cake"), names(api.getNewLevels()));
    }

    /** Every event posted while a level downloads, as GameActivity receives them. */
    public static class Events {
        /**
         * A synchronized list, because add() runs on whichever thread posts while the test thread
         * reads; types() holds the list's lock while streaming, as iterating a synchronized list
         * requires.
         */
        final List<Object> all = Collections.synchronizedList(new ArrayList<>());

        /**
         * Subscribes to Object, so with EventBus's default event inheritance every posted event
         * type lands here.
         */
        @Subscribe
        public void on(Object event) {
            all.add(event);
        }

        List<String> types() {
            synchronized (all) {
                // Simple class names, so callers match on strings such as "BwDownloadedEvent".
                return all.stream().map(e -> e.getClass().getSimpleName()).collect(Collectors.toList());
            }
        }
    }

    /** Downloads the level with its files' events collected, until count "...DownloadedEvent"s arrived. */
    private static Events download(String name, int count) throws Exception {
        // Refreshes first, so the level is looked up in the catalogue the server currently offers.
        refresh();
        // get() throws NoSuchElementException when no new level has this name.
        Level level = api.getNewLevels().stream().filter(l -> l.getFileName().equals(name)).findFirst().get();
        Events events = new Events();
        // Registered before the download starts, so no early event is missed.
        EventBus.getDefault().register(events);
        api.downloadLevel(level, false);
        // Stops once count events ending in "DownloadedEvent" have arrived, or after about 10 s;
        // the caller's assertions then report what is missing.
        for (int i = 0; i < 100 && events.types().stream().filter(t -> t.endsWith("DownloadedEvent")).count() < count; i++) Launch.idle(100);
        return events;
    }

    private static void assertServed(String... files) throws Exception {
        // Each file is compared by the same relative path under the server's levels folder and the
        // app's levels folder; the file name is the failure message.
        for (String file : files) {
            assertArrayEquals(file, Files.readAllBytes(new File("stubs/server/data/levels", file).toPath()),
                    Files.readAllBytes(new File(LevelFileStore.getLevelsFolder(), file).toPath()));
        }
    }

    @Test
    public void exclusiveLevelDownloadsItsFilesWithProgress() throws Exception {
        String name = "exclusive/2021.11.20_12.00.00.001";
        // Three files: the line art, its .colored twin and the .texture.jpg.
        Events events = download(name, 3);
        assertTrue(events.types().toString(), events.types().containsAll(List.of("BwDownloadedEvent", "ColorDownloadedEvent", "TextureDownloadedEvent")));
        assertServed(name + ".webp", name + ".colored.webp", name + ".texture.jpg");
        // At least one BwProgressEvent reported the download as complete (progress 1f).
        assertTrue(events.all.stream().anyMatch(e -> e instanceof BwProgressEvent && ((BwProgressEvent) e).getProgress() == 1f));
        // Request log entries read "METHOD /host/path status"; this one came from cdn.example with
        // 200.
        assertTrue(GameServer.requests().contains("GET /cdn.example/" + name + ".webp 200"));
    }

    @Test
    public void firstHostDownFallsBackToTheSecond() throws Exception {
        // The first host returns 503, so every file of the level must come from storage.example.
        GameServer.setDown("cdn.example", true);
        String name = "nature/mountain";
        Events events = download(name, 3);
        assertTrue(events.types().toString(), events.types().containsAll(List.of("BwDownloadedEvent", "ColorDownloadedEvent", "VectorDownloadedEvent")));
        assertServed(name + ".png", name + ".colored.png", name + ".svg");
        List<String> requests = GameServer.requests();
        // The last failed cdn request for the SVG comes before the successful storage request; if
        // that request were missing, lastIndexOf would give -1 and the check would fail.
        assertTrue(requests.lastIndexOf("GET /cdn.example/" + name + ".svg 503") < requests.lastIndexOf("GET /storage.example/" + name + ".svg 200"));
    }

    /** Both hosts down: the game screen says there is no connection and closes. */
    @Test
    public void bothHostsDownCloseTheGameWithAMessage() throws Exception {
        // The catalogue loads while the hosts are still up; only the level download then meets two
        // dead hosts.
        refresh();
        GameServer.setDown("cdn.example", true);
        GameServer.setDown("storage.example", true);
        // First level of the third category, nature.
        Level sun = api.getCategories().get(2).getLevels().get(0);
        // setup() drives the activity through create, start and resume, which begins the download.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                GameActivity.createIntent(RuntimeEnvironment.getApplication(), sun)).setup().get();
        // Up to about 5 s for the activity to close itself.
        for (int i = 0; i < 50 && !game.isFinishing(); i++) Launch.idle(100);
        assertTrue(game.isFinishing());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    private static List<String> names(List<Level> levels) {
        // File names make list comparisons readable in failure messages.
        return levels.stream().map(Level::getFileName).collect(Collectors.toList());
    }
}
