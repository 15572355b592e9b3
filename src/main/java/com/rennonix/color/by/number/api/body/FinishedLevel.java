/*
 * A finished level as a file name and a time, collected into the sets that SyncDataAsyncTask
 * uploads.
 */
package com.rennonix.color.by.number.api.body;

import java.util.Objects;

public class FinishedLevel {

    private String fileName;
    private long time;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FinishedLevel that = (FinishedLevel) o;
        // Both fields decide equality, so ("a", 1) and ("a", 2) are two separate set entries.
        return time == that.time &&
                Objects.equals(fileName, that.fileName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileName, time);
    }
}
