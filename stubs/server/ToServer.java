// Stand-in for the SDK's own server (not the real one): a small working replacement on loopback that
// answers the endpoints the SDK calls, with the same envelope, signature check and AES reply as
// app.api.model.HttpClient expects. Its data (configs, scenes, withdraw items) is read from
// server-data.json beside this file; users, check-ins, balances and orders live in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.api.model.SignUtils;

public class ToServer {
    /** The envelope fields that are signed with the request's params. */
    private static final String[] SIGNED = {"api", "caller", "requestId", "time", "traceId"};

    final JSONObject data;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final List<JSONObject> received = Collections.synchronizedList(new ArrayList<>());
    private final WalletApi wallet = new WalletApi(this);
    private long nextUserId = 10001;
    private HttpServer http;

    public ToServer(File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** The data file beside this class, or the one the "tosdk.server.data" property names. */
    public static File defaultDataFile() {
        return new File(System.getProperty("tosdk.server.data", "stubs/server/server-data.json"));
    }

    /** Starts on 127.0.0.1 at the port (0 = any free port). */
    public static ToServer start(int port) throws IOException, JSONException {
        ToServer server = new ToServer(defaultDataFile());
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        ToServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + server.getUrl());
    }

    /** The base URL to give ApiClient (the "tosdk.server.url" setting). */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every request received, oldest first: {"api": ..., "param": {...}}. */
    public List<JSONObject> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The params of the requests received for one api. */
    public List<JSONObject> received(String api) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : received()) {
            if (api.equals(r.optString("api"))) {
                out.add(r.optJSONObject("param"));
            }
        }
        return out;
    }

    private void serve(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            servePage(exchange);
            return;
        }
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(request);
        } catch (Exception e) {
            reply = failure(400, "bad request: " + e.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The web pages the configs link to (agreement, privacy policy, rules): /pages/<name>. */
    private void servePage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/pages/", "");
        String page = data.optJSONObject("pages").optString(name, null);
        byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(JSONObject request) throws Exception {
        JSONObject param = request.optJSONObject("param");
        if (param == null) {
            param = new JSONObject();
        }
        Map<String, Object> signed = new HashMap<>();
        for (String key : SIGNED) {
            if (request.has(key)) {
                signed.put(key, request.get(key));
            }
        }
        for (Iterator<String> it = param.keys(); it.hasNext(); ) {
            String key = it.next();
            signed.put(key, param.get(key));
        }
        if (!SignUtils.sign(signed, data.optString("signKey")).equals(request.optString("sign"))) {
            return failure(401, "sign error");
        }
        String api = request.optString("api");
        received.add(new JSONObject().put("api", api).put("param", param));
        Object result;
        synchronized (this) {
            result = handle(api, param);
        }
        if (result instanceof Failure) {
            return failure(((Failure) result).status, ((Failure) result).msg);
        }
        return new JSONObject().put("status", 200).put("msg", "success").put("data", encrypt(String.valueOf(result).replace("{server}", getUrl())));
    }

    private Object handle(String api, JSONObject param) throws Exception {
        switch (api) {
            case "doCommonUserInfo": {
                JSONObject user = user(param);
                return new JSONObject(data.getJSONObject("channelInfo").toString())
                        .put("traceId", UUID.randomUUID().toString().replace("-", ""))
                        .put("userId", user.getLong("userId"))
                        .put("isBindingUser", user.optString("openId").isEmpty() ? 0 : 1)
                        .put("userStatus", 0);
            }
            case "callbackEvent":
                return "activate".equals(param.optString("eventName")) ? data.getJSONObject("channelInfo") : new JSONObject();
            case "getPayOldClientConfig":
                return new JSONObject(data.getJSONObject("channelInfo").toString())
                        .put("config", data.getJSONObject("clientConfig").toString());
            case "getPayAppConfigInfo":
                return data.getJSONObject("appConfig");
            case "getPayPlanScene":
                return data.getJSONObject("scenes");
            case "checkAdAbnormalUser":
                return data.getJSONObject("abnormalConfig");
            case "doCommonLoginHis":
            case "doDotAction":
                return new JSONObject();
            default:
                Object result = wallet.handle(api, param);
                return result != null ? result : new Failure(404, "unknown api " + api);
        }
    }

    /** The user of the request's appUserId, registered at its first request. */
    JSONObject user(JSONObject param) throws JSONException {
        String appUserId = param.optString("appUserId");
        JSONObject user = users.get(appUserId);
        if (user == null) {
            user = new JSONObject(data.getJSONObject("newUser").toString())
                    .put("userId", nextUserId++)
                    .put("appUserId", appUserId);
            if (!user.has("orders")) {
                user.put("orders", new JSONArray());
            }
            users.put(appUserId, user);
        }
        return user;
    }

    /** The user whose server user id (sysUserId) is given, or null. */
    JSONObject userById(String userId) {
        for (JSONObject user : users.values()) {
            if (String.valueOf(user.optLong("userId")).equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject failure(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16(data.optString("respKey")), "AES"),
                new IvParameterSpec(key16(data.optString("respIv"))));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] key16(String s) {
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    /** An error answer: its status and message go to the client's onFailure. */
    static final class Failure {
        final int status;
        final String msg;

        Failure(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }
}
