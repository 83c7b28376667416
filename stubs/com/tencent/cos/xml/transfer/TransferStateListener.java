// Stand-in for Tencent COS's TransferStateListener (not the vendor's code).
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
