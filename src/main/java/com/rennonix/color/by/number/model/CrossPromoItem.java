/*
 * Pairs a package name with an item type; both are set only by the constructor and read through
 * getters.
 */
package com.rennonix.color.by.number.model;

public class CrossPromoItem {
	private String packageName;
	private int itemType;

	public CrossPromoItem(String packageName, int itemType) {
		this.packageName = packageName;
		this.itemType = itemType;
	}

	public int getItemType() {
		return itemType;
	}

	public String getPackageName() {
		return packageName;
	}
}
