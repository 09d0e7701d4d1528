/*
 * Holds the text, titles, image links, target URL and QR code used for sharing; every field is
 * final and initialized to null here.
 */
package com.dorbedor.radio.models.model;

public class NShare extends NObject {
	private static final long serialVersionUID = -3412409147539798338L;
	public final String text=null;//文案
	public final String tencent_title=null;//腾讯微博文案
	public final String tencent_text=null;//腾讯微博文案
	public final String image=null;//分享图片
	public final String url=null;//点击跳转
	public final String image_shell=null;//分享图片
	public final String qrcode=null;
}
