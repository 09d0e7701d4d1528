/*
 * Payment order response: a paras string plus the fields of a payment order, such as app id,
 * nonce, package, partner and prepay ids, timestamp and signature.
 */
package com.dorbedor.radio.models.model;

public class NPayResponse extends NObject {

    public final String paras = null;

    //Order info from wx
    public final String appId = null;
    public final String nonceStr = null;
    public final String wxpackage = null;
    public final String partnerId = null;
    public final String prepayId = null;
    public final String timeStamp = null;
    public final String sign = null;

}
