/* Stand-in for com.google.android.gms.ads.VideoOptions and its Builder (play-services-ads, not
 * served). No video is played, so the options carry nothing. */
package com.google.android.gms.ads;

public class VideoOptions {
    VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
