/*
 * Robolectric tests of the tracking that runs after SDK start-up, checked against ToServer's
 * request log and the call records of the analytics classes. One test starts the SDK through
 * SdkTestSupport and waits for the activation callback and two dot events. Another drives
 * ActionManager directly and checks that a second activate adds no event. The rest cover lifecycle
 * and ad analytics, a location fix sent with the login history, and KuaishouAction's next-day
 * rule. Each server a test starts is stopped in tearDown.
 */
package app.action;

import static com.to.tosdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.lib.sensors.SensorsTracker;
import com.to.adsdk.AdReporter;
import com.to.tosdk.RemoteConfig;
import com.to.tosdk.SdkTestSupport;
import com.to.tosdk.statement.AppStatementHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import app.api.model.ApiClient;
import app.channel.HeartBeat;
import app.tracker.ActivityTracker;
import app.util.SpStore;
import server.ToServer;

/** Attribution, analytics and the background reports that the SDK init starts. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ToServer server;

    @After
    public void tearDown() {
        // Tests that start no server leave the field null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * True once any doDotAction request received so far carries this eventId; it is used inside
     * waitFor conditions, which recheck it.
     */
    private boolean dot(String eventId) {
        return server.received("doDotAction").stream().anyMatch(p -> eventId.equals(p.optString("eventId")));
    }

    @Test
    public void apiAttributionActivatesOnceAndBackgroundReportsGoOut() throws Exception {
        // A one-second heartbeat, started before the init's own start, which is then ignored.
        HeartBeat.getInstance().start(1);
        server = SdkTestSupport.start(app, true, null);
        Robolectric.buildActivity(Activity.class).setup();
        // These requests can arrive after setup returns, so the test polls for all three instead
        // of asserting at once.
        waitFor(() -> !server.received("callbackEvent").isEmpty() && dot("9000000096") && dot("1000000037"));
        // Only the first callbackEvent is checked, and it must be the activation.
        assertEquals("activate", server.received("callbackEvent").get(0).optString("eventName"));
        List<JSONObject> sensors = SensorsTracker.getInstance().getEvents();
        // The same start must also have recorded AppInstallProcess in SensorsTracker.
        assertTrue(sensors.stream().anyMatch(e -> "AppInstallProcess".equals(e.optString("event"))));
    }

    @Test
    public void channelPicksTheAttributionSdk() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityTracker.getInstance().setApplication(app);
        ActionManager.getInstance().init(ActionConfig.ActionConfigBuilder.create()
                .setActionType(ActionConfig.ACTION_TYPE_SDK).setChannel("jrtt_01").setJrttAppId("1001").build());
        // activate runs twice on purpose, and GameReportHelper must still hold exactly one event.
        ActionManager.getInstance().activate();
        ActionManager.getInstance().activate();
        // With channel jrtt_01 the AppLog path is taken, and its first recorded call begins with
        // the app id and then the channel.
        assertTrue(AppLog.calls().get(0).startsWith("init:1001:jrtt_01"));
        assertEquals(1, GameReportHelper.events().size());
    }

    @Test
    public void analyticsRecordLifecycleAndAdEvents() throws Exception {
        server = SdkTestSupport.start(app, true, null);
        // pause() after setup lets MobclickAgent record onResume before onPause, which is compared
        // by index below.
        Robolectric.buildActivity(Activity.class).setup().pause();
        RemoteConfig shown = new RemoteConfig.RemoteConfigBuilder().setChannel("9000000041").setVersion("10")
                .setAppId("trace-1").setAdSlot("2").setAdUnit("at_splash_1").build();
        // One reportAd is expected to reach MobclickAgent as AD_SHOW, SensorsTracker as
        // adExposure, and the server as a dot whose eventId is the channel value.
        AdReporter.reportAd(shown);
        List<String> umeng = MobclickAgent.events();
        assertTrue(umeng.indexOf("onResume") < umeng.indexOf("onPause"));
        assertTrue(umeng.contains("AD_SHOW"));
        assertTrue(SensorsTracker.getInstance().getEvents().stream().anyMatch(e -> "adExposure".equals(e.optString("event"))));
        // The dot is sent asynchronously, so it is awaited last.
        waitFor(() -> dot("9000000041"));
    }

    @Test
    public void locationFixGoesIntoTheLoginHistory() throws Exception {
        // Permissions, an enabled network provider and a simulated fix are all set before the SDK
        // starts, so a fix exists when the login history is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        // The config callback turns locationSw on under appConfig.jsonParam.permissionCfg before
        // the data is served.
        server = SdkTestSupport.start(app, false, data -> {
            data.getJSONObject("appConfig").getJSONObject("jsonParam").getJSONObject("permissionCfg").put("locationSw", 1);
        });
        // Waits until init has set the application and stored the app config, so syncUserInfo
        // below runs with locationSw on.
        waitFor(() -> app.equals(ActivityTracker.getApplication()) && app.getSharedPreferences("sp_name_tosdk", 0)
                .contains("sp_key_app_config_info"));
        // statementEnabled is set directly before the sync, and the resulting doCommonLoginHis
        // request must carry the fix's latitude.
        AppStatementHelper.statementEnabled = true;
        ApiClient.syncUserInfo(null);
        waitFor(() -> !server.received("doCommonLoginHis").isEmpty());
        // The 0.001 tolerance absorbs any rounding of the double on its way through JSON.
        assertEquals(23.13, server.received("doCommonLoginHis").get(0).optDouble("latitude"), 0.001);
    }

    @Test
    public void kuaishouNextDayStayCountsCalendarDaysAcrossAMonthEnd() throws Exception {
        // The pair runs from 22:00 on a month's last day to 08:00 on the next month's first day:
        // only 10 hours apart, it counts as next day. Moving to the 2nd at 08:00 (34 hours later)
        // does not count.
        Calendar jan31 = Calendar.getInstance();
        jan31.set(2024, Calendar.JANUARY, 31, 22, 0);
        // Cloned, so both calendars share the time zone and the 22:00 start fields before the date
        // and time are changed.
        Calendar feb = (Calendar) jan31.clone();
        feb.set(2024, Calendar.FEBRUARY, 1, 8, 0);
        assertTrue(KuaishouAction.isNextDay(jan31.getTimeInMillis(), feb.getTimeInMillis()));
        feb.set(Calendar.DAY_OF_MONTH, 2);
        assertFalse(KuaishouAction.isNextDay(jan31.getTimeInMillis(), feb.getTimeInMillis()));

        // A first start yesterday: today's start reports the next-day stay, once.
        ActivityTracker.getInstance().setApplication(app);
        // A first-init time from yesterday is written under sp_key_first_init_time in sp_name_sdk
        // before the action is built.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        SpStore.open("sp_name_sdk").putLong("sp_key_first_init_time", yesterday.getTimeInMillis());
        KuaishouAction action = new KuaishouAction(ActionConfig.ActionConfigBuilder.create()
                .setActionType(ActionConfig.ACTION_TYPE_SDK).setChannel("ks_1").setKshouParams("ks1", "Example").build());
        action.init(false);
        // onStartApp runs twice, but TurboAgent must record onNextDayStay only once.
        action.onStartApp();
        action.onStartApp();
        assertEquals(1, TurboAgent.calls().stream().filter("onNextDayStay"::equals).count());
    }
}
