// Stand-in for Tencent QCloud's QCloudClientException (not the vendor's code): a client-side failure.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
