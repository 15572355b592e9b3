/*
 * Loads a catalog of coloring levels from a gzipped JSON index and downloads each level's image
 * files, all through one singleton created when the class loads. refreshColorData fetches the
 * index from the network and caches the compressed bytes in app storage. When that fails,
 * loadColorData reads the cache, and if the cache is missing or invalid it reads the bundled plain
 * JSON asset. Every successful parse stores the ColorData and calls buildCatalog, which turns
 * category URL lists into Level objects, groups jigsaw parts, orders daily entries and then
 * replaces the category, level, new, popular, event, daily and jigsaw lists before posting
 * LevelsUpdatedEvent. downloadLevel fetches a level's files from the first base URL and retries
 * once from the second, reporting through EventBus unless called silently.
 */
package com.rennonix.color.by.number.api;

import android.text.TextUtils;
import android.util.Pair;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.db.AppDatabase;
import com.rennonix.color.by.number.model.Category;
import com.rennonix.color.by.number.model.JigsawLevel;
import com.rennonix.color.by.number.model.Level;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import data.ProgressRepository;

import events.BwDownloadedEvent;
import events.BwProgressEvent;
import events.ColorDataLoadedEvent;
import events.ColorDownloadedEvent;
import events.ColorProgressEvent;
import events.DownloadErrorEvent;
import events.LevelsUpdatedEvent;
import events.TextureDownloadedEvent;
import events.TextureProgressEvent;
import events.VectorDownloadedEvent;
import events.VectorProgressEvent;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.media.AppPrefs;
import app.media.InstallTips;
import app.media.LevelComparator;
import app.media.LevelFileStore;
import app.media.RemoteConfigManager;

import com.google.gson.stream.JsonReader;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

public class AmazonApi {
    /**
     * Pattern of the 23-character timestamp at the start of level file names; getFileExtension
     * parses names against it.
     */
    public static final String FILE_DATE_FORMAT = "yyyy.MM.dd_HH.mm.ss.SSS";
    public static final String MAIN_URL_BUNNY = System.getProperty("game.server", "https://") + "cdn.example/";
    /**
     * Second base URL, which each file download tries only after the first base fails; it is also
     * the host of the remote index.
     */
    public static final String MAIN_URL_AMAZON = System.getProperty("game.server", "https://") + "storage.example/";
    public static final String MUSIC_FILENAME = "music";
    /**
     * Public location of the background music file under the first base URL.
     */
    public static final String MUSIC_URL_BUNNY = MAIN_URL_BUNNY + "backgroundmusic/" + MUSIC_FILENAME;


    /**
     * How many of the first matching new levels buildCatalog flags as new today.
     */
    public static final int NEW_TODAY_TOTAL_COUNT = 10;

    /**
     * Bundled asset holding the index as plain, uncompressed JSON, read only as the last fallback.
     */
    private static final String FILENAME_ASSETS = "files.json";
    /**
     * Name under the app files directory where refreshColorData caches a downloaded compressed
     * index, later read by loadColorDataFromFile.
     */
    private static final String FILENAME_GZ = "files.json.gz";
    /**
     * Timestamps not earlier than this one get the .webp extension; earlier or unparsable names
     * get .png.
     */
    private static final String START_WEBP_TIME = "2019.08.14_12.13.28.985";
    /**
     * Name of the remote compressed index that refreshColorData fetches.
     */
    private static final String FILENAME_S3 = "files_v5.json.gz";
    private static final String JSON_URL_AMAZON = MAIN_URL_AMAZON + FILENAME_S3;

    /**
     * Created eagerly when the class loads; the constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static AmazonApi instance = new AmazonApi();
    private Gson gson = new Gson();

    /**
     * Last parsed index; buildCatalog reads it and rebuilds all the lists below from it.
     */
    private ColorData colorData;

    /**
     * Levels from every non-empty category, including jigsaw and exclusive levels, which are left
     * out of the category list.
     */
    private List<Level> levels;
    /**
     * Levels named in the index's new list, in index order.
     */
    private List<Level> newLevels;
    private List<JigsawLevel> jigsawLevels;

    private List<Level> popularLevels;

    private List<Category> categories;

    private List<Level> eventLevels;
    /**
     * Date keys paired with daily levels, sorted with the greatest key first.
     */
    private List<Pair<String, Level>> dailyLevels;
    /**
     * Empty string when the index has no event, or the event's level list is null or empty.
     */
    private String eventTitle;

    // files whose date-based name is not older than START_WEBP_TIME are stored as webp
    private String getFileExtension(String fileName, DateFormat df) {
        String extension = ".png";
        // Only the last path segment is checked, so the folder prefix doesn't count towards the 23
        // characters.
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        // Names shorter than the timestamp keep .png; longer ones are cut to 23 characters, so a
        // trailing suffix such as E is dropped before parsing.
        if (fileName.length() >= 23) {
            if (fileName.length() > 23) {
                fileName = fileName.substring(0, 23);
            }
            try {
                df.parse(fileName);
                if (fileName.compareTo(START_WEBP_TIME) >= 0) {
                    extension = ".webp";
                }
            } catch (ParseException pe) {
            }
        }
        return extension;
    }

    public static AmazonApi getInstance() {
        return instance;
    }

    private AmazonApi() {
    }

    /**
     * Builds every list into locals and assigns the fields only at the end, then posts
     * LevelsUpdatedEvent. It runs after every successful parse, including on the OkHttp callback
     * thread during a refresh.
     */
    private void buildCatalog() {

        // Without an index nothing is built, and the fields keep their previous values.
        if (colorData == null) {
            return;
        }

        // Maps each kept URL to its Level, so the new, event and popular lists share the same
        // objects, and the same flags, as the categories.
        Map<String, Level> urlToLevelMap = new HashMap<>();
        List<Category> catalogCategories = new ArrayList<>();
        List<Level> all = new ArrayList<>();
        List<Level> fresh = new ArrayList<>();
        List<Level> event = new ArrayList<>();
        List<Level> popular = new ArrayList<>();
        List<Pair<String, Level>> daily = new ArrayList<>();
        // Order matters: the code below pops the last four entries as the jigsaw categories and
        // then the next one as exclusive, so any new category must be added before exclusive.
        List<Category> configCategories = new ArrayList<>();
        configCategories.add(new Category("fantasy", 15, R.string.category_fantasy, R.drawable.fantasy_icon, R.drawable.new2_fantasy_category));
        configCategories.add(new Category("people", 9, R.string.category_people, R.drawable.people_icon, R.drawable.new2_people_category));
        configCategories.add(new Category("animals", 4, R.string.category_animals, R.drawable.animals_icon, R.drawable.new2_animals_category));
        configCategories.add(new Category("flowers", 6, R.string.category_flowers, R.drawable.flowers_icon, R.drawable.new2_flowers_category));
        configCategories.add(new Category("nature", 8, R.string.category_nature, R.drawable.nature_icon, R.drawable.new2_nature_category));
        configCategories.add(new Category("mandalas", 5, R.string.category_mandalas, R.drawable.mandals_icon, R.drawable.new2_mandals_category));
        configCategories.add(new Category("cities", 10, R.string.category_cities, R.drawable.city_icon, R.drawable.new2_city_category));
        configCategories.add(new Category("love", 7, R.string.category_love, R.drawable.love_icon, R.drawable.new2_love_category));
        configCategories.add(new Category("kids", 11, R.string.category_for_kids, R.drawable.for_children_icon, R.drawable.new2_for_children_category));
        configCategories.add(new Category("food", 14, R.string.category_food, R.drawable.food_icon, R.drawable.new2_food_category));
        configCategories.add(new Category("other", 12, R.string.category_other, R.drawable.others_icon, R.drawable.new2_other_category));
        configCategories.add(new Category("quotes", 13, R.string.category_quotes, R.drawable.quotes_icon, R.drawable.new2_quotes_category));

        configCategories.add(new Category("patterns", 0, R.string.category_patterns, R.drawable.pattern_icon, 0));

        configCategories.add(new Category("exclusive", 0, 0, 0, 0));

        configCategories.add(new Category("jigsaw", 0, 0, 0, 0));
        configCategories.add(new Category("jigsaw_simple", 0, 0, 0, 0));
        configCategories.add(new Category("jigsaw4x", 0, 0, 0, 0));
        configCategories.add(new Category("jigsaw4x_simple", 0, 0, 0, 0));

        DateFormat df = new SimpleDateFormat(FILE_DATE_FORMAT, Locale.US);
        // The time zone only affects the parsed Date, which getFileExtension ignores.
        df.setTimeZone(TimeZone.getTimeZone("GMT+2:00"));

        // loadColorDataFromStream requires both lock maps and the category map before it calls
        // here.
        Map<String, Locked> locks = colorData.getLocks();
        Map<String, ExclusiveLocked> locksExclusive = colorData.getExclusiveLocks();
        Map<String, String> titles = colorData.getTitles();
        Set<String> vectorList = colorData.getVectorLevels();

        for (Category category : configCategories) {
            List<Level> levels = new ArrayList<>();
            // A category absent from the index yields null here, gets no levels and is left out of
            // the catalog.
            List<String> levelsUrls = colorData.getCategoryLevels().get(category.getFolder());

            if (levelsUrls != null) {
                for (String url : levelsUrls) {
                    List<String> tags = null;
                    // An entry may carry tags after semicolons: animals/x;cute;dog becomes URL
                    // animals/x with tags [cute, dog]. When the split gives only one part, the
                    // entry stays unchanged and tags stays null.
                    if (url.contains(";")) {
                        String[] s = url.split(";");
                        if (s.length > 1) {
                            url = s[0];
                            tags = new ArrayList<>();
                            for (int i = 1; i < s.length; i++){
                                tags.add(s[i]);
                            }
                        }
                    }

                    // A level with a premium lock is dropped from the catalog entirely, so it is
                    // absent from every list built from the URL map.
                    Locked locked = locks.get(url);
                    if (locked != null) {
                        if ("premium".equals(locked.getType())) {
                            continue;
                        }
                    } else {
                        // With no regular lock, an exclusive/ level whose exclusive entry has
                        // status 0 is dropped; one with no exclusive entry is kept.
                        if (url.startsWith("exclusive/")) {
                            ExclusiveLocked exclusiveLocked = locksExclusive.get(url);
                            if (exclusiveLocked != null) {
                                if (exclusiveLocked.getStatus() == 0) {
                                    continue;
                                }
                            }
                        }
                    }

                    Level level = new Level(url, getFileExtension(url, df));
                    level.setTags(tags);

                    // Titles and the vector set are optional; when either is absent, the name or
                    // vector flag stays at Level's default.
                    if (titles != null) {
                        level.setName(titles.get(url));
                    }

                    if (vectorList != null) {
                        level.setVector(vectorList.contains(url));
                    }

                    // A regular lock supplies the unlock type and price; otherwise the level is
                    // free.
                    if (locked != null) {
                        level.setUnlockType(locked.getType());
                        level.setUnlockPrice(locked.getUnlockPrice());
                    } else {
                        level.setUnlockType(Level.UNLOCK_TYPE_FREE);
                    }
                    // An exclusive entry always marks the level exclusive, but it sets the video
                    // count and unlock type only when no regular lock applied.
                    if (url.startsWith("exclusive/")) {
                        ExclusiveLocked exclusiveLocked = locksExclusive.get(level.getFileName());
                        if (exclusiveLocked != null) {
                            level.setExclusive(true);
                            if (locked == null) { // set earn properties only if level have no "locked" premium properties
                                level.setExclusiveVideos(exclusiveLocked.getVideos());
                                level.setUnlockType("exclusive");
                            }
                        }
                    }

                    levels.add(level);
                    urlToLevelMap.put(url, level);
                }
            }

            // Empty categories are left out of the category list and add nothing to all.
            if (!levels.isEmpty()) {
                catalogCategories.add(category);
                category.setLevels(levels);
                all.addAll(levels);
            }
        }

        // New levels keep index order and include only URLs kept above. Only the first 10 matches
        // are flagged new today: with 15 matches, positions 0 to 9 are flagged and 10 to 14 are
        // listed without the flag.
        if (colorData.getNewLevels() != null) {
            int count = 0;
            for (String url : colorData.getNewLevels()) {
                Level level = urlToLevelMap.get(url);
                if (level != null) {
                    fresh.add(level);
                    if (count < NEW_TODAY_TOTAL_COUNT) {
                        level.setNewToday(true);
                        count++;
                    }
                }
            }
        }

        // Event levels come only from kept URLs; an unknown or dropped URL is skipped silently.
        if (colorData.getEvent() != null && colorData.getEvent().getLevels() != null && !colorData.getEvent().getLevels().isEmpty()) {
            for (String url : colorData.getEvent().getLevels()) {
                Level level = urlToLevelMap.get(url);
                if (level != null) {
                    event.add(level);
                }
            }
            eventTitle = colorData.getEvent().getTitle();
        } else {
            eventTitle = "";
        }

        // Daily levels are new objects, not catalog entries, so their flags never touch the
        // category lists. Empty URLs are skipped, and a file name ending in E marks the level
        // exclusive.
        if (colorData.getDaily() != null && !colorData.getDaily().isEmpty()) {
            for (String date : colorData.getDaily().keySet()) {
                String imageUrl = colorData.getDaily().get(date);
                if (!TextUtils.isEmpty(imageUrl)) {
                    Level level = new Level(imageUrl, getFileExtension(imageUrl, df));
                    level.setNewToday(false);
                    level.setUnlockPrice(0);
                    level.setUnlockType("daily");

                    if (level.getFileName().endsWith("E")) {
                        level.setExclusive(true);
                    }
                    daily.add(Pair.create(date, level));
                }
            }
        }
        // Sorted by date key in descending string order, so the greatest key comes first.
        Collections.sort(daily, (pair1, pair2) -> compareDailyPairs(pair1, pair2));

        // The last four configured categories are the jigsaw ones, popped in reverse order of
        // addition. They are also removed from the visible categories, but their levels stay in
        // all.
        Category jigsaw4x_simple = configCategories.remove(configCategories.size() - 1);
        Category jigsaw4x = configCategories.remove(configCategories.size() - 1);
        Category jigsaw_simple = configCategories.remove(configCategories.size() - 1);
        Category jigsaw = configCategories.remove(configCategories.size() - 1);

        catalogCategories.remove(jigsaw4x_simple);
        catalogCategories.remove(jigsaw4x);
        catalogCategories.remove(jigsaw_simple);
        catalogCategories.remove(jigsaw);

        List<JigsawLevel> jigsawLevels = new ArrayList<>();

        // Two-part jigsaws pair entries at even and odd indexes, passing the odd entry to
        // JigsawLevel first. A pair is kept only when the two file names end in different
        // characters, and a trailing unpaired entry is flagged but forms no jigsaw.
        if (jigsaw != null && jigsaw.getLevels() != null) {
            Level previous = null;
            for (int i = 0; i < jigsaw.getLevels().size(); i++) {
                if (i % 2 == 0) {
                    previous = jigsaw.getLevels().get(i);
                    previous.setJigsaw(true);
                    previous.setExclusive(true);
                } else {
                    Level next = jigsaw.getLevels().get(i);
                    next.setJigsaw(true);
                    next.setExclusive(true);
                    if (next.getFileName().charAt(next.getFileName().length() - 1) != previous.getFileName().charAt(previous.getFileName().length() - 1)) {
                        jigsawLevels.add(new JigsawLevel(next, previous));
                    }
                }
            }
        }

        // Same pairing as above, but these parts are marked not exclusive, so downloadLevel won't
        // fetch a texture for them.
        if (jigsaw_simple != null && jigsaw_simple.getLevels() != null) {
            Level previous = null;
            for (int i = 0; i < jigsaw_simple.getLevels().size(); i++) {
                if (i % 2 == 0) {
                    previous = jigsaw_simple.getLevels().get(i);
                    previous.setJigsaw(true);
                    previous.setExclusive(false);
                } else {
                    Level next = jigsaw_simple.getLevels().get(i);
                    next.setJigsaw(true);
                    next.setExclusive(false);
                    if (next.getFileName().charAt(next.getFileName().length() - 1) != previous.getFileName().charAt(previous.getFileName().length() - 1)) {
                        jigsawLevels.add(new JigsawLevel(next, previous));
                    }
                }
            }
        }

        // Four-part jigsaws take entries in groups of four, in the order bottom-right, top-right,
        // bottom-left, top-left. A group is built only at its fourth entry, so one to three
        // leftover entries produce nothing.
        if (jigsaw4x != null && jigsaw4x.getLevels() != null) {
            Level bottomLeft = null;
            Level topRight = null;
            Level bottomRight = null;
            for (int i = 0; i < jigsaw4x.getLevels().size(); i++) {
                if (i % 4 == 0) {
                    bottomRight = jigsaw4x.getLevels().get(i);
                    bottomRight.setJigsaw(true);
                    bottomRight.setExclusive(true);
                } else if (i % 4 == 1) {
                    topRight = jigsaw4x.getLevels().get(i);
                    topRight.setJigsaw(true);
                    topRight.setExclusive(true);
                } else if (i % 4 == 2) {
                    bottomLeft = jigsaw4x.getLevels().get(i);
                    bottomLeft.setJigsaw(true);
                    bottomLeft.setExclusive(true);
                } else {
                    Level topLeft = jigsaw4x.getLevels().get(i);
                    topLeft.setJigsaw(true);
                    topLeft.setExclusive(true);
                    jigsawLevels.add(new JigsawLevel(topLeft, topRight, bottomLeft, bottomRight));
                }
            }
        }
        // Same grouping as above, with the parts marked not exclusive.
        if (jigsaw4x_simple != null && jigsaw4x_simple.getLevels() != null) {
            Level bottomLeft = null;
            Level topRight = null;
            Level bottomRight = null;
            for (int i = 0; i < jigsaw4x_simple.getLevels().size(); i++) {
                if (i % 4 == 0) {
                    bottomRight = jigsaw4x_simple.getLevels().get(i);
                    bottomRight.setJigsaw(true);
                    bottomRight.setExclusive(false);
                } else if (i % 4 == 1) {
                    topRight = jigsaw4x_simple.getLevels().get(i);
                    topRight.setJigsaw(true);
                    topRight.setExclusive(false);
                } else if (i % 4 == 2) {
                    bottomLeft = jigsaw4x_simple.getLevels().get(i);
                    bottomLeft.setJigsaw(true);
                    bottomLeft.setExclusive(false);
                } else {
                    Level topLeft = jigsaw4x_simple.getLevels().get(i);
                    topLeft.setJigsaw(true);
                    topLeft.setExclusive(false);
                    jigsawLevels.add(new JigsawLevel(topLeft, topRight, bottomLeft, bottomRight));
                }
            }
        }

        final LevelComparator levelComparator = new LevelComparator();
        // Jigsaws are ordered by comparing their top-left parts with LevelComparator.
        Collections.sort(jigsawLevels, (level1, level2) -> compareJigsawLevels(levelComparator, level1, level2));

        // Exclusive is now the last configured category. It is hidden from the category list too,
        // but its levels stay in all and in the URL map.
        Category exclusive = configCategories.remove(configCategories.size() - 1);
        catalogCategories.remove(exclusive);

        // Popular levels follow index order and include only kept URLs.
        if (colorData.getPopularLevels() != null) {
            for (String url : colorData.getPopularLevels()) {
                Level level = urlToLevelMap.get(url);
                if (level != null) {
                    popular.add(level);
                }
            }
        }

        // Four fixed entries are spliced into popular at days since install times six, e.g. at
        // index 12 on day 2. They are added only while that index lies inside the list, and are
        // skipped entirely once the list is shorter.
        List<Level> videoLevels = new ArrayList<>();
        videoLevels.add(new Level("video_animations/2021.11.05_11.19.51.023", ".webp"));
        videoLevels.add(new Level("video_animations/2021.11.05_11.22.01.343", ".webp"));
        Level exclusiveLevel = new Level("exclusive/2021.11.07_17.00.00.011", ".webp");
        exclusiveLevel.setExclusive(true);
        videoLevels.add(exclusiveLevel);
        videoLevels.add(new Level("video_animations/2021.11.05_11.24.07.987", ".webp"));
        int videoPosition = InstallTips.getDaysSinceInstall() * 6;
        if (videoPosition < popular.size()) {
            popular.addAll(videoPosition, videoLevels);
        }

        categories = catalogCategories;
        levels = all;
        newLevels = fresh;
        this.jigsawLevels = jigsawLevels;
        eventLevels = event;
        dailyLevels = daily;
        popularLevels = popular;

        EventBus.getDefault().post(new LevelsUpdatedEvent());
    }

    /**
     * Decompresses the gzip stream and parses the index. Any failure, from bad gzip to bad JSON,
     * is printed and returns null, which refreshColorData treats as a failed download.
     */
    private ColorData parseColorData(InputStream stdIn) {
        ColorData data;
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(new GZIPInputStream(stdIn))));
            data = gson.fromJson(reader, ColorData.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * Compares the second key against the first, reversing the natural order so the greatest date
     * key sorts first.
     */
    private static int compareDailyPairs(Pair<String, Level> pair1, Pair<String, Level> pair2) {
        return pair2.first.compareTo(pair1.first);
    }

    private static int compareJigsawLevels(LevelComparator levelComparator, JigsawLevel level1, JigsawLevel level2) {
        return levelComparator.compare(level1.getTopLeftLevel(), level2.getTopLeftLevel());
    }

    /**
     * Loads synchronously on the calling thread when no catalog exists. It still returns null if
     * neither the cache nor the asset yields a valid index; the other lazy getters below behave
     * the same way.
     */
    public List<JigsawLevel> getJigsawLevels() {
        if (jigsawLevels == null) {
            loadColorData();
        }
        return jigsawLevels;
    }

    /**
     * Returns catalog levels whose file name appears among the unlocked level IDs stored in the
     * database, in catalog order rather than database order. Duplicate IDs collapse in the set,
     * and the result is a new list, empty when nothing is stored.
     */
    public List<Level> getFavoriteLevels() {
        if (levels == null || colorData == null) {
            loadColorData();
        }
        List<Level> result = new ArrayList<>();

        List<String> urls = AppDatabase.getInstance().unlockedLevelDao().getLevelIds();
        if (urls != null && !urls.isEmpty()) {
            Set<String> urlsSet = new HashSet<>(urls);
            List<Level> levels = new LinkedList<>(this.levels);
            for (Level level : levels) {
                if (urlsSet.contains(level.getFileName())) {
                    result.add(level);
                }
            }
        }
        return result;
    }

    /**
     * The field is replaced by a subList view, so the remote-config cap lasts until the next
     * buildCatalog. For example, 30 new levels with a limit of 20 leave 20, and a later limit of
     * 25 can't bring back the rest.
     */
    public List<Level> getNewLevels() {
        if (newLevels == null) {
            loadColorData();
        }
        if (newLevels.size() > RemoteConfigManager.getInstance().getNewImagesCount()) {
            newLevels = newLevels.subList(0, RemoteConfigManager.getInstance().getNewImagesCount());
        }
        return newLevels;
    }

    public List<Level> getPopularLevels() {
        if (popularLevels == null) {
            loadColorData();
        }
        return popularLevels;
    }

    /**
     * Works out the local file names first. If every file this level needs is already present, it
     * posts completion events at once; otherwise it starts downloads for all the required files,
     * including ones that already exist.
     */
    public void downloadLevel(final Level level, final boolean silent) {
        File folder = LevelFileStore.getLevelsFolder();
        String bwFileName = level.getFileName();
        String colorFileName = level.getFileName();
        String textureFileName = level.getFileName();
        String vectorFileName = level.getFileName();
        // Low-res mode adds .small to the image files but never to the SVG. Example: animals/x
        // with format .webp gives animals/x.small.webp, animals/x.small.colored.webp,
        // animals/x.small.texture.jpg and animals/x.svg.
        if (AppPrefs.isLowResVersion()) {
            bwFileName += ".small";
            colorFileName += ".small";
            textureFileName += ".small";
        }
        bwFileName += level.getFormat();
        colorFileName += ".colored" + level.getFormat();
        textureFileName += ".texture.jpg";
        vectorFileName += ".svg";

        final File bwFile = new File(folder, bwFileName);
        final File colorFile = new File(folder, colorFileName);
        final File textureFile = new File(folder, textureFileName);
        final File vectorFile = new File(folder, vectorFileName);

        // Exclusive levels also need a texture and vector levels also need an SVG; each of the
        // four branches checks exactly the files that case requires.
        if (level.isExclusive()) {
            if (level.isVector()) {
                if (bwFile.exists() && colorFile.exists() && textureFile.exists() && vectorFile.exists()) {
                    // Silent calls skip all events, here and in every download callback.
                    if (!silent) {
                        EventBus.getDefault().post(new BwDownloadedEvent(bwFile, level.getFileName()));
                        EventBus.getDefault().post(new ColorDownloadedEvent(colorFile, level.getFileName()));
                        EventBus.getDefault().post(new TextureDownloadedEvent(textureFile, level.getFileName()));
                        EventBus.getDefault().post(new VectorDownloadedEvent(vectorFile, level.getFileName()));
                    }
                    return;
                }
            } else {
                if (bwFile.exists() && colorFile.exists() && textureFile.exists()) {
                    if (!silent) {
                        EventBus.getDefault().post(new BwDownloadedEvent(bwFile, level.getFileName()));
                        EventBus.getDefault().post(new ColorDownloadedEvent(colorFile, level.getFileName()));
                        EventBus.getDefault().post(new TextureDownloadedEvent(textureFile, level.getFileName()));
                    }
                    return;
                }
            }
        } else {
            if (level.isVector()) {
                if (bwFile.exists() && colorFile.exists() && vectorFile.exists()) {
                    if (!silent) {
                        EventBus.getDefault().post(new BwDownloadedEvent(bwFile, level.getFileName()));
                        EventBus.getDefault().post(new ColorDownloadedEvent(colorFile, level.getFileName()));
                        EventBus.getDefault().post(new VectorDownloadedEvent(vectorFile, level.getFileName()));
                    }
                    return;
                }
            } else {
                if (bwFile.exists() && colorFile.exists()) {
                    if (!silent) {
                        EventBus.getDefault().post(new BwDownloadedEvent(bwFile, level.getFileName()));
                        EventBus.getDefault().post(new ColorDownloadedEvent(colorFile, level.getFileName()));
                    }
                    return;
                }
            }
        }

        // Each download runs asynchronously and reports on its own, so completion events may
        // arrive in any order. The exclusive and vector flags decide the same extra files as in
        // the check above.
        downloadBw(level, folder, bwFileName, bwFile, silent);
        downloadColor(level, folder, colorFileName, colorFile, silent);
        if (level.isExclusive()) {
            downloadTexture(level, folder, textureFileName, textureFile, silent);
        }
        if (level.isVector()) {
            downloadVector(level, folder, vectorFileName, vectorFile, silent);
        }
    }

    /**
     * Fetches the remote compressed index with 40-second connect, read and write timeouts, through
     * the Firebase Performance wrapper. Every path ends by posting a sticky ColorDataLoadedEvent,
     * so a subscriber that registers later still receives it; on any failure, local data is loaded
     * before that post.
     */
    public void refreshColorData() {
        OkHttpClient client = new OkHttpClient.Builder().writeTimeout(40L, TimeUnit.SECONDS).readTimeout(40L, TimeUnit.SECONDS).connectTimeout(40L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(JSON_URL_AMAZON).build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure falls back to the cached or bundled index before the event is
                // posted.
                loadColorData();
                EventBus.getDefault().postSticky(new ColorDataLoadedEvent());
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                boolean success = false;

                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // The response body can be read only once, so its bytes are kept and
                        // wrapped twice: once for parsing and once for saving.
                        byte[] gzFileData = response.body().bytes();
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(gzFileData);
                        ColorData data = parseColorData(byteStream);
                        // The cache is written only after the bytes parse, so an unparsable
                        // response never replaces the previously cached index. success is set
                        // before saving, so a failed save is only printed and the new data is
                        // still used.
                        if (data != null) {
                            success = true;
                            File gzFile = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
                            copyStreamToFile(new ByteArrayInputStream(gzFileData), gzFile);
                            colorData = data;
                            buildCatalog();
                        }
                    }
                } catch (IOException e) {
                    // A connection that drops while the body is read is a failed download too.
                    e.printStackTrace();
                }
                // A failed status, a missing body, unparsable data or an IOException while reading
                // all fall back to local data.
                if (!success) {
                    loadColorData();
                }
                EventBus.getDefault().postSticky(new ColorDataLoadedEvent());
            }
        });
    }

    /**
     * Prefers the cached download and reads the bundled asset only when the cache is missing or
     * invalid. If both fail, colorData and the lists keep whatever they held.
     */
    private void loadColorData() {
        if (!loadColorDataFromFile()) {
            loadColorDataFromAssets();
        }
    }

    /**
     * Parses uncompressed JSON, so callers must pass an already decompressed stream. The index is
     * adopted only when the new, popular, category, lock and exclusive-lock data are all present;
     * otherwise false is returned and the previous state stays.
     */
    private boolean loadColorDataFromStream(InputStream stream) {
        ColorData data;
        try {
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(stream)));
            data = gson.fromJson(reader, ColorData.class);
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (data != null && data.getNewLevels() != null && data.getPopularLevels() != null && data.getCategoryLevels() != null &&
                data.getExclusiveLocks() != null && data.getLocks() != null) {
            colorData = data;
            buildCatalog();
            return true;
        }

        return false;
    }

    private void loadColorDataFromAssets() {
        try {
            // The asset is plain JSON, so it goes straight to the parser. Its result isn't checked
            // because there is no further fallback.
            InputStream stdIn = App.getInstance().getAssets().open(FILENAME_ASSETS);
            loadColorDataFromStream(stdIn);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the cache written by refreshColorData and decompresses it here, because
     * loadColorDataFromStream expects plain JSON. A missing, unreadable or invalid file returns
     * false.
     */
    private boolean loadColorDataFromFile() {
        File gzFile = new File(App.getInstance().getFilesDir(), FILENAME_GZ);
        if (!gzFile.exists()) {
            return false;
        }
        try {
            InputStream stdIn = new GZIPInputStream(new FileInputStream(gzFile));
            return loadColorDataFromStream(stdIn);
        } catch (IOException ex) {
        }
        return false;
    }

    /**
     * Every file starts from MAIN_URL_BUNNY; downloadBwFromUrl does the single retry.
     */
    private void downloadBw(final Level level, final File folder, final String bwFileName, final File bwFile, final boolean silent) {
        downloadBwFromUrl(level, MAIN_URL_BUNNY, folder, bwFileName, bwFile, silent);
    }

    /**
     * Downloads the URL plus the file name into the same relative path under the levels folder. A
     * failure from MAIN_URL_BUNNY retries from MAIN_URL_AMAZON; a failure there posts
     * DownloadErrorEvent unless silent, and nothing retries after that.
     */
    private void downloadBwFromUrl(final Level level, final String url, final File folder, final String bwFileName, final File bwFile, final boolean silent) {
        PRDownloader.download(url + bwFileName, folder.getAbsolutePath(), bwFileName)
                .build()
                .setOnProgressListener(progress -> reportBwDownloadProgress(silent, level, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (!silent) {
                            EventBus.getDefault().post(new BwDownloadedEvent(bwFile, level.getFileName()));
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if (url.equals(MAIN_URL_BUNNY)) {
                            downloadBwFromUrl(level, MAIN_URL_AMAZON, folder, bwFileName, bwFile, silent);
                        } else {
                            if (!silent) {
                                EventBus.getDefault().post(new DownloadErrorEvent());
                            }
                        }
                    }
                });
    }

    private void downloadColor(final Level level, final File folder, final String colorFileName, final File colorFile, final boolean silent) {
        downloadColorFromUrl(level, MAIN_URL_BUNNY, folder, colorFileName, colorFile, silent);
    }

    /**
     * Same two-step fallback as the black-and-white download, posting ColorDownloadedEvent when it
     * completes.
     */
    private void downloadColorFromUrl(final Level level, final String url, final File folder, final String colorFileName, final File colorFile, final boolean silent) {
        PRDownloader.download(url + colorFileName, folder.getAbsolutePath(), colorFileName)
                .build()
                .setOnProgressListener(progress -> reportColorDownloadProgress(silent, level, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (!silent) {
                            EventBus.getDefault().post(new ColorDownloadedEvent(colorFile, level.getFileName()));
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if (url.equals(MAIN_URL_BUNNY)) {
                            downloadColorFromUrl(level, MAIN_URL_AMAZON, folder, colorFileName, colorFile, silent);
                        } else {
                            if (!silent) {
                                EventBus.getDefault().post(new DownloadErrorEvent());
                            }
                        }
                    }
                });
    }

    private void downloadTexture(final Level level, final File folder, final String textureFileName, final File textureFile, final boolean silent) {
        downloadTextureFromUrl(level, MAIN_URL_BUNNY, folder, textureFileName, textureFile, silent);
    }

    /**
     * Same two-step fallback, used only for exclusive levels, posting TextureDownloadedEvent when
     * it completes.
     */
    private void downloadTextureFromUrl(final Level level, final String url, final File folder, final String textureFileName, final File textureFile, final boolean silent) {
        PRDownloader.download(url + textureFileName, folder.getAbsolutePath(), textureFileName)
                .build()
                .setOnProgressListener(progress -> reportTextureDownloadProgress(silent, level, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (!silent) {
                            EventBus.getDefault().post(new TextureDownloadedEvent(textureFile, level.getFileName()));
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if (url.equals(MAIN_URL_BUNNY)) {
                            downloadTextureFromUrl(level, MAIN_URL_AMAZON, folder, textureFileName, textureFile, silent);
                        } else {
                            if (!silent) {
                                EventBus.getDefault().post(new DownloadErrorEvent());
                            }
                        }
                    }
                });
    }

    private void downloadVector(final Level level, final File folder, final String vectorFileName, final File vectorFile, final boolean silent) {
        downloadVectorFromUrl(level, MAIN_URL_BUNNY, folder, vectorFileName, vectorFile, silent);
    }

    /**
     * Same two-step fallback, used only for vector levels, posting VectorDownloadedEvent when it
     * completes.
     */
    private void downloadVectorFromUrl(final Level level, final String url, final File folder, final String vectorFileName, final File vectorFile, final boolean silent) {
        PRDownloader.download(url + vectorFileName, folder.getAbsolutePath(), vectorFileName)
                .build()
                .setOnProgressListener(progress -> reportVectorDownloadProgress(silent, level, progress))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        if (!silent) {
                            EventBus.getDefault().post(new VectorDownloadedEvent(vectorFile, level.getFileName()));
                        }
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        if (url.equals(MAIN_URL_BUNNY)) {
                            downloadVectorFromUrl(level, MAIN_URL_AMAZON, folder, vectorFileName, vectorFile, silent);
                        } else {
                            if (!silent) {
                                EventBus.getDefault().post(new DownloadErrorEvent());
                            }
                        }
                    }
                });
    }

    /**
     * getColorData is called to load the catalog so this.levels is filled; the loop then runs over
     * a copy. Files of every catalog level are removed, but progress and previews only for
     * finished levels.
     */
    public void clearAllLevels() {
        getColorData();
        List<Level> levels = new ArrayList<>(this.levels);
        for (Level level : levels) {
            deleteLevelAndCache(level);
        }
    }

    /**
     * Both the low-res and full-res file sets are removed, whatever the current setting. Progress
     * and previews are removed only for finished levels.
     */
    private void deleteLevelAndCache(Level level) {
        deleteLevelFileSet(level, true);
        deleteLevelFileSet(level, false);

        if (ProgressRepository.getInstance().isLevelFinished(level)) {
            File progressFile= LevelFileStore.getProgressFile(level.getFileName());
            progressFile.delete();
            // Previews are named after the last path segment and are removed both without an
            // extension and with .png.
            String urlParts[] = level.getFileName().split("/");
            String nameWithoutExtension = urlParts[urlParts.length - 1];
            File folder = LevelFileStore.getPreviewsFolder();
            new File(folder, nameWithoutExtension).delete();
            new File(folder, nameWithoutExtension + ".png").delete();
        }
    }

    /**
     * Rebuilds the names downloadLevel uses for the given resolution and deletes all four files,
     * whether or not the level uses them. A missing file only makes File.delete return false, and
     * since the SVG name never gets .small, both calls target the same SVG.
     */
    private void deleteLevelFileSet(Level level, boolean lowRes) {
        File folder = LevelFileStore.getLevelsFolder();
        String bwFileName = level.getFileName();
        String colorFileName = level.getFileName();
        String textureFileName = level.getFileName();
        String vectorFileName = level.getFileName();
        if (lowRes) {
            bwFileName += ".small";
            colorFileName += ".small";
            textureFileName += ".small";
        }
        bwFileName += level.getFormat();
        colorFileName += ".colored" + level.getFormat();
        textureFileName += ".texture.jpg";
        vectorFileName += ".svg";

        final File bwFile = new File(folder, bwFileName);
        final File colorFile = new File(folder, colorFileName);
        final File textureFile = new File(folder, textureFileName);
        final File vectorFile = new File(folder, vectorFileName);

        bwFile.delete();
        colorFile.delete();
        textureFile.delete();
        vectorFile.delete();
    }

    /**
     * Copies in 10 KB chunks until read stops returning data, closing the output through
     * try-with-resources and the input afterwards. Errors are printed rather than thrown, so the
     * caller gets no signal that saving failed.
     */
    private static void copyStreamToFile(InputStream inputStream, File outputFile) {
        try {
            try (OutputStream outputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[10240];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the fraction done, e.g. 512 of 2048 bytes gives 0.25; casting the numerator to float
     * avoids integer division.
     */
    private static void reportBwDownloadProgress(boolean silent, Level level, Progress progress) {
        if (!silent) {
            EventBus.getDefault().post(new BwProgressEvent((float) progress.currentBytes / progress.totalBytes, level.getFileName()));
        }
    }

    /**
     * Same fraction as the black-and-white progress, posted as ColorProgressEvent.
     */
    private static void reportColorDownloadProgress(boolean silent, Level level, Progress progress) {
        if (!silent) {
            EventBus.getDefault().post(new ColorProgressEvent((float) progress.currentBytes / progress.totalBytes, level.getFileName()));
        }
    }

    /**
     * Same fraction, posted as TextureProgressEvent.
     */
    private static void reportTextureDownloadProgress(boolean silent, Level level, Progress progress) {
        if (!silent) {
            EventBus.getDefault().post(new TextureProgressEvent((float) progress.currentBytes / progress.totalBytes, level.getFileName()));
        }
    }

    /**
     * Same fraction, posted as VectorProgressEvent.
     */
    private static void reportVectorDownloadProgress(boolean silent, Level level, Progress progress) {
        if (!silent) {
            EventBus.getDefault().post(new VectorProgressEvent((float) progress.currentBytes / progress.totalBytes, level.getFileName()));
        }
    }


    /**
     * Removes both resolutions and the progress file with no finished check; unlike
     * deleteLevelAndCache, it leaves previews in place.
     */
    public void deleteLevelFilesWithSource(Level level) {
        deleteLevelFileSet(level, true);
        deleteLevelFileSet(level, false);
        LevelFileStore.getProgressFile(level.getFileName()).delete();
    }

    /**
     * Loads the catalog if needed, then deletes files, progress and previews for every catalog
     * level whether or not it is finished. It then clears the progress repository and the app
     * storage, committing synchronously.
     */
    public void resetAllData() {
        getColorData();
        List<Level> levels = new ArrayList<>(this.levels);
        for (Level level : levels) {
            deleteLevelFileSet(level, true);
            deleteLevelFileSet(level, false);
            LevelFileStore.getProgressFile(level.getFileName()).delete();
            String[] urlParts = level.getFileName().split("/");
            String nameWithoutExtension = urlParts[urlParts.length - 1];
            File folder = LevelFileStore.getPreviewsFolder();
            new File(folder, nameWithoutExtension).delete();
            new File(folder, nameWithoutExtension + ".png").delete();
        }
        ProgressRepository.getInstance().clear();
        App.getInstance().getStorage().edit().clear().commit();
    }

    /**
     * Holds only non-empty categories, without the jigsaw and exclusive ones.
     */
    public List<Category> getCategories() {
        if (categories == null) {
            loadColorData();
        }
        return categories;
    }

    public List<Pair<String, Level>> getDailyLevels() {
        if (dailyLevels == null) {
            loadColorData();
        }
        return dailyLevels;
    }

    /**
     * Returns the raw parsed index, loading it synchronously when none is held.
     */
    public ColorData getColorData() {
        if (colorData == null) {
            loadColorData();
        }
        return colorData;
    }

    public List<Level> getEventLevels() {
        if (eventLevels == null) {
            loadColorData();
        }
        return eventLevels;
    }

    /**
     * Checks eventLevels because buildCatalog sets the event list and the title in the same run.
     */
    public String getEventTitle() {
        if (eventLevels == null) {
            loadColorData();
        }
        return eventTitle;
    }
}
