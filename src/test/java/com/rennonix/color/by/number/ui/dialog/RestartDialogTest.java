package com.rennonix.color.by.number.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.media.LevelFileStore;
import app.media.VideoExporter;
import data.ProgressRepository;

/** The restart dialog of a finished level (single, jigsaw pair, 2x2): restart and delete reset its progress, share makes the colouring video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RestartDialogTest {

    private static final String PAIR = "jigsaw/2021.06.01_10.00.00.000";
    private static final String QUAD = "jigsaw4x_simple/2021.05.20_10.00.00.000";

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
        assertFalse(ProgressRepository.getInstance().isLevelFinished(level));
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

    /** Both halves of the pair done: its card opens the side-by-side dialog, whose delete clears both halves. */
    @Test
    public void deleteResetsBothHalvesOfPair() throws Exception {
        MainActivity main = Launch.main(null);
        Level left = finish(PAIR + "_1");
        Level right = finish(PAIR + "_2");
        Dialog dialog = open(main, PAIR + "_2");
        assertNotNull(dialog.findViewById(R.id.rightPreviewView));

        dialog.findViewById(R.id.deleteButton).performClick();
        Launch.idle(200);
        assertReset(left);
        assertReset(right);
        assertFalse(dialog.isShowing());
    }

    /** All four parts of the 2x2 done: its card shows the merged picture, and restart clears every part. */
    @Test
    public void restartOfTwoByTwoResetsAllParts() throws Exception {
        MainActivity main = Launch.main(null);
        Level[] parts = new Level[4];
        for (int i = 0; i < 4; i++) parts[i] = finish(QUAD + "_" + (i + 1));
        Dialog dialog = open(main, QUAD + "_3");
        // the server's 64 px merged preview, not the part's own 32 px one
        assertEquals(64, ((RoundedBitmapDrawable) ((ImageView) dialog.findViewById(R.id.previewView)).getDrawable()).getBitmap().getWidth());

        dialog.findViewById(R.id.restartButton).performClick();
        Launch.idle(500);
        for (Level part : parts) assertReset(part);
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Share -> video on a finished pair and 2x2: the parts' steps make one MP4, side by side and as a 2x2 grid. */
    @Test
    public void videoOfPairIs1200x600AndOfTwoByTwo600x600() throws Exception {
        MainActivity main = Launch.main(null);
        finish(PAIR + "_1");
        finish(PAIR + "_2");
        assertVideo(main, PAIR + "_2", 1200, 600);
        for (int i = 1; i <= 4; i++) finish(QUAD + "_" + i);
        assertVideo(main, QUAD + "_1", 600, 600);
    }

    /** A 2x2 with a part that kept no steps: the video reports its failure at once, as a pair does. */
    @Test
    public void videoOfTwoByTwoWithAPartWithoutStepsFails() throws Exception {
        MainActivity main = Launch.main(null);
        for (int i = 1; i <= 3; i++) finish(QUAD + "_" + i);
        ProgressRepository.getInstance().deleteLevel(new Level(QUAD + "_4", ".png"));
        boolean[] failed = {false};
        new DialogGenerateVideo(main, new Level(QUAD + "_1", ".webp"), true, new DialogGenerateVideo.GenerateVideoListener() {
            @Override
            public void onSuccess(Uri uri, File file) {
            }

            @Override
            public void onFailure() {
                failed[0] = true;
            }
        });
        assertTrue(failed[0]);
    }

    /** A level whose files don't decode ends the export with one error, whether another level follows or not. */
    @Test
    public void undecodableLevelEndsTheExportWithOneError() throws Exception {
        File bad = File.createTempFile("bad", ".png");
        bad.deleteOnExit();
        List<String> errors = new ArrayList<>();
        VideoExporter.ExportListener listener = new VideoExporter.ExportListener() {
            @Override
            public void onError(String reason) {
                errors.add(reason);
            }

            @Override
            public void onProgress(Float progress) {
            }

            @Override
            public void onFinished() {
            }
        };
        Level first = new Level("animals/fish", ".png");
        Level second = new Level("animals/bird", ".png");
        new VideoExporter(new ArrayList<>(List.of(first, second)), new HashMap<>(Map.of(first, bad, second, bad)),
                new HashMap<>(Map.of(first, bad, second, bad)), new HashMap<>(), listener).run();
        new VideoExporter(new ArrayList<>(List.of(first)), new HashMap<>(Map.of(first, bad)),
                new HashMap<>(Map.of(first, bad)), new HashMap<>(), listener).run();
        assertEquals(List.of("Black or Color bitmap error", "Black or Color bitmap error"), errors);
    }

    /** Taps the level's card and waits until its restart dialog shows the preview (both halves for a pair). */
    private static Dialog open(MainActivity main, String name) throws Exception {
        card(main.getWindow().getDecorView(), name).findViewById(R.id.clickArea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RestartDialog);
        ImageView left = dialog.findViewById(R.id.previewView);
        ImageView right = dialog.findViewById(R.id.rightPreviewView);
        Launch.idle(500);
        for (int i = 0; i < 100 && (left.getDrawable() == null || right != null && right.getDrawable() == null); i++) {
            Launch.idle(500);
        }
        return dialog;
    }

    /** Share -> video in the card's restart dialog; checks the first frame of the shared MP4. */
    private static void assertVideo(MainActivity main, String name, int width, int height) throws Exception {
        Dialog dialog = open(main, name);
        dialog.findViewById(R.id.shareButton).performClick();
        Launch.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.gifPicture).performClick();
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            Launch.idle(1000);
            chooser = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File video = new File(LevelFileStore.getExportDirectory(), "ColoringProcess.mp4");
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).getNativeFrame();
        assertEquals(width, frame.getCroppedWidth());
        assertEquals(height, frame.getCroppedHeight());
        dialog.dismiss();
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
