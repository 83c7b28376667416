// Stand-in for Tencent COS's TransferManager (not the vendor's code): "uploads" by copying the file into a
// local folder, see COSXMLUploadTask.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    final CosXmlService service;
    final TransferConfig config;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
        this.config = config;
    }

    /**
     * Returns a task that copies srcPath to <root>/<bucket>/<cosPath>. The copy starts on a background
     * thread once a result listener is set. uploadId is ignored.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(bucket, cosPath, srcPath);
    }
}
