package com.to.tosdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.api.model.HttpClient;
import app.channel.AdConfigHelper;
import app.channel.AppConfigManager;
import app.util.DeviceInfo;
import com.to.tosdk.statement.AppStatementHelper;
import runtime.core.tracker.account.AddressHolder;
import server.ToServer;

/** Starts the SDK as a host does, against the stand-in server, and waits on its work. */
public final class SdkTestSupport {

    /** A change of the stand-in server's data. */
    public interface DataEdit {
        /**
         * May throw, so edits can call the JSONObject methods directly.
         */
        void edit(JSONObject data) throws Exception;
    }

    /** Gives the server's new users these fields (a JSON object). */
    public static DataEdit newUser(String fields) {
        // Copies each given field into the data's "newUser" object, overwriting fields of the same
        // name. That object must exist.
        return data -> {
            JSONObject values = new JSONObject(fields);
            for (java.util.Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.getJSONObject("newUser").put(key, values.get(key));
            }
        };
    }

    /**
     * Starts the server (with its data changed by edit, if given) and the SDK. With agreed, the
     * statement counts as agreed before, so the session starts at once.
     */
    public static ToServer start(Application app, boolean agreed, DataEdit edit) throws Exception {
        // The SDK keeps its state in statics, and a test class's tests share them.
        Field lastClick = DeviceInfo.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        for (String flag : new String[]{"loaded", "forceLoaded", "refreshPending"}) {
            Field field = AdConfigHelper.class.getDeclaredField(flag);
            field.setAccessible(true);
            // Cleared so that waiting on isLoaded waits for this test's config, not an earlier
            // one.
            field.setBoolean(AdConfigHelper.getInstance(), false);
        }
        // Session, statement state, app config flag and trace id are cleared, so each start begins
        // like a fresh install.
        AddressHolder.getInstance().setUserInfo(null);
        AppStatementHelper.statementEnabled = false;
        AppConfigManager.configLoaded = false;
        HttpClient.traceId = "";
        if (edit != null) {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(ToServer.defaultDataFile().toPath()), "UTF-8"));
            edit.edit(data);
            File file = File.createTempFile("server-data", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
            // Read when the server starts. It is cleared right after, so later starts use the
            // default data.
            System.setProperty("tosdk.server.data", file.getPath());
        }
        // Port 0 takes any free port. The SDK is then pointed at its URL.
        ToServer server = ToServer.start(0);
        System.clearProperty("tosdk.server.data");
        System.setProperty("tosdk.server.url", server.getUrl());
        // commit() writes at once, so init reads the agreed flag this test set.
        app.getSharedPreferences("sp_name_tosdk", 0).edit().putBoolean("sp_key_is_app_statement_agreed", agreed).commit();
        SdkConfig2 config = new SdkConfig2();
        config.appKey = "example";
        config.channel = "example";
        ToSdk.init(app, config);
        return server;
    }

    /** Runs the main looper, its clock following real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 3000 rounds of 10 ms, about 30 s. The looper clock moves 10 ms per round with real
        // time.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
