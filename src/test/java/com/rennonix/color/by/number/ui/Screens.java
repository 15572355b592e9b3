package com.rennonix.color.by.number.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.view.PreviewView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Looks into the main screen and taps it as a user does, for the screen tests. */
public final class Screens {
    private Screens() {
    }

    /** The screen the main activity shows in its fragment container. */
    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Every view of the type under root that is shown, in drawing order. */
    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(v)) found.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, found);
        }
    }

    /** The shown level card under root that holds the level, or null. */
    public static PreviewView card(View root, String fileName) {
        for (PreviewView card : all(root, PreviewView.class)) {
            Level level = card.getLevel();
            if (level != null && level.getFileName().equals(fileName)) return card;
        }
        return null;
    }

    /** The file names of the shown level cards under root. */
    public static List<String> cards(View root) {
        List<String> names = new ArrayList<>();
        for (PreviewView card : all(root, PreviewView.class)) {
            if (card.getLevel() != null) names.add(card.getLevel().getFileName());
        }
        return names;
    }

    /** Lets time pass until done holds (background threads get real time), at most 20 s of main-looper time. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Launch.idle(200);
        return done.getAsBoolean();
    }

    /** Taps the view and lets the screen settle. */
    public static void tap(View v) throws InterruptedException {
        v.performClick();
        Launch.idle(500);
    }

    /** Taps the card's click area. */
    public static void tapCard(PreviewView card) throws InterruptedException {
        tap(card.findViewById(R.id.clickArea));
    }
}
