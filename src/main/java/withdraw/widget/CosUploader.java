/*
 * Uploads a local image file to Tencent Cloud COS and reports the resulting access URL or an error
 * code through UploadCallback. uploadImage validates the arguments, path and network and builds a
 * dated object key with buildObjectKey. It then hands the file to a TransferManager that
 * getTransferManager creates once and reuses, configured for the ap-guangzhou region with session
 * credentials from CosCredentialProvider. Outcomes reach the caller only through listeners on the
 * upload task, never as a return value.
 */
package withdraw.widget;

import android.content.Context;
import android.text.TextUtils;

import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.NetworkInfo;
import app.util.RandomUtils;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CosUploader {
    /**
     * Created lazily by getTransferManager and kept for the life of the process; every upload
     * shares it.
     */
    private static TransferManager transferManager;

    private static TransferManager getTransferManager() {
        // The service config, credential provider, service and transfer config are built only on
        // the first call. Later calls return the same manager, so region and transfer settings
        // cannot change per upload.
        if (transferManager == null) {
            //创建 CosXmlServiceConfig 对象，根据需要修改默认的配置参数
            CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                    .setRegion("ap-guangzhou")
                    .setDebuggable(false)
                    .builder();

            //创建密钥提供者
            CosCredentialProvider cosCredentialProvider = new CosCredentialProvider();

            //创建 CosXmlService 对象，实现对象存储服务各项操作
            CosXmlService cosXmlService = new CosXmlService(ActivityTracker.getApplication(), serviceConfig, cosCredentialProvider);

            //设置传输配置
            TransferConfig transferConfig = new TransferConfig.Builder()
                    .build();

            //初始化 TransferManager
            transferManager = new TransferManager(cosXmlService, transferConfig);
        }
        return transferManager;
    }

    /**
     * 生成上传路径：image/feedback/包名/日期/网络类型/时间戳+8位随机串
     */
    private static String buildObjectKey(Context context) {
        // Path parts are joined with File.separator, and the date uses Locale.US so its digits
        // stay ASCII under any device locale. The millisecond timestamp and the 8-character random
        // string are concatenated with no separator and together form the last segment.
        final String sep = File.separator;
        return "image" + sep +
                "feedback" + sep +
                context.getPackageName() + sep +
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + sep +
                NetworkInfo.getNetworkType(context) + sep +
                System.currentTimeMillis() + RandomUtils.randomString(8);
    }

    public interface UploadCallback {
        void onSuccess(String accessUrl);

        void onError(int errCode, String errMsg);
    }

    /**
     * A null context or callback returns silently. Error codes: -1 empty path, -2 directory or
     * missing file, -4 no network, -3 service failure; client failures pass the SDK's own code. A
     * successful upload answers the access URL. The callback runs on the upload's own thread.
     */
    public static void uploadImage(Context context, String absoluteImagePath, final UploadCallback callback) {
        if (context == null || callback == null) {
            Logger.debug("ToSdk", "TcCosHelper", "context || callback is null!");
            return;
        }

        // 先校验文件，再校验网络
        if (TextUtils.isEmpty(absoluteImagePath)) {
            callback.onError(-1, "path is null");
            return;
        }
        File file = new File(absoluteImagePath);
        // Because files are checked before the network, a missing file on an offline device
        // reports -2, not -4.
        if (file.isDirectory() || !file.exists()) {
            callback.onError(-2, "file is directory or no exists");
            return;
        }

        if (!NetworkInfo.isNetworkAvailable(context)) {
            callback.onError(-4, "network error");
            return;
        }

        Logger.debug("ToSdk", "TcCosHelper", "file path = " + absoluteImagePath);

        String bucket = "user-YOUR_APPID";//存储桶名称，格式为BucketName-APPID
        String cosPath = buildObjectKey(context);

        // The file goes to the bucket under the key from buildObjectKey. The three listeners
        // attached below are the only way the outcome reaches the caller.
        COSXMLUploadTask cosxmlUploadTask = getTransferManager().upload(bucket, cosPath, absoluteImagePath, null);

        //设置任务状态回调, 可以查看任务过程
        cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
            }
        });

        //设置进度回调
        cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
            }
        });

        //设置返回结果回调
        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // A null result sends nothing to the callback, so the caller then gets neither
                // success nor error. The cast relies on the upload task delivering its own result
                // type.
                if (result != null) {
                    COSXMLUploadTask.COSXMLUploadTaskResult res = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    String accessUrl = res.accessUrl;
                    Logger.debug("ToSdk", "TcCosHelper", "accessUrl = " + accessUrl);
                    callback.onSuccess(accessUrl);
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // The client exception is checked first, so its SDK error code wins when both are
                // present. When both are null the callback is not called.
                if (clientException != null) {
                    callback.onError(clientException.errorCode, clientException.toString());
                } else if (serviceException != null) {
                    callback.onError(-3, serviceException.toString());
                }
            }
        });
    }

    /**
     * Supplies session credentials to the COS service. The expiry is the current epoch time in
     * seconds plus 600, ten minutes after each fetch.
     */
    static class CosCredentialProvider extends BasicLifecycleCredentialProvider {

        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            // 临时密钥应由密钥服务下发
            return new SessionQCloudCredentials("SECRET_ID", "SECRET_KEY", "SESSION_TOKEN",
                    System.currentTimeMillis() / 1000 + 600);
        }
    }
}
