package app.media;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Encodes bitmaps of one size into an H.264 MP4 file on the caller's thread, with jcodec's
 * pure-Java encoder.
 */
public class VideoEncoder {

    private static final int FRAMES_PER_SECOND = 25;

    public interface Callback {

        void onVideoReady(File videoFile);
    }

    private final Callback callback;
    private SequenceEncoder encoder;
    private File videoFile;
    private Picture picture;
    private int[] argb;

    public VideoEncoder(Callback callback) {
        this.callback = callback;
    }

    public boolean isStarted() {
        return encoder != null;
    }

    /**
     * Opens videoFile for frames of width x height. The frame count is known up front; frames may
     * still be added after it.
     */
    public void start(int width, int height, File videoFile, int frameCount) {
        try {
            encoder = new SequenceEncoder(NIOUtils.writableChannel(videoFile), Rational.R(FRAMES_PER_SECOND, 1), Format.MOV, Codec.H264, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.videoFile = videoFile;
        picture = Picture.create(width, height, ColorSpace.RGB);
        argb = new int[width * height];
    }

    /**
     * Appends the frames in order. jcodec takes RGB pictures whose samples run from -128 to 127.
     */
    public void encodeFrames(List<Bitmap> frames) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        byte[] rgb = picture.getPlaneData(0);
        try {
            for (Bitmap frame : frames) {
                frame.getPixels(argb, 0, width, 0, 0, width, height);
                for (int i = 0, j = 0; i < argb.length; i++) {
                    int color = argb[i];
                    rgb[j++] = (byte) (((color >> 16) & 0xFF) - 128);
                    rgb[j++] = (byte) (((color >> 8) & 0xFF) - 128);
                    rgb[j++] = (byte) ((color & 0xFF) - 128);
                }
                encoder.encodeNativeFrame(picture);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Writes the file's index, closes it and hands it to the callback.
     */
    public void finish() {
        try {
            encoder.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        encoder = null;
        callback.onVideoReady(videoFile);
    }
}
