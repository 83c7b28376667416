// Stand-in for the TA SDK's TAAdError (not the vendor's code): the load error given to TAAdLoadListener.onError.
package com.tasdk.api;

public class TAAdError extends AdError {
    public TAAdError(String errorCode, String errorMsg) {
        super(errorCode, errorMsg);
    }
}
