// Stand-in for Tencent COS's COSXMLUploadTask (not the vendor's code): a working local replacement that copies
// the source file to <root>/<bucket>/<cosPath>, where <root> is the system property "tosdk.cos.dir" if set,
// else <java.io.tmpdir>/cos.
//
// Start rule: the copy starts, on its own background thread, when setCosXmlResultListener(...) is first
// called, so listeners set right after upload() returns see every callback. A task whose result listener is
// never set never copies. All listener callbacks run on that background thread, in this order:
// WAITING, IN_PROGRESS, onProgress(done, total) after each chunk (at least once), then either
// COMPLETED + onSuccess(request, COSXMLUploadTaskResult) or FAILED + onFail(request, CosXmlClientException, null).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class COSXMLUploadTask {
    /** Error codes of the local stand-in (its own numbering). */
    private static final int ERR_BAD_ARGUMENT = 10000;
    private static final int ERR_SOURCE_MISSING = 10001;
    private static final int ERR_IO = 10002;

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        /** file: URL of the stored copy. */
        public String accessUrl;
    }

    private final String bucket;
    private final String cosPath;
    private final String srcPath;
    private final CosXmlRequest request = new CosXmlRequest();
    private final AtomicBoolean started = new AtomicBoolean(false);

    private volatile TransferStateListener stateListener;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLUploadTask(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    /** Setting the result listener starts the copy (only the first time). */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
        // Nothing is copied until a non-null result listener is set. In COS,
        // TransferManager.upload() starts the transfer itself.
        if (listener != null && started.compareAndSet(false, true)) {
            Thread worker = new Thread(this::run, "cos-standin-upload");
            worker.setDaemon(true);
            worker.start();
        }
    }

    private static File rootDir() {
        String dir = System.getProperty("tosdk.cos.dir");
        if (dir != null && !dir.isEmpty()) {
            return new File(dir);
        }
        return new File(System.getProperty("java.io.tmpdir"), "cos");
    }

    private void state(TransferState s) {
        TransferStateListener l = stateListener;
        if (l != null) {
            l.onStateChanged(s);
        }
    }

    private void progress(long done, long total) {
        CosXmlProgressListener l = progressListener;
        if (l != null) {
            l.onProgress(done, total);
        }
    }

    private void fail(int code, String message) {
        state(TransferState.FAILED);
        CosXmlResultListener l = resultListener;
        if (l != null) {
            l.onFail(request, new CosXmlClientException(code, message), null);
        }
    }

    private void run() {
        state(TransferState.WAITING);
        if (bucket == null || bucket.isEmpty() || cosPath == null || cosPath.isEmpty() || srcPath == null) {
            fail(ERR_BAD_ARGUMENT, "bucket, cosPath and srcPath are required");
            return;
        }
        File src = new File(srcPath);
        if (!src.isFile()) {
            fail(ERR_SOURCE_MISSING, "source file does not exist: " + srcPath);
            return;
        }
        File target;
        try {
            File bucketDir = new File(rootDir(), bucket).getCanonicalFile();
            target = new File(bucketDir, cosPath).getCanonicalFile();
            if (!target.getPath().startsWith(bucketDir.getPath() + File.separator)) {
                fail(ERR_BAD_ARGUMENT, "cosPath leaves the bucket: " + cosPath);
                return;
            }
        } catch (IOException e) {
            fail(ERR_IO, "bad target path: " + e.getMessage());
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            fail(ERR_IO, "cannot create folder " + parent);
            return;
        }
        state(TransferState.IN_PROGRESS);
        long total = src.length();
        long done = 0;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            progress(0, total);
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                progress(done, total);
            }
        } catch (IOException e) {
            target.delete();
            fail(ERR_IO, "copy failed: " + e.getMessage());
            return;
        }
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
        result.accessUrl = target.toURI().toString();
        state(TransferState.COMPLETED);
        CosXmlResultListener l = resultListener;
        if (l != null) {
            l.onSuccess(request, result);
        }
    }
}
