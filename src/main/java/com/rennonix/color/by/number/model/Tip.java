/*
 * Pairs two int values, icon and text, set in the constructor and read back unchanged.
 */
package com.rennonix.color.by.number.model;

public class Tip {
	private final int icon;
	private final int text;

	public Tip(int icon, int text) {
		this.icon = icon;
		this.text = text;
	}

	public int getIcon() {
		return icon;
	}

	public int getText() {
		return text;
	}
}
