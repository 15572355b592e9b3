/*
 * Describes one category of levels by folder, tab id, and name, icon and preview resource ids,
 * plus its level list. The public constructor leaves levels null until setLevels is called.
 * Parceling writes the five scalars and then the typed level list. The Parcel constructor must
 * read them back in exactly that order, rebuilding each Level through Level.CREATOR.
 */
package com.rennonix.color.by.number.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Category implements Parcelable {
	private String folder;

	private int tabId;
	private int nameResId;
	private int iconResId;
	private int previewResId;
	private List<Level> levels;

	public Category(String folder, int tabId, int nameResId, int iconResId, int previewResId) {
		this.folder = folder;
		this.tabId = tabId;
		this.nameResId = nameResId;
		this.iconResId = iconResId;
		this.previewResId = previewResId;
	}

	protected Category(Parcel in) {
		folder = in.readString();
		tabId = in.readInt();
		nameResId = in.readInt();
		iconResId = in.readInt();
		previewResId = in.readInt();
		levels = in.createTypedArrayList(Level.CREATOR);
	}

	public static final Creator<Category> CREATOR = new Creator<Category>() {
		@Override
		public Category createFromParcel(Parcel in) {
			return new Category(in);
		}

		@Override
		public Category[] newArray(int size) {
			return new Category[size];
		}
	};

	public int getNameResId() {
		return nameResId;
	}

	public void setLevels(List<Level> levels) {
		this.levels = levels;
	}

	public List<Level> getLevels() {
		return levels;
	}

	public String getFolder() {
		return folder;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getPreviewResId() {
		return previewResId;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(folder);
		dest.writeInt(tabId);
		dest.writeInt(nameResId);
		dest.writeInt(iconResId);
		dest.writeInt(previewResId);
		// Each Level in the list is written by its own writeToParcel.
		dest.writeTypedList(levels);
	}
}
