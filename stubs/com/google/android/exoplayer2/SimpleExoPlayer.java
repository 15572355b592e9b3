/* Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (AAR-only library): plays nothing,
 * but goes through its states as a player does: prepare() makes it ready, play() runs the clock and
 * a Handler ends it (STATE_ENDED) once the media's length has passed. The length is read from the
 * media (MediaMetadataRetriever, else the MP4 movie header); media whose length can't be read ends
 * at once. */
package com.google.android.exoplayer2;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler;
    private final List<Listener> listeners = new ArrayList<>();
    private final Runnable ending = this::onEnded;
    private MediaItem mediaItem;
    private float volume = 1f;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private long duration = TIME_UNSET;
    private long position;
    private long playStartedAt;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        position = 0;
        duration = TIME_UNSET;
    }

    public void prepare() {
        if (mediaItem == null || state != STATE_IDLE) {
            return;
        }
        setState(STATE_BUFFERING);
        // The length is read on the calling thread, so prepare() can block while the media is
        // opened, unlike ExoPlayer, which loads media on its own playback thread.
        long length = readDuration(mediaItem.uri);
        handler.post(() -> {
            if (state == STATE_BUFFERING) {
                duration = length;
                setState(STATE_READY);
                updatePlaying();
            }
        });
    }

    public void play() {
        playWhenReady = true;
        updatePlaying();
    }

    public void pause() {
        playWhenReady = false;
        updatePlaying();
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlaybackState() {
        return state;
    }

    public void seekTo(long positionMs) {
        boolean wasPlaying = playing;
        stopClock();
        position = Math.max(0, duration != TIME_UNSET ? Math.min(positionMs, duration) : positionMs);
        if (state == STATE_ENDED && (duration == TIME_UNSET || position < duration)) {
            setState(STATE_READY);
        }
        if (wasPlaying) {
            playing = false;
        }
        updatePlaying();
    }

    public long getContentPosition() {
        return playing ? Math.min(position + SystemClock.uptimeMillis() - playStartedAt, Math.max(0, duration)) : position;
    }

    public long getDuration() {
        return duration;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public int getDeviceVolume() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null ? audio.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public boolean isDeviceMuted() {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.isStreamMute(AudioManager.STREAM_MUSIC);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playing = false;
        state = STATE_IDLE;
    }

    private void updatePlaying() {
        boolean shouldPlay = playWhenReady && state == STATE_READY;
        if (shouldPlay == playing) {
            return;
        }
        if (shouldPlay) {
            playing = true;
            playStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(ending, Math.max(0, Math.max(0, duration) - position));
        } else {
            position = getContentPosition();
            stopClock();
            playing = false;
        }
        for (Listener l : new ArrayList<>(listeners)) {
            l.onIsPlayingChanged(playing);
        }
    }

    private void stopClock() {
        if (playing) {
            position = getContentPosition();
        }
        handler.removeCallbacks(ending);
    }

    private void onEnded() {
        position = Math.max(0, duration);
        playing = false;
        for (Listener l : new ArrayList<>(listeners)) {
            l.onIsPlayingChanged(false);
        }
        setState(STATE_ENDED);
    }

    /**
     * State changes reach no listener in this stub, unlike ExoPlayer, which reports each change
     * through Player.Listener.onPlaybackStateChanged.
     */
    private void setState(int newState) {
        state = newState;
    }

    /* The media's length in ms, or TIME_UNSET. */
    private long readDuration(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
                try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(Integer.parseInt(uri.getLastPathSegment()))) {
                    retriever.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                retriever.setDataSource(uri.getPath());
            } else {
                retriever.setDataSource(context, uri);
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null) {
                return Long.parseLong(ms);
            }
        } catch (RuntimeException | IOException ignored) {
            // read from the file below
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // nothing to free
            }
        }
        try (InputStream in = open(uri)) {
            return in != null ? mp4Duration(new DataInputStream(in), Long.MAX_VALUE) : TIME_UNSET;
        } catch (IOException | RuntimeException e) {
            return TIME_UNSET;
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if (RawResourceDataSource.RAW_RESOURCE_SCHEME.equals(uri.getScheme())) {
            return context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
        }
        if (uri.getScheme() == null) {
            return new FileInputStream(uri.getPath());
        }
        return context.getContentResolver().openInputStream(uri);
    }

    /* Walks the boxes for moov/mvhd and returns duration / timescale in ms. */
    private static long mp4Duration(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[]{in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "US-ASCII");
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if ("moov".equals(type)) {
                return mp4Duration(in, size == 0 ? Long.MAX_VALUE : size - header);
            }
            if ("mvhd".equals(type)) {
                int version = in.readByte();
                in.skipBytes(3);
                in.skipBytes(version == 1 ? 16 : 8);
                long timescale = in.readInt() & 0xffffffffL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale > 0 ? units * 1000 / timescale : TIME_UNSET;
            }
            if (size == 0 || size < header) {
                return TIME_UNSET;
            }
            long skip = size - header;
            while (skip > 0) {
                long n = in.skip(skip);
                if (n <= 0) {
                    return TIME_UNSET;
                }
                skip -= n;
            }
            read += size;
        }
        return TIME_UNSET;
    }
}
