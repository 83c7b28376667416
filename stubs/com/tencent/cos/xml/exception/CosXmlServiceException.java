// Stand-in for Tencent COS's CosXmlServiceException (not the vendor's code): a server-side failure (the local
// stand-in never produces one).
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    public CosXmlServiceException(String message) {
        super(message);
    }
}
