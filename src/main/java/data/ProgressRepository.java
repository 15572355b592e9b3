package data;

import android.content.SharedPreferences;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.body.FinishedLevel;
import com.rennonix.color.by.number.db.AppDatabase;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.Step;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.media.LevelFileStore;

/**
 * The user's state per level, keyed by the level's file name: the fill steps (the level's steps
 * file, x and y as ints appended per step), the finished levels with the time they were finished,
 * unlocked levels, the remaining rewarded-video cost, today's "new" taps, and the finished and
 * unlocked levels not yet sent to the server. All but the steps are kept in the "progress"
 * preferences. A level's row in the My colorings table is written with its first step and removed
 * with the level. Every method is synchronized, as worker threads call it too.
 */
public class ProgressRepository {

    private static final String FINISHED_PREFIX = "finished_";
    private static final String UNLOCKED_PREFIX = "unlocked_";
    private static final String COST_PREFIX = "cost_";
    private static final String UNSYNCED_FINISHED = "unsynced_finished";
    private static final String UNSYNCED_UNLOCKED = "unsynced_unlocked";
    private static final String TODAY_CLICKED = "today_clicked";
    private static final String TODAY_CLICKED_DATE = "today_clicked_date";

    private static ProgressRepository instance;

    private final App app;
    private final SharedPreferences prefs;
    private final Map<String, ArrayList<Step>> steps = new HashMap<>();

    ProgressRepository() {
        app = App.getInstance();
        prefs = app.getSharedPreferences("progress", App.MODE_PRIVATE);
    }

    /**
     * One repository per application instance.
     */
    public static synchronized ProgressRepository getInstance() {
        if (instance == null || instance.app != App.getInstance()) {
            instance = new ProgressRepository();
        }
        return instance;
    }

    // ---------------------------------------------------------------------------------------------
    // Steps
    // ---------------------------------------------------------------------------------------------

    /**
     * Never null. The steps are copies, so callers may rescale them in place.
     */
    public synchronized ArrayList<Step> getSteps(String fileName) {
        ArrayList<Step> copy = new ArrayList<>();
        for (Step step : loadSteps(fileName)) {
            copy.add(new Step(step.getX(), step.getY()));
        }
        return copy;
    }

    public synchronized void addStep(String fileName, Step step) {
        List<Step> newSteps = new ArrayList<>();
        newSteps.add(step);
        addSteps(fileName, newSteps);
    }

    public synchronized void addSteps(String fileName, List<Step> newSteps) {
        ArrayList<Step> levelSteps = loadSteps(fileName);
        if (levelSteps.isEmpty()) {
            AppDatabase.getInstance().unlockedLevelDao().insert(fileName);
        }
        File file = LevelFileStore.getStepsFile(fileName);
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)))) {
            for (Step step : newSteps) {
                out.writeInt(step.getX());
                out.writeInt(step.getY());
                levelSteps.add(new Step(step.getX(), step.getY()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<Step> loadSteps(String fileName) {
        ArrayList<Step> levelSteps = steps.get(fileName);
        if (levelSteps == null) {
            levelSteps = new ArrayList<>();
            File file = LevelFileStore.getStepsFile(fileName);
            if (file.isFile()) {
                try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                    while (true) {
                        int x = in.readInt();
                        int y = in.readInt();
                        levelSteps.add(new Step(x, y));
                    }
                } catch (EOFException end) {
                    // the whole file is read; a step cut short by a crash is left out
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            steps.put(fileName, levelSteps);
        }
        return levelSteps;
    }

    private void removeSteps(String fileName) {
        steps.remove(fileName);
        LevelFileStore.getStepsFile(fileName).delete();
    }

    // ---------------------------------------------------------------------------------------------
    // Finished levels
    // ---------------------------------------------------------------------------------------------

    /**
     * Called when the level is won: it is finished now, and waits to be sent to the server.
     */
    public synchronized void saveLevelProgress(String fileName) {
        long now = System.currentTimeMillis();
        Set<String> unsynced = new HashSet<>(prefs.getStringSet(UNSYNCED_FINISHED, new HashSet<>()));
        unsynced.add(now + "|" + fileName);
        prefs.edit()
                .putLong(FINISHED_PREFIX + fileName, now)
                .putStringSet(UNSYNCED_FINISHED, unsynced)
                .apply();
    }

    public synchronized boolean isLevelFinished(Level level) {
        return prefs.contains(FINISHED_PREFIX + level.getFileName());
    }

    /**
     * The finish time of every finished level; 0 for levels the server reported finished.
     */
    public synchronized Map<String, Long> getLevelTimestamps() {
        Map<String, Long> timestamps = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(FINISHED_PREFIX)) {
                timestamps.put(entry.getKey().substring(FINISHED_PREFIX.length()), (Long) entry.getValue());
            }
        }
        return timestamps;
    }

    /**
     * The levels finished here and not yet sent to the server.
     */
    public synchronized Set<FinishedLevel> getFinishedLevels() {
        Set<FinishedLevel> finishedLevels = new HashSet<>();
        for (String entry : prefs.getStringSet(UNSYNCED_FINISHED, new HashSet<>())) {
            finishedLevels.add(toFinishedLevel(entry));
        }
        return finishedLevels;
    }

    /**
     * An unsent entry is "time|fileName".
     */
    private static FinishedLevel toFinishedLevel(String entry) {
        int separator = entry.indexOf('|');
        FinishedLevel finishedLevel = new FinishedLevel();
        finishedLevel.setTime(Long.parseLong(entry.substring(0, separator)));
        finishedLevel.setFileName(entry.substring(separator + 1));
        return finishedLevel;
    }

    /**
     * Forgets the given levels as unsent, once the server has them.
     */
    public synchronized void deleteFinishedLevels(Set<FinishedLevel> finishedLevels) {
        Set<String> unsynced = new HashSet<>(prefs.getStringSet(UNSYNCED_FINISHED, new HashSet<>()));
        for (String entry : prefs.getStringSet(UNSYNCED_FINISHED, new HashSet<>())) {
            if (finishedLevels.contains(toFinishedLevel(entry))) {
                unsynced.remove(entry);
            }
        }
        prefs.edit().putStringSet(UNSYNCED_FINISHED, unsynced).apply();
    }

    /**
     * The levels the server has as finished. Those not finished here are no longer in progress:
     * their partial steps are dropped, and they count as finished with no known time and join My
     * colorings.
     */
    public synchronized void deleteLevelProgress(Set<String> finishedLevels) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String fileName : finishedLevels) {
            if (!prefs.contains(FINISHED_PREFIX + fileName)) {
                removeSteps(fileName);
                editor.putLong(FINISHED_PREFIX + fileName, 0L);
                AppDatabase.getInstance().unlockedLevelDao().insert(fileName);
            }
        }
        editor.apply();
    }

    // ---------------------------------------------------------------------------------------------
    // Unlocked levels and their cost
    // ---------------------------------------------------------------------------------------------

    /**
     * Unlocked here: also waits to be sent to the server.
     */
    public synchronized void unlockLevel(String fileName) {
        Set<String> unsynced = new HashSet<>(prefs.getStringSet(UNSYNCED_UNLOCKED, new HashSet<>()));
        unsynced.add(fileName);
        prefs.edit()
                .putBoolean(UNLOCKED_PREFIX + fileName, true)
                .putStringSet(UNSYNCED_UNLOCKED, unsynced)
                .apply();
    }

    /**
     * Unlocked on the server.
     */
    public synchronized void unlockLevels(Set<String> fileNames) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String fileName : fileNames) {
            editor.putBoolean(UNLOCKED_PREFIX + fileName, true);
        }
        editor.apply();
    }

    public synchronized boolean isUnlocked(String fileName) {
        return prefs.getBoolean(UNLOCKED_PREFIX + fileName, false);
    }

    /**
     * The levels unlocked here and not yet sent to the server.
     */
    public synchronized Set<String> getUnlockedLevels() {
        return new HashSet<>(prefs.getStringSet(UNSYNCED_UNLOCKED, new HashSet<>()));
    }

    public synchronized void deleteUnlockedLevels(Set<String> fileNames) {
        Set<String> unsynced = new HashSet<>(prefs.getStringSet(UNSYNCED_UNLOCKED, new HashSet<>()));
        unsynced.removeAll(fileNames);
        prefs.edit().putStringSet(UNSYNCED_UNLOCKED, unsynced).apply();
    }

    /**
     * The rewarded videos still needed to unlock the level: its unlock price until a video lowers
     * it.
     */
    public synchronized int getLevelCost(Level level) {
        return prefs.getInt(COST_PREFIX + level.getFileName(), level.getUnlockPrice());
    }

    public synchronized void setLevelCost(String fileName, int cost) {
        prefs.edit().putInt(COST_PREFIX + fileName, cost).apply();
    }

    // ---------------------------------------------------------------------------------------------
    // Today's taps on new levels
    // ---------------------------------------------------------------------------------------------

    public synchronized void markTodayClicked(String fileName) {
        Set<String> clicked = new HashSet<>(getTodayClicked());
        clicked.add(fileName);
        prefs.edit()
                .putString(TODAY_CLICKED_DATE, today())
                .putStringSet(TODAY_CLICKED, clicked)
                .apply();
    }

    public synchronized boolean isTodayClicked(String fileName) {
        return getTodayClicked().contains(fileName);
    }

    private Set<String> getTodayClicked() {
        if (!today().equals(prefs.getString(TODAY_CLICKED_DATE, null))) {
            return new HashSet<>();
        }
        return prefs.getStringSet(TODAY_CLICKED, new HashSet<>());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date());
    }

    // ---------------------------------------------------------------------------------------------
    // Deletion
    // ---------------------------------------------------------------------------------------------

    /**
     * Restart or delete of one level: its steps, finished mark, preview and My colorings row go.
     * Unlocks stay, as they were paid for.
     */
    public synchronized void deleteLevel(Level level) {
        String fileName = level.getFileName();
        removeSteps(fileName);
        prefs.edit().remove(FINISHED_PREFIX + fileName).apply();
        LevelFileStore.getPreviewFile(fileName).delete();
        AppDatabase.getInstance().unlockedLevelDao().delete(fileName);
    }

    /**
     * Forgets everything: every level's steps, all state here and the My colorings table.
     */
    public synchronized void clear() {
        steps.clear();
        // The steps file of the empty name is the steps folder itself.
        deleteFiles(LevelFileStore.getStepsFile(""));
        prefs.edit().clear().commit();
        AppDatabase.getInstance().unlockedLevelDao().deleteAll();
    }

    private static void deleteFiles(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFiles(child);
            }
        }
        file.delete();
    }
}
