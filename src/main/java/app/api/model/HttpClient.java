package app.api.model;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import app.util.Logger;
import app.util.RandomUtils;
import sdk.concurrent.ThreadFactoryBuilder;

public final class HttpClient {

    public static String logTag = "http_post2";
    public static boolean enabled = false;
    public static String traceId = "";
    private static ExecutorService executor;
    private static String respKey = "AES_RESP_KEY";
    private static String respIv = "AES_RESP_IV";
    private static Handler mainHandler;
    // Numbers the requests for the log tag
    private static AtomicInteger requestCounter;

    static {
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(1024);

        ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder();
        threadFactoryBuilder.setNameFormat("http-pool-%d");
        ThreadFactory threadFactory = threadFactoryBuilder.build();

        executor =
                new ThreadPoolExecutor(
                        5,
                        200,
                        0L,
                        TimeUnit.MILLISECONDS,
                        workQueue,
                        threadFactory
                );

        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
        requestCounter = new AtomicInteger();
    }

    private static String buildSign(JSONObject head, Map<String, Object> params) {
        Map<String, Object> signMap = new HashMap<>();
        Iterator<String> it = head.keys();
        while (it.hasNext()) {
            String key = it.next();
            signMap.put(key, head.opt(key));
        }
        if (params != null && !params.isEmpty()) {
            signMap.putAll(params);
        }
        return SignUtils.sign(signMap, ApiClient.signKey);
    }

    public static final void execute(RequestTask requestTask) {
        executor.execute(requestTask);
    }

    public static final void setRespCrypto(String respKey, String respIv) {
        HttpClient.respKey = respKey;
        HttpClient.respIv = respIv;
    }

    public static final void post(String serverUrl, String api, Map<String, Object> params, ResponseCallback<String> callback) {
        execute(new RequestTask(serverUrl + api, api, params, true, callback));
    }

    public static final void postWithRetry(String serverUrl, String api, boolean retry, Map<String, Object> params, ResponseCallback<String> callback) {
        execute(new RequestTask(serverUrl + api, api, params, retry, callback));
    }

    public static final class RequestTask implements Runnable {
        static final int[] retryDelays = new int[]{5000, 10000, 30000};
        static final int maxRetries;

        static {
            maxRetries = retryDelays.length;
        }

        private String url;
        private String api;
        private boolean encrypt;
        private Map<String, Object> params;
        private ResponseCallback<String> callback;
        int retryCount;
        private String tag;

        public RequestTask(String url, String api, Map<String, Object> params, boolean encrypt, ResponseCallback<String> callback) {
            this.url = url;
            this.api = api;
            this.params = params;
            this.encrypt = encrypt;
            this.callback = callback;

            tag = "【" + HttpClient.requestCounter.incrementAndGet() + "】";
        }

        private void retry(final int status, final String msg) {
            if (encrypt && retryCount < maxRetries) {
                int retryAfterMills = retryDelays[retryCount];
                Logger.debug(logTag, tag, status, msg,
                        retryAfterMills / DateUtils.SECOND_IN_MILLIS +
                                "秒后进行第" + (retryCount + 1) + "次重试");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryCount++;
                        Logger.debug(logTag, tag, "开始第" + retryCount + "次重试");
                        execute(RequestTask.this);
                    }
                }, retryAfterMills);
                return;
            }
            onFail(status, msg);
        }

        private void onFail(final int status, final String msg) {
            Logger.debug(logTag, tag, "response", "fail", status, msg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (RequestTask.this.callback != null) {
                        RequestTask.this.callback.onFailure(status, msg);
                    }
                }
            });
        }

        private void onSuccess(final int status, final String data) {
            Logger.debug(logTag, tag, "response(decrypt)", "success", data);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (RequestTask.this.callback != null) {
                        RequestTask.this.callback.onSuccess(status, data);
                    }
                }
            });
        }

        public Map<String, Object> getParams() {
            return params;
        }

        @Override
        public void run() {
            ApiResponse resp = request(tag, url, api, params);
            if (resp.isSuccess()) {
                if (resp.status == HttpURLConnection.HTTP_OK) {
                    onSuccess(resp.status, resp.data);
                } else {
                    onFail(resp.status, resp.msg);
                }
                return;
            }
            retry(resp.code, resp.httpMessage);
        }
    }

    private static final ApiResponse request(String tag, String url, String api, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            if (entry.getValue() == null) {
                params.put(key, "");
            }
        }
        params.put("linkFlag", "1");
        HttpURLConnection httpURLConnection = null;
        try {
            String requestJson;
            Logger.debug(logTag, tag, "URL", url);
            JSONObject envelope = new JSONObject();
            envelope.put("api", api);
            envelope.put("caller", ApiClient.appId);
            envelope.put("requestId", RandomUtils.randomString(8).toUpperCase());
            envelope.put("time", String.valueOf(System.currentTimeMillis()));
            envelope.put("traceId", traceId);
            envelope.put("sign", buildSign(envelope, params));

            JSONObject paramJson = new JSONObject();
            Iterator<Map.Entry<String, Object>> paramIterator = params.entrySet().iterator();
            while (paramIterator.hasNext()) {
                Map.Entry<String, Object> entry = paramIterator.next();
                paramJson.put(entry.getKey(), entry.getValue());
            }
            envelope.put("param", paramJson);
            requestJson = envelope.toString();
            Logger.debug(logTag, tag, "request", requestJson);
            URL requestUrl = new URL(url);
            URLConnection connection = requestUrl.openConnection();
            httpURLConnection = (HttpURLConnection) connection;
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(8000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);

            PrintWriter pw = new PrintWriter(httpURLConnection.getOutputStream());
            pw.write(requestJson);
            pw.flush();
            pw.close();

            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    buffer.append(line);
                }
                reader.close();
                inputStream.close();
                JSONObject o = new JSONObject(buffer.toString());

                int status = o.optInt("status");
                String msg = o.optString("msg");
                String data = status == HttpURLConnection.HTTP_OK ? AesUtils.decrypt(o.optString("data"), respKey, respIv) : null;
                return new ApiResponse(responseCode, null, status, msg, data);
            }
            return new ApiResponse(responseCode, httpURLConnection.getResponseMessage(), -1, null, null);

        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse(-1, e.getMessage(), -1, null, null);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
