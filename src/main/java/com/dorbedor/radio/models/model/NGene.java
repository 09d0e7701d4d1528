/*
 * Describes one music-taste gene: its source type and whether it is set. Both are kept as the
 * strings the JSON carries, such as "douban" and "true". Static helpers convert between those
 * strings and the int codes, and unknown values fall back to prefer and unset. getName,
 * getPlaceholder and getColor branch on type, while getShowColor and getShowString branch first on
 * status.
 */
package com.dorbedor.radio.models.model;

import com.google.gson.annotations.SerializedName;
import com.dorbedor.radio.model.R;

import java.util.ArrayList;

/**
 * string gene_type: prefer, dorbedor, douban, xiami, *string is_set,
 * ArrayList[NGenre] genre_list, *string genre_text, *string email, *string nick ,
 * *NShare share
 * 
 */
public class NGene extends NObject {
	public static final int GenePrefer = 0;
	public static final int GeneDorbedor = 1;
	public static final int GeneDouban = 2;
	public static final int GeneXiami = 3;
	
	public static final int GeneSetNO = 0;
	public static final int GeneSetYES = 1;
	public static final int GeneSetWaiting = 2;

	/**
	 * Unknown codes map to "prefer", so NGene(7) stores gene_type "prefer" and later reads back as
	 * GenePrefer.
	 */
	public static String getGeneTypeString(int gene_type) {
		switch (gene_type) {
		case GenePrefer:
			return "prefer";
		case GeneDorbedor:
			return "dorbedor";
		case GeneDouban:
			return "douban";
		case GeneXiami:
			return "xiami";
		default:
			return "prefer";
		}
	}
	
	private static int getGeneType(String gene_type) {
		switch (gene_type) {
		case "prefer":
			return GenePrefer;
		case "dorbedor":
			return GeneDorbedor;
		case "douban":
			return GeneDouban;
		case "xiami":
			return GeneXiami;
		default:
			return GenePrefer;
		}
	}

	/**
	 * Status codes serialize as "true", "false" or "waiting"; any other code becomes "false".
	 */
	private static String getGeneStatusString(int status) {
		switch (status) {
		case GeneSetYES:
			return "true";
		case GeneSetNO:
			return "false";
		case GeneSetWaiting:
			return "waiting";
		default:
			return "false";
		}
	}
	
	/**
	 * Inverse of getGeneStatusString; an unrecognized string counts as GeneSetNO.
	 */
	private static int getGeneStatus(String status) {
		switch (status) {
		case "true":
			return GeneSetYES;
		case "false":
			return GeneSetNO;
		case "waiting":
			return GeneSetWaiting;
		default:
			return GeneSetNO;
		}
	}
	
	public int getGeneType() {
		return getGeneType(gene_type);
	}
	
	public int getGeneStatus() {
		return getGeneStatus(status);
	}
	
	/**
	 * Converts the int codes to strings at construction, so NGene(GeneDouban) holds gene_type
	 * "douban" and status "false".
	 */
	public NGene(int type, int status) {
		gene_type = getGeneTypeString(type);
		this.status = getGeneStatusString(status);
	}
	
	public NGene(int type) {
		this(type,GeneSetNO);
	}

	public String email = null;
	public String nick = null;
	public String gene_type = null;
	public String genre_text = null;
	public NShare share = null;
	public ArrayList<NGenre> genre_list = null;
	/**
	 * Gson reads and writes this field under the JSON key is_set.
	 */
	@SerializedName("is_set")
	public String status = null ;
	
	public String getName() {
		switch (getGeneType(gene_type)) {
		case GeneDorbedor:
			return "看见音乐";
		case GeneDouban:
			return "豆瓣";
		case GeneXiami:
			return "虾米";
		default:
			return "自选基因";
		}
	}
	
	public String getPlaceholder() {
		switch (getGeneType(gene_type)) {
		case GeneDorbedor:
			return "需要你登录";
		case GeneDouban:
			return "输入豆瓣登录邮箱";
		case GeneXiami:
			return "输入虾米登录邮箱";
		default:
			return "快来激活基因";
		}
	}
	
	public int getColor() {
		switch (getGeneType(gene_type)) {
		case GeneDorbedor:
			return R.color.dorbedor;
		case GeneDouban:
			return R.color.douban;
		case GeneXiami:
			return R.color.xiami;
		default:
			return R.color.transparent;
		}
	}
	
	public int getShowColor() {
		// Unset genes show black whatever their type. Set or waiting genes use the type color,
		// which is transparent for prefer.
		return getGeneStatus(status) == GeneSetNO ? R.color.black:getColor();
	}
	
	/**
	 * Set genes show their genre text, or a not-enough-data message when that text is empty.
	 * Waiting shows an updating message, and unset or unknown status falls through to the type
	 * placeholder.
	 */
	public String getShowString() {
		switch (getGeneStatus(status)) {
		case GeneSetYES:
			return genre_text.length()==0?"基因数据不足":genre_text;
		case GeneSetWaiting:
			return "基因更新中...";
		case GeneSetNO:
		default:
			return getPlaceholder();
		}
	}
}
