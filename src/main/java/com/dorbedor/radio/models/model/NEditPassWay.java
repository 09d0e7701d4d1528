/*
 * Holds one flag saying whether to redirect to editing; the package-private constructor sets it to
 * false.
 */
package com.dorbedor.radio.models.model;

public class NEditPassWay extends NObject {

    public final boolean redirect_edit;

    NEditPassWay() {
        this.redirect_edit = false;
    }



}
