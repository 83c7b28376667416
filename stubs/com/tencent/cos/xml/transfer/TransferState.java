// Stand-in for Tencent COS's TransferState (not the vendor's code): states reported by the local upload task.
package com.tencent.cos.xml.transfer;

/**
 * COS's enum also has states such as PAUSED and CANCELED. This stub has only the four that the
 * local copy reports.
 */
public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
