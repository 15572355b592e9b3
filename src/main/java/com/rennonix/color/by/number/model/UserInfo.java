/*
 * Holds a user's name, image URL and count of colored images; only the count can change after
 * construction.
 */
package com.rennonix.color.by.number.model;

public class UserInfo {
	private String userName;
	private String userImageUrl;
	private int totalColoredImages;

	public UserInfo(String userName, String userImageUrl, int totalColoredImages) {
		this.userName = userName;
		this.userImageUrl = userImageUrl;
		this.totalColoredImages = totalColoredImages;
	}

	public void setTotalColoredImages(int totalColoredImages)
	{
		this.totalColoredImages = totalColoredImages;
	}
}
