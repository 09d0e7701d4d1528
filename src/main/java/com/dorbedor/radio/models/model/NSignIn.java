/*
 * Sign-in result: current effect value, increase and consecutive days, all zero by default.
 */
package com.dorbedor.radio.models.model;

public class NSignIn extends NObject{

    public final int now_affect;
    public final int value_up;
    public final int continue_days;

    NSignIn(){
        this.now_affect = 0;
        this.value_up = 0;
        this.continue_days = 0;
    }

}
