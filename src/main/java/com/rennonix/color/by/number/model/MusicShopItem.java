/*
 * Declares the fields of a music shop entry, which can nest further entries in tracks; TYPE_TRACK
 * is its only type constant.
 */
package com.rennonix.color.by.number.model;

import java.util.List;

public class MusicShopItem {
	public static final int TYPE_TRACK = 0;
	private int id;
	private int gemsPrice;
	private String title;
	private String sku;
	private int type;
	private List<MusicShopItem> tracks;
	private int btnBg;
}
