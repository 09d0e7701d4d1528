package com.dorbedor.radio.tv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dorbedor.radio.tv";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "kanjiantv_007";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1";
}
