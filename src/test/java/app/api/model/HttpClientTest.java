package app.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The request envelope is signed so a server can verify it, and the reply's data is decrypted. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        ApiClient.appId = "app1";
        HttpClient.setRespCrypto("respKey", "respIv");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            JSONObject reply = new JSONObject();
            try {
                JSONObject req = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Map<String, Object> fields = new HashMap<>();
                for (String k : new String[]{"api", "caller", "requestId", "time", "traceId"}) {
                    fields.put(k, req.get(k));
                }
                JSONObject param = req.getJSONObject("param");
                for (Iterator<String> it = param.keys(); it.hasNext(); ) {
                    String k = it.next();
                    fields.put(k, param.get(k));
                }
                boolean verified = SignUtils.sign(fields, "secret").equals(req.getString("sign"));
                reply.put("status", verified ? 200 : 401).put("msg", verified ? "ok" : "bad sign");
                reply.put("data", encrypt("{\"echo\":\"" + param.optString("name") + "\"}"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("respKey".getBytes(), 16), "AES"),
                new IvParameterSpec(Arrays.copyOf("respIv".getBytes(), 16)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private String[] post(String key) throws Exception {
        ApiClient.signKey = key;
        String[] result = new String[2];
        Map<String, Object> params = new HashMap<>();
        params.put("name", "小明");
        HttpClient.postWithRetry(url, "echo", false, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                result[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
                result[1] = code + " " + msg;
            }
        });
        for (int i = 0; i < 500 && result[0] == null && result[1] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void signedRequestVerifiesAndReplyIsDecrypted() throws Exception {
        assertEquals("{\"echo\":\"小明\"}", post("secret")[0]);
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() throws Exception {
        String[] result = post("other");
        assertEquals(null, result[0]);
        assertTrue(result[1], result[1].startsWith("401 bad sign"));
    }
}
