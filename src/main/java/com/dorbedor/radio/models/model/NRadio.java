/*
 * Radio station model keyed by rid, whose type arrives as a string such as "gene" or "party" and
 * is mapped to int codes for logic. Static predicates classify a type code as cyclic, TV, local,
 * publishable, refreshable or read. getRadioType turns the instance's radio_type string into its
 * code. Only rid, last_time, refresh_time and radio_cover are ORMLite columns; radio_type and
 * music_list are not stored.
 */
package com.dorbedor.radio.models.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * int rid, String radio_type, int last_time, ArrayList[NMusic] music_list
 * 
 */
@DatabaseTable(tableName = NRadio.TABLE_NAME)
public class NRadio extends NObject {
	protected static final String TABLE_NAME = "radio";

	public static final int RadioHOT = 0;
	public static final int RadioGENE = 1;
	public static final int RadioLIKE = 2;
	public static final int RadioNOW = 3;
	public static final int RadioFM = 4;

	public static final int RadioING = 5;
	/**
	 * Counts the codes 0 to 5, so RadioCOUNT is 6; RadioCACHE and the TV codes lie outside that
	 * span.
	 */
	public static final int RadioCOUNT = RadioING+1;
	public static final int RadioCACHE = 50;
	// TV电台
	public static final int RadioPLAY = 60;
	/**
	 * TV codes run consecutively from 60, so RadioSHUFFLE is 67, and isRadioTV depends on that
	 * unbroken range.
	 */
	public static final int RadioHOUSEHOLD = RadioPLAY+1;
	public static final int RadioPARTY = RadioHOUSEHOLD+1;
	public static final int RadioSPORT = RadioPARTY+1;
	public static final int RadioRELAX = RadioSPORT+1;
	public static final int RadioPOGO = RadioRELAX+1;
	public static final int RadioROMANTIC = RadioPOGO+1;
	public static final int RadioSHUFFLE = RadioROMANTIC+1;

	/**
	 * A numeric range check from 2 to 50 inclusive. It covers LIKE, NOW, FM, ING and CACHE, and
	 * also any code in between, such as 10. HOT (0), GENE (1) and the TV codes return false.
	 */
	public static boolean isRadioCycle(int type) {
		return type >= RadioLIKE && type <= RadioCACHE;
	}

	public static boolean isRadioTV(int type) {
		return type >= RadioPLAY && type <= RadioSHUFFLE;
	}
	
	public static boolean isRadioLocal(int type) {
		return type == RadioLIKE || type == RadioCACHE;
	}
	
	public static boolean isRadioPublish(int type) {
		return type == RadioGENE || type == RadioLIKE || type == RadioCACHE || type == RadioFM;
	}
	
	public static boolean isRadioRefresh(int type) {
		return type == RadioGENE || type == RadioLIKE || type == RadioNOW || type == RadioFM || type == RadioING;
	}
	
	public static boolean isRadioRead(int type) {
		return type == RadioNOW || type == RadioFM || type == RadioING;
	}
	
	/**
	 * Unknown strings fall back to RadioHOT, the same code that "common" gives. getRadioTypeString
	 * also turns unknown codes into "common", so a round trip starting from "xyz" yields "common".
	 */
	private static int getRadioType(String radio_type) {
		switch (radio_type) {
		case "common":
			return RadioHOT;
		case "gene":
			return RadioGENE;
		case "like":
			return RadioLIKE;
		case "now":
			return RadioNOW;
		case "fm":
			return RadioFM;
		case "ing":
			return RadioING;
		case "cache":
			return RadioCACHE;
		case "play":
			return RadioPLAY;
		case "household":
			return RadioHOUSEHOLD;
		case "party":
			return RadioPARTY;
		case "sport":
			return RadioSPORT;
		case "relax":
			return RadioRELAX;
		case "pogo":
			return RadioPOGO;
		case "romantic":
			return RadioROMANTIC;
		case "shuffle":
			return RadioSHUFFLE;
		default:
			return RadioHOT;
		}
	}

	public static String getRadioTypeString(int radio_type) {
		switch (radio_type) {
		case RadioHOT:
			return "common";
		case RadioGENE:
			return "gene";
		case RadioLIKE:
			return "like";
		case RadioNOW:
			return "now";
		case RadioFM:
			return "fm";
		case RadioING:
			return "ing";
		case RadioCACHE:
			return "cache";
		case RadioPLAY:
			return "play";
		case RadioHOUSEHOLD:
			return "household";
		case RadioPARTY:
			return "party";
		case RadioSPORT:
			return "sport";
		case RadioRELAX:
			return "relax";
		case RadioPOGO:
			return "pogo";
		case RadioROMANTIC:
			return "romantic";
		case RadioSHUFFLE:
			return "shuffle";
		default:
			return "common";
		}
	}

	@DatabaseField(id = true)
	public int rid;

	public String radio_type;

	@DatabaseField
	public int last_time = 0;

	public List<NMusic> music_list = null;

	@DatabaseField
	public long refresh_time = 0l;

	@DatabaseField
	public String radio_cover = "";

	public int getRadioType(){return getRadioType(radio_type);}

	public NRadio() {
	}

	/**
	 * Sets only the id; the other fields keep their defaults: zero times, an empty radio_cover,
	 * and a null type and list.
	 */
	public NRadio(int rid) {
		this.rid = rid;
	}
}
