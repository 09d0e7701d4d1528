package com.dorbedor.radio.models.model;

/**
 * String title, String text, String image
 * 
 */
public class NJoke extends NObject {
	// 段子title和内容
	public final String title = null;
	/**
	 * Like title and image, this is final and stays null unless a reflective reader sets it.
	 */
	public final String text = null;
	// 默认段子图片
	public final String image = null;
}
