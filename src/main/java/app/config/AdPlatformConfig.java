package app.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advertiser platform information configuration. Reads per-platform (baidu, jrtt,
 * gdt, ks, at) ad provider reflection info.
 *
 * JSON structure: {"is_switch_on": ..., "baidu": {...}, "jrtt": {...}, "gdt": {...}, "ks": {...}, "at": {...}}
 * Each platform section contains video/splash/native class info lists.
 */
public class AdPlatformConfig {
    /**
     * Parses the top-level config JSON into an AdPlatformConfig object.
     */
    public static AdPlatformConfig fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(jsonString);
            AdPlatformConfig config = new AdPlatformConfig();
            obj.optInt("is_switch_on");
            EmptyConfig.fromJson(obj.optJSONObject("baidu"));
            ClassInfoConfig.fromJson(obj.optJSONObject("jrtt"));
            ClassInfoConfig.fromJson(obj.optJSONObject("gdt"));
            ClassInfoConfig.fromJson(obj.optJSONObject("ks"));
            ClassInfoConfig.fromJson(obj.optJSONObject("at"));
            return config;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Empty placeholder config for the baidu platform */
    public static class EmptyConfig {
        private static EmptyConfig fromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            return new EmptyConfig();
        }
    }

    /** Contains lists of ad class info configurations for different ad types */
    public static class ClassInfoConfig {
        public List<ReflectConfig> videoClassInfos;
        public List<ReflectConfig> splashClassInfos;
        public List<ReflectConfig> nativeClassInfos;

        public static ClassInfoConfig fromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            ClassInfoConfig config = new ClassInfoConfig();
            JSONArray videoArr = obj.optJSONArray("video_class_info_list");
            if (videoArr != null) {
                config.videoClassInfos = new ArrayList<>();
                for (int i = 0; i < videoArr.length(); i++) {
                    config.videoClassInfos.add(ReflectConfig.fromJson(videoArr.optJSONObject(i)));
                }
            }
            JSONArray splashArr = obj.optJSONArray("splash_class_info_list");
            if (splashArr != null) {
                config.splashClassInfos = new ArrayList<>();
                for (int i = 0; i < splashArr.length(); i++) {
                    config.splashClassInfos.add(ReflectConfig.fromJson(splashArr.optJSONObject(i)));
                }
            }
            JSONArray nativeArr = obj.optJSONArray("native_class_info_list");
            if (nativeArr != null) {
                config.nativeClassInfos = new ArrayList<>();
                for (int i = 0; i < nativeArr.length(); i++) {
                    config.nativeClassInfos.add(ReflectConfig.fromJson(nativeArr.optJSONObject(i)));
                }
            }
            return config;
        }
    }

    /** Groups reflect lists for a single ad SDK class info entry */
    public static class ReflectConfig {
        public List<ReflectItem> reflectList;
        public List<ReflectItem> reflectExList;
        public List<ReflectItem> reflectExxList;

        public static ReflectConfig fromJson(JSONObject obj) {
            ReflectConfig config = new ReflectConfig();
            obj.optString("sdk_version");
            JSONArray reflectArr = obj.optJSONArray("reflect_list");
            if (reflectArr != null) {
                config.reflectList = new ArrayList<>();
                for (int i = 0; i < reflectArr.length(); i++) {
                    config.reflectList.add(ReflectItem.fromJson(reflectArr.optJSONObject(i)));
                }
            }
            JSONArray exArr = obj.optJSONArray("reflect_ex_list");
            if (exArr != null) {
                config.reflectExList = new ArrayList<>();
                for (int i = 0; i < exArr.length(); i++) {
                    config.reflectExList.add(ReflectItem.fromJson(exArr.optJSONObject(i)));
                }
            }
            JSONArray exxArr = obj.optJSONArray("reflect_exx_list");
            if (exxArr != null) {
                config.reflectExxList = new ArrayList<>();
                for (int i = 0; i < exxArr.length(); i++) {
                    config.reflectExxList.add(ReflectItem.fromJson(exxArr.optJSONObject(i)));
                }
            }
            return config;
        }
    }

    /** A single reflect item; reads the c_name, m_name and f_name entries */
    public static class ReflectItem {
        public static ReflectItem fromJson(JSONObject obj) {
            if (obj == null) {
                return null;
            }
            ReflectItem item = new ReflectItem();
            obj.optString("c_name");
            obj.optString("m_name");
            obj.optString("f_name");
            return item;
        }
    }
}
