/*
 * Describes one level: its file name, image format, display name, tags, particle, unlock rule and
 * state flags. unlockType holds one of the UNLOCK_TYPE strings and starts as free. Equality and
 * hashing use only the file name, so two Level objects for the same file compare equal whatever
 * their unlock state. Parceling writes the fields in declaration order except isVector, which goes
 * last, and the Parcel constructor mirrors that order.
 */
package com.rennonix.color.by.number.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class Level implements Parcelable {
    public static final String UNLOCK_TYPE_FREE = "free";
    public static final String UNLOCK_TYPE_PREMIUM = "premium";
    public static final String UNLOCK_TYPE_VIDEO = "video";
    public static final String UNLOCK_TYPE_DIAMONDS = "diamonds";
    public static final String UNLOCK_TYPE_DAILY = "daily";
    public static final String UNLOCK_TYPE_EXCLUSIVE = "exclusive";
    private String fileName;
    private String unlockType = UNLOCK_TYPE_FREE;
    private int unlockPrice;
    private boolean isUnlocked;
    private boolean isNewToday;
    private boolean isExclusive;
    private int exclusiveVideos;
    private List<String> tags;
    private boolean isVector;
    private String format;
    private String name;
    private boolean isJigsaw;
    private String particle;


    /**
     * Only file name and format are set here; the other fields keep their defaults (unlockType
     * free, flags false, counts 0, tags, name and particle null) until setters run.
     */
    public Level(String fileName, String format) {
        this.fileName = fileName;
        this.format = format;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; booleans travel as single
     * bytes, where nonzero means true.
     */
    protected Level(Parcel in) {
        fileName = in.readString();
        unlockType = in.readString();
        unlockPrice = in.readInt();
        isUnlocked = in.readByte() != 0;
        isNewToday = in.readByte() != 0;
        isExclusive = in.readByte() != 0;
        exclusiveVideos = in.readInt();
        tags = in.createStringArrayList();
        format = in.readString();
        name = in.readString();
        isJigsaw = in.readByte() != 0;
        particle = in.readString();
        // Read last because writeToParcel writes it last, after particle, not in declaration
        // order.
        isVector = in.readByte() != 0;
    }

    /**
     * Lets Category's Parcel constructor rebuild its level list through createTypedArrayList.
     */
    public static final Creator<Level> CREATOR = new Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in);
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    public void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public void setExclusiveVideos(int exclusiveVideos) {
        this.exclusiveVideos = exclusiveVideos;
    }

    public void setJigsaw(boolean jigsaw) {
        isJigsaw = jigsaw;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewToday(boolean newToday) {
        isNewToday = newToday;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setUnlockPrice(int unlockPrice) {
        this.unlockPrice = unlockPrice;
    }

    public void setUnlockType(String unlockType) {
        this.unlockType = unlockType;
    }

    public void setUnlocked(boolean unlocked) {
        isUnlocked = unlocked;
    }

    public void setVector(boolean vector) {
        isVector = vector;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares file names only; fileName must be non-null on this side, and a null name on the
     * other side yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Level level = (Level) o;
        return fileName.equals(level.fileName);
    }

    public int getExclusiveVideos() {
        return exclusiveVideos;
    }

    /**
     * Hashes the same single field that equals compares, so Levels behave consistently as HashMap
     * keys and in HashSets.
     */
    @Override
    public int hashCode() {
        return Objects.hash(fileName);
    }

    public String getFileName() {
        return fileName;
    }

    public String getFormat() {
        return format;
    }

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public String getUnlockType() {
        return unlockType;
    }

    public boolean isExclusive() {
        return isExclusive;
    }

    public boolean isJigsaw() {
        return isJigsaw;
    }

    public boolean isNewToday() {
        return isNewToday;
    }

    public boolean isUnlocked() {
        return isUnlocked;
    }

    public boolean isVector() {
        return isVector;
    }

    /**
     * Booleans become the bytes 1 or 0; the order here is the contract that the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(unlockType);
        dest.writeInt(unlockPrice);
        dest.writeByte((byte) (isUnlocked ? 1 : 0));
        dest.writeByte((byte) (isNewToday ? 1 : 0));
        dest.writeByte((byte) (isExclusive ? 1 : 0));
        dest.writeInt(exclusiveVideos);
        dest.writeStringList(tags);
        dest.writeString(format);
        dest.writeString(name);
        dest.writeByte((byte) (isJigsaw ? 1 : 0));
        dest.writeString(particle);
        dest.writeByte((byte) (isVector ? 1 : 0));
    }
}
