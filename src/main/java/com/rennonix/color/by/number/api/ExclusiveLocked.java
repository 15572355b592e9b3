/*
 * Read-only gem, video and status numbers for an exclusive lock; each defaults to zero.
 */
package com.rennonix.color.by.number.api;

public class ExclusiveLocked {

    private int gems;
    private int videos;
    private int status;

    public int getGems() {
        return gems;
    }

    public int getVideos() {
        return videos;
    }

    public int getStatus() {
        return status;
    }
}
