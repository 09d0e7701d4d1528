/*
 * Phone-binding result with final status, error code and message, defaulted to zero and empty.
 */
package com.dorbedor.radio.models.model;

public class NBindPhone extends NObject {

    public final int status;
    public final int error_code;
    public final String msg ;

    public NBindPhone() {
        this.status = 0;
        this.error_code = 0;
        this.msg = "";
    }

}
