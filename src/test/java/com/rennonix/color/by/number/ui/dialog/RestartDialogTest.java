package com.rennonix.color.by.number.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.model.PreviewManager;
import com.rennonix.color.by.number.model.Step;
import com.rennonix.color.by.number.ui.activity.GameActivity;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.view.PreviewView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import data.ProgressRepository;

/** The restart dialog of a finished level: restart and delete reset its progress. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestartDialogTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /** Steps, finished mark and saved preview, as a won level leaves them. */
    private static Level finish(String name) {
        Level level = new Level(name, ".png");
        ProgressRepository.getInstance().addStep(name, new Step(5, 5));
        ProgressRepository.getInstance().saveLevelProgress(name);
        PreviewManager.savePreview(level, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), 32);
        return level;
    }

    private static void assertReset(Level level) {
        assertTrue(ProgressRepository.getInstance().getSteps(level.getFileName()).isEmpty());
        assertFalse(ProgressRepository.getInstance().isLevelRecentlyPlayed(level));
        assertEquals(null, PreviewManager.getPreviewFile(level));
    }

    private static PreviewView card(View view, String name) {
        if (view instanceof PreviewView && ((PreviewView) view).getLevel() != null
                && name.equals(((PreviewView) view).getLevel().getFileName())) {
            return (PreviewView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PreviewView found = card(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Finished card tapped -> RestartDialog with the local preview -> restart -> progress gone, game opens. */
    @Test
    public void restartResetsProgressAndOpensGame() throws Exception {
        MainActivity main = Launch.main(null);
        Level fish = finish("animals/fish");
        card(main.getWindow().getDecorView(), "animals/fish").findViewById(R.id.clickArea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RestartDialog);
        Launch.idle(500);
        // the 32 px preview saved locally, not the server's 64 px one
        assertEquals(32, ((RoundedBitmapDrawable) ((ImageView) dialog.findViewById(R.id.previewView)).getDrawable()).getBitmap().getWidth());

        dialog.findViewById(R.id.restartButton).performClick();
        Launch.idle(500);
        assertReset(fish);
        assertFalse(dialog.isShowing());
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
    }

    /** Delete on a jigsaw pair with both halves played clears both halves. */
    @Test
    public void deleteResetsBothHalvesOfPair() throws Exception {
        MainActivity main = Launch.main(null);
        Level left = finish("jigsaw/house_1");
        Level right = finish("jigsaw/house_2");
        Dialog dialog = new RestartDialog(main, right, () -> { });
        dialog.show();
        assertNotNull(dialog.findViewById(R.id.rightPreviewView));

        dialog.findViewById(R.id.deleteButton).performClick();
        Launch.idle(200);
        assertReset(left);
        assertReset(right);
        assertFalse(dialog.isShowing());
    }

    /** Download -> picture -> the preview is saved to the gallery. */
    @Test
    public void downloadSavesPictureToGallery() throws Exception {
        MainActivity main = Launch.main(null);
        Dialog dialog = new RestartDialog(main, finish("animals/fish"), () -> { });
        dialog.show();
        Launch.idle(500);
        dialog.findViewById(R.id.downloadButton).performClick();
        Launch.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.pngPicture).performClick();
        try (Cursor images = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(1, images.getCount());
        }
    }
}
