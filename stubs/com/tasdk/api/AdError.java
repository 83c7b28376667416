// Stand-in for the TA SDK's AdError (not the vendor's code): an error code and message.
package com.tasdk.api;

public class AdError {
    private final String errorCode;
    private final String errorMsg;

    public AdError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", msg=" + errorMsg + "}";
    }
}
