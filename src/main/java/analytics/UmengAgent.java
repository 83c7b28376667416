/*
 * Sets up Umeng analytics and gates its use. init configures the SDK with the key and channel,
 * forwards activity resume and pause to MobclickAgent, then sets the static initialized flag.
 * getDeviceInfo, reportEventObject and UmengEventBuilder log and return early while that flag is
 * false, so init must run first. A missing SDK class at runtime is logged rather than thrown.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.util.Logger;
import app.util.NetworkInfo;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：友盟Agent
 */
public class UmengAgent {

    /**
     * Written only by init, after every SDK setup step has returned. It stays false if init never
     * ran or hit a missing SDK class.
     */
    public static boolean initialized = false;

    //取设备识别信息
    public static String getDeviceInfo(Context context){
        if(!initialized){
            Logger.info("ToSdk","UMAgent","初始化不成功");
            return null;
        }
        String deviceInfo = null;
        // Any exception from the DeviceConfig lookups is swallowed and leaves deviceInfo null, so
        // a null result means either not initialized or lookup failed.
        try {
            // Produces a two-key JSON-shaped string by concatenation, for example
            // {"device_id":"X","mac":"Y"}.
            deviceInfo = new StringBuilder()
                    .append("{\"device_id\":\"")
                    .append(DeviceConfig.getDeviceIdForGeneral(context))
                    .append("\",\"mac\":\"")
                    .append(DeviceConfig.getMac(context))
                    .append("\"}")
                    .toString();
            Logger.info("ToSdk","UMAgent","getDeviceInfo","设备识别信息", deviceInfo);
        } catch (Exception e) {
        }
        return deviceInfo;
    }

    /**
     * Only resume and pause are forwarded to MobclickAgent; the other lifecycle callbacks are
     * empty. An activity already resumed when this registers gets no onResume call until its next
     * resume.
     */
    private static void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MobclickAgent.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                MobclickAgent.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    //初始化
    public static void init(Application application, String umKey, String channel){
        // Only NoClassDefFoundError is caught, which the runtime throws when the Umeng classes are
        // absent; initialized then stays false.
        try {
            //在此方法中统一设置SDK的appkey和channel
            //错误提示：java.lang.NoClassDefFoundError
            //原因：没有集成UmengSDK或缺少相关aar
            boolean isDebugMode = NetworkInfo.isDebugMode(application);
            if(isDebugMode){
                //调试模式下开启SDK日志
                UMConfigure.setLogEnabled(true);
            }
            UMConfigure.init(application, umKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            //注册生命 周期
            registerLifecycle(application);
            UMConfigure.setProcessEvent(true);
            Logger.info("ToSdk","UMAgent","initUmengSDK DONE!",channel);
            // Set after the setup calls, so a failure earlier in the block leaves the gate closed.
            initialized = true;
            
            if(isDebugMode){
                // Called only to log the device info in debug mode; the returned string is
                // discarded.
                getDeviceInfo(application);
            }            
        } catch (NoClassDefFoundError e){
            Logger.info("ToSdk","UMAgent","initUmengSDK","没有集成UmengSDK或缺少相关aar");
            e.printStackTrace();
        }
    }

    //demo: 媒体对象
    public static void reportEventObject(Context context){
        if(!initialized){
            Logger.info("ToSdk","UMAgent","初始化不成功");
            return;
        }
        //MobclickAgent.onEventObject 带媒体对象
        //event id： play_music
        //Map key： music_type, singer, song_name, song_price
        //Map value： popular, JJ, A_Thousand_Years_Later, 100
        Map<String, Object> map = new HashMap<>();
        // The values mix strings and the Integer 100, which onEventObject accepts because the map
        // is typed Object.
        map.put("music_type", "popular");
        map.put("singer", "JJ");
        map.put("song_name", "A_Thousand_Years_Later");
        map.put("song_price", 100);
        MobclickAgent.onEventObject(context, "play_music", map);
        Logger.info("ToSdk","UMAgent","onEventObjectDemo","已上报一条信息", map);
    }
    
}
