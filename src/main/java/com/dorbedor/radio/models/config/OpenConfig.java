/*
 * Groups the application identifiers and keys for two social login or share services as
 * compile-time string constants, in two ID/key pairs for one service and one ID/secret pair for
 * the other.
 */
package com.dorbedor.radio.models.config;

public class OpenConfig {

    public static final String QQ_ZONE_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_ZONE_APPKEY = "YOUR_QQ_APP_KEY";

    public static final String QQ_CONNECT_APPID = "YOUR_QQ_APP_ID";
    public static final String QQ_CONNECT_APPKEY = "YOUR_QQ_APP_KEY";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
