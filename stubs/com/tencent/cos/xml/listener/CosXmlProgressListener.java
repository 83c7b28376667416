// Stand-in for Tencent COS's CosXmlProgressListener (not the vendor's code): bytes done / total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
