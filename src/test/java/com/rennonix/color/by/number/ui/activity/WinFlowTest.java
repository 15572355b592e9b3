/*
 * Plays whole levels through the real activities and follows each dialog that comes after the last
 * colour is filled. The play helper drives GameActivity with buckets until a new win or rating
 * dialog becomes Robolectric's latest dialog. The tests then tap through the win, rating, share
 * and restart dialogs, polling with Launch.idle where work runs in the background. Pictures are
 * checked by decoding the shared content uri, videos by copying the shared MP4 and reading its
 * first frame with jcodec, and the replay view by rendering it over white.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.game.ColoringProcessView;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.adapter.ColorAdapter;
import com.rennonix.color.by.number.ui.dialog.DialogFeedback;
import com.rennonix.color.by.number.ui.dialog.DialogSharePictureType;
import com.rennonix.color.by.number.ui.dialog.LoginOfferDialog;
import com.rennonix.color.by.number.ui.dialog.RateUsDialogV2;
import com.rennonix.color.by.number.ui.dialog.RestartDialog;
import com.rennonix.color.by.number.ui.dialog.WinDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Picture;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.media.AppPrefs;
import data.ProgressRepository;

/** What follows a finished picture: rating, win dialog, share, video, and MainActivity's handler. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinFlowTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /** Opens the level from the main screen and fills every colour with buckets until the rating or win dialog shows. */
    private static GameActivity play(MainActivity main, Level level) throws Exception {
        // Remembered so that a dialog left over from an earlier play isn't taken as this level's
        // result.
        Dialog before = ShadowDialog.getLatestDialog();
        main.startActivity(GameActivity.createIntent(main, level));
        GameActivity game = Launch.next(main, GameActivity.class);
        RecyclerView palette = game.findViewById(R.id.recyclerView);
        // The palette fills in the background; this waits up to 100 rounds of 100 ms for its
        // adapter.
        for (int i = 0; i < 100 && palette.getAdapter() == null; i++) Launch.idle(100);
        // Plenty of buckets, so that no round finds the supply empty, which would open the shop
        // instead.
        AppPrefs.setBuckets(100);
        // Up to 60 rounds, each selecting a colour and filling it with one bucket; it stops as
        // soon as a dialog newer than the remembered one is a WinDialog or RateUsDialogV2.
        for (int i = 0; i < 60 && (latest() == before || !(latest() instanceof WinDialog || latest() instanceof RateUsDialogV2)); i++) {
            // Only the palette items currently laid out are searched, and the first whose colour
            // isn't done is selected; if none qualifies, the bucket is used with the previous
            // selection.
            for (int c = 0; c < palette.getChildCount(); c++) {
                View item = palette.getChildAt(c);
                if (!((ColorAdapter.ColorViewHolder) palette.getChildViewHolder(item)).color.isDone()) {
                    item.performClick();
                    break;
                }
            }
            game.findViewById(R.id.useBucket).performClick();
            Launch.idle(400);
        }
        // Lets the dialog's own posted work run before the caller inspects it.
        Launch.idle(500);
        return game;
    }

    /** Taps the win dialog's share until the picture-or-video picker shows (the PNG is saved in the background). */
    private static Dialog sharePicker() throws Exception {
        Dialog win = latest();
        // The share tap shows nothing until the PNG is saved, so it is repeated every 200 ms, up
        // to 50 times, until a new dialog replaces the win dialog.
        for (int i = 0; i < 50 && latest() == win; i++) {
            win.findViewById(R.id.shareButton).performClick();
            Launch.idle(200);
        }
        assertTrue(latest() instanceof DialogSharePictureType);
        return latest();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /** Win -> WinDialog with the replay -> continue -> sticky LevelWonEvent -> MainActivity, back in front, offers the login. */
    @Test
    public void winDialogThenMainActivityHandlesLevelWon() throws Exception {
        MainActivity main = Launch.main(null);
        GameActivity game = play(main, new Level("animals/fish", ".png"));

        Dialog win = latest();
        assertTrue(win instanceof WinDialog);
        // Gives the replay animation time to draw before it is rendered.
        Launch.idle(1000);
        View replay = win.findViewById(R.id.processColoringView);
        assertEquals(View.VISIBLE, replay.getVisibility());
        assertTrue(drawsColour(replay));
        // a replay started before its view is laid out fits itself once it is
        ColoringProcessView early = new ColoringProcessView(game, null);
        // The result comes from the game's private gameView field, so the replay is fed what the
        // finished game produced.
        early.startColoring(new Level("animals/fish", ".png"), ((GameView) ReflectionHelpers.getField(game, "gameView")).getColoringProcessResult());
        // Layout after startColoring is the order under test; drawsColour needs a non-zero size,
        // so the replay view's size is borrowed.
        early.layout(0, 0, replay.getWidth(), replay.getHeight());
        Launch.idle(1000);
        assertTrue(drawsColour(early));
        assertEquals(1, AppPrefs.getFinishedLevelsCount());

        win.findViewById(R.id.continueButton).performClick();
        Launch.idle(500);
        assertTrue(game.isFinishing());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Robolectric leaves the main screen as it was, so its return to the front is replayed by
        // hand in the platform's order: restart, start, resume.
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        Launch.idle(500);
        assertTrue(latest() instanceof LoginOfferDialog && latest().isShowing());
    }

    /** On the third finished level the rating comes first: 5 stars -> review -> win; fewer -> feedback -> win. */
    @Test
    public void ratingBeforeWinDialog() throws Exception {
        MainActivity main = Launch.main(null);
        // Three levels are counted before this play, which finishes one more.
        for (int i = 0; i < 3; i++) AppPrefs.countLevelFinished();
        play(main, new Level("animals/fish", ".png"));
        Dialog rate = latest();
        assertTrue(rate instanceof RateUsDialogV2);
        // Three stars is below five, so confirming leads to feedback rather than to the review.
        rate.findViewById(R.id.star3).performClick();
        rate.findViewById(R.id.rateYesBtn).performClick();
        Launch.idle(200);
        assertTrue(latest() instanceof DialogFeedback);
        // Leaving the feedback must still end on the win dialog.
        latest().findViewById(R.id.backButton).performClick();
        Launch.idle(200);
        assertTrue(latest() instanceof WinDialog);

        for (int i = 0; i < 4; i++) AppPrefs.countLevelFinished();  // 3 + interval 5 = 8th
        play(main, new Level("nature/sun", ".png"));
        rate = latest();
        assertTrue(rate instanceof RateUsDialogV2);
        rate.findViewById(R.id.star5).performClick();
        rate.findViewById(R.id.rateYesBtn).performClick();
        Launch.idle(200);
        // Five stars marks the rating as done, and the win dialog follows straight away.
        assertTrue(AppPrefs.isRatingDone());
        assertTrue(latest() instanceof WinDialog);
    }

    /** Whether the view draws anything but white. */
    private static boolean drawsColour(View view) {
        // createBitmap throws for a zero width or height, so only views that have been laid out
        // can be checked.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Starting from white means that any pixel that isn't white was drawn by the view.
        shot.eraseColor(Color.WHITE);
        view.draw(new Canvas(shot));
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        return java.util.Arrays.stream(pixels).anyMatch(pixel -> pixel != Color.WHITE);
    }

    /** Share -> picture -> the chooser's intent streams the PNG through a readable content uri. */
    @Test
    public void shareSendsReadableContentUri() throws Exception {
        MainActivity main = Launch.main(null);
        GameActivity game = play(main, new Level("animals/fish", ".png"));
        sharePicker().findViewById(R.id.pngPicture).performClick();

        // The share goes through a chooser, whose EXTRA_INTENT is the send intent carrying the
        // stream uri.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Reading through the content resolver proves the uri is readable; decodeStream returns
        // null for data it can't decode, and the call on null then fails the test.
        try (InputStream in = game.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).getWidth() > 0);
        }
    }

    /** Share -> GIF -> DialogGenerateVideo downloads the PNG level and encodes a 600x600 MP4, then shares it. */
    @Test
    public void videoOfSingleLevelIs600Square() throws Exception {
        MainActivity main = Launch.main(null);
        GameActivity game = play(main, new Level("flowers/rose", ".png"));
        // gifPicture is the choice that starts the video export.
        sharePicker().findViewById(R.id.gifPicture).performClick();
        Uri uri = sharedVideo(game);
        assertTrue(uri.toString().endsWith(".mp4"));
        assertFrameSize(game, uri, 600, 600);
    }

    /** Won, then a new process's repository: the steps are still on disk, so the restart dialog makes the video. */
    @Test
    public void stepsOfWonLevelOutliveTheProcess() throws Exception {
        MainActivity main = Launch.main(null);
        Level flower = new Level("flowers/rose", ".png");
        play(main, flower);
        assertTrue(latest() instanceof WinDialog);
        // The private static instance is cleared so that getInstance builds a new repository,
        // which can only find the steps by reading what was saved.
        Field instance = ProgressRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertFalse(ProgressRepository.getInstance().getSteps(flower.getFileName()).isEmpty());

        // Opened directly with an empty callback, rather than through the level's card.
        new RestartDialog(main, flower, () -> { }).show();
        Launch.idle(500);
        latest().findViewById(R.id.shareButton).performClick();
        Launch.idle(200);
        latest().findViewById(R.id.gifPicture).performClick();
        // The chooser is looked for on the main screen here, since the dialog belongs to it.
        Uri uri = sharedVideo(main);
        assertFrameSize(main, uri, 600, 600);
    }

    /** Lets time pass until the activity starts the chooser the video is shared through; the uri it streams. */
    private static Uri sharedVideo(android.app.Activity activity) throws Exception {
        Intent chooser = null;
        // Polls for up to 200 seconds of simulated time; if no chooser starts, the call on null
        // below fails with a NullPointerException.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Launch.idle(1000);
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Copies the video behind uri and checks it is an MP4 whose first frame decodes at width x height. */
    static void assertFrameSize(android.content.Context context, Uri uri, int width, int height) throws Exception {
        // FrameGrab reads from a file channel, so the streamed video is first copied to a
        // temporary file.
        File copy = File.createTempFile("video", ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream and, with a non-empty buffer, never returns
            // 0, so the loop ends only there.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        assertTrue(copy.length() > 0);
        // The cropped size is compared rather than the coded one, which a codec may pad.
        Picture frame = FrameGrab.createFrameGrab(NIOUtils.readableChannel(copy)).getNativeFrame();
        assertEquals(width, frame.getCroppedWidth());
        assertEquals(height, frame.getCroppedHeight());
    }
}
