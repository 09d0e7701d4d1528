/*
 * Editable user profile: birth date, gender, identity, styles, signing and group status, venue
 * details and brand types. brand_type is one string holding known brand keys and, with the qita
 * key present, free text. getAllBrand maps keys to display names, getAllBrandName joins those
 * names with " / ", getOtherBrandType strips the keys to leave the free text, getBrandID maps a
 * name back to its key, and getStyleName joins style ids the same way.
 */
package com.dorbedor.radio.models.model;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NUserProfile extends NObject {

    public final static String GENDER_MALE = "m";
    public final static String GENDER_FEMALE = "f";
    public final static int GENDER_GROUP = 1;

    public final static String IDENTIFY_USER = "user";
    public final static String IDENTIFY_MUSICIAN = "musician";
    public final static String IDENTIFY_BRAND = "changpai";
    public final static String IDENTIFY_VENUE = "changdi";
    public final static String IDENTIFY_DJ = "dj";

    public final static String BRAND_TYPE_RECORD = "changpian";
    public final static String BRAND_TYPE_BROKER = "jingji";
    public final static String BRAND_TYPE_STUDIO = "luyin";
    public final static String BRAND_TYPE_RADIO = "diantai";
    public final static String BRAND_TYPE_OTHER = "qita";
    public final static int HAVE = 1;
    public final static int NOT_HAVE = 2;

    public boolean can_edit = true;

    public String desc = null;

    /**
     * 这三个保存出生年月
     */
    public int year = 0;
    /**
     * Month and day start at 1 here, but setNull sets them to 0.
     */
    public int month = 1;
    public int day = 1;

    public String gender = null;
    public String identity = null;
    public Integer[] style = null;
    public String signed_status = null;
    public Integer is_group = null;

    public String capacity = null;
    public String device_list = null;
    public Integer wifi = null;
    public String min_consume = null;
    public String close_time = null;
    public String open_time = null;

    public Integer tuner = null;
    public String brand_type = null;
    public String address = null;

    /**
     * Resets each field to empty; can_edit goes back to true and the date parts go to 0, not the
     * initial 1.
     */
    public void setNull() {
        can_edit = true;
        desc = null;
        year = 0;
        month = 0;
        day = 0;
        gender = null;
        identity = null;
        style = null;
        signed_status = null;
        is_group = null;
        capacity = null;
        device_list = null;
        wifi = null;
        min_consume = null;
        close_time = null;
        open_time = null;
        tuner = null;
        brand_type = null;
        address = null;
    }

    public static String getStyleName(Integer[] styles, SparseArray<String> allStyles) {
        if (styles == null || styles.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < styles.length; i++) {
            stringBuilder.append(allStyles.get(styles[i])).append(" / ");
        }
        // The loop ran at least once, so the builder ends with " / "; cutting the last three
        // characters drops it, e.g. ids 1 and 3 mapped to A and B give "A / B".
        if (!TextUtils.isEmpty(stringBuilder)) {
            stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
        }
        return stringBuilder.toString();
    }

    public String getAllBrandName() {
        if(brand_type == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // contains finds a key anywhere in brand_type, whatever the separators; the HashMap order
        // decides the order of the names.
        for(Map.Entry<String,String> entry :getAllBrand().entrySet()) {
            if(brand_type.contains(entry.getKey())) {
                builder.append(entry.getValue()).append(" / ");
            }
        }

        // Free text follows the last separator, e.g. "changpian,qita,X" gives that key's name then
        // " / X"; without free text, the trailing " / " is cut.
        String value = getOtherBrandType();
        if(!TextUtils.isEmpty(value)) {
            builder.append(value);
        } else {
            if(!TextUtils.isEmpty(builder)) {
                builder.delete(builder.length() - 3,builder.length());
            }
        }

        return builder.toString();
    }

    public String getOtherBrandType() {
        // Free text is expected only when the qita key appears in brand_type.
        if(TextUtils.isEmpty(brand_type) || !brand_type.contains(NUserProfile.BRAND_TYPE_OTHER)) {
            return "";
        }
        StringBuilder builder = new StringBuilder(brand_type);
        for(Map.Entry<String,String> e : getAllBrand().entrySet()) {
            // Only the first occurrence of each known key is removed.
            int index = builder.indexOf(e.getKey());
            if(index != -1) {
                builder.delete(index,index+e.getKey().length());
            }
        }
        int index = builder.indexOf(BRAND_TYPE_OTHER);
        if(index != -1) {
            builder.delete(index,index + BRAND_TYPE_OTHER.length());
        }
        // Strips every comma, so separate free-text parts run together.
        while (true) {
            index = builder.indexOf(",");
            if(index == -1 ) {
                break;
            }
            builder.delete(index,index + 1);
        }
        return builder.toString();
    }


    public static String getBrandID(String brandName) {
        Set<Map.Entry<String, String>> sets = NUserProfile.getAllBrand().entrySet();
        for (Map.Entry<String, String> entry : sets) {
            // Reverse lookup by display name; any unknown name, null included, maps to the qita
            // key.
            if (entry.getValue().equals(brandName)) {
                return entry.getKey();
            }
        }
        return NUserProfile.BRAND_TYPE_OTHER;
    }

    /**
     * Builds a new map on every call, as an anonymous HashMap subclass; qita has no entry, so it
     * never appears as a name.
     */
    public static Map<String, String> getAllBrand() {
        return new HashMap<String, String>() {
            {
                put(NUserProfile.BRAND_TYPE_RECORD, "唱片公司");
                put(NUserProfile.BRAND_TYPE_BROKER, "经纪公司");
                put(NUserProfile.BRAND_TYPE_STUDIO, "录音棚");
                put(NUserProfile.BRAND_TYPE_RADIO, "电台");
            }
        };
    }

}
