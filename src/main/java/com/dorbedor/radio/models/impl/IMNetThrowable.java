/*
 * Carries the details of a failed API call for callers: the HTTP status, the server's error code
 * and message parsed from a JSON body, the URL and the underlying RetrofitError or exception.
 * IMModelImpl's error handler creates it from every Retrofit failure.
 */
package com.dorbedor.radio.models.impl;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class IMNetThrowable extends Throwable {

    /**
     * -1 when no status is known; 0 marks a connectivity failure with no response.
     */
    public int stateCode = -1;

    public int errorCode;
    public String errorMessage;
    public String errorJsonString;

    public String url;
    public RetrofitError cause;
    public Exception exception;

    public IMNetThrowable(Exception exception) {
        this.exception = exception;
    }

    /**
     * A null cause leaves every field at its default. With no response and an empty, hostname or
     * timeout message, stateCode becomes 0 and JSON parsing is skipped. Otherwise the status is
     * taken and the body parsed: status 400 with {"error_code":1001,"msg":"x"} gives stateCode
     * 400, errorCode 1001, errorMessage "x". If parsing fails, errorCode stays 0 and errorMessage
     * null.
     */
    public IMNetThrowable(RetrofitError cause, String errorJsonString) {
        if ( cause != null ) {
            this.cause = cause;
            this.errorJsonString = errorJsonString;
            this.url = cause.getUrl();

            if ( cause.getResponse() == null ) {
                if ( TextUtils.isEmpty(errorJsonString) ||
                    errorJsonString.contains("No address associated with hostname") ||
                    errorJsonString.contains("timeout") ) {
                    this.stateCode = 0;
                    this.errorMessage = errorJsonString;
                    return ;
                }
            }
            if ( cause.getResponse() != null ) {
                this.stateCode = cause.getResponse().getStatus();
            }

            try {
                JSONObject jsonObject = new JSONObject(errorJsonString);
                this.errorCode = jsonObject.getInt("error_code");
                this.errorMessage = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
