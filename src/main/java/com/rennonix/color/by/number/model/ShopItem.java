/*
 * Describes a shop offer: its sku, one of the four TYPE constants, hint and bucket counts, a
 * display price string, a sticker drawable, a discount percent, a bundle title and a background.
 * Fields are set only through the constructor.
 */
package com.rennonix.color.by.number.model;

public class ShopItem {
	public static final int TYPE_HINTS = 0;
	public static final int TYPE_BUCKETS = 1;
	public static final int TYPE_BUNDLE = 2;
	public static final int TYPE_PREMIUM = 3;
	private final String sku;
	private final int type;
	private final int hintCount;
	private final int bucketCount;
	private int stickerResId;
	private String price;
	private String bundleTitle;
	private int discountPercent;
	private int bundleBg;

	/**
	 * Argument order differs from field order: hints come before buckets, then type; drawable
	 * fills stickerResId, title fills bundleTitle and bg fills bundleBg.
	 */
	public ShopItem(String sku, int hintCount, int bucketCount, int type, String price, int drawable, int discountPercent, String title, int bg) {
		this.sku = sku;
		this.hintCount = hintCount;
		this.bucketCount = bucketCount;
		this.type = type;
		this.price = price;
		this.stickerResId = drawable;
		this.discountPercent = discountPercent;
		this.bundleTitle = title;
		this.bundleBg = bg;
	}

	public int getBucketCount() {
		return bucketCount;
	}

	public int getBundleBg() {
		return bundleBg;
	}

	public String getBundleTitle() {
		return bundleTitle;
	}

	public int getDiscountPercent() {
		return discountPercent;
	}

	public int getHintCount() {
		return hintCount;
	}

	public String getPrice() {
		return price;
	}

	public String getSku() {
		return sku;
	}

	public int getStickerResId() {
		return stickerResId;
	}

	public int getType() {
		return type;
	}
}
