/*
 * One price: a number and a type string, defaulted to zero and null.
 */
package com.dorbedor.radio.models.model;

public class NPrice extends NObject {

    public final int price_num;
    public final String price_type;

    public NPrice() {
        this.price_num = 0;
        this.price_type = null;
    }

}
