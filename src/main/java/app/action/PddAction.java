/*
 * Sets up the Pinduoduo reporting library from the config's pdd app id and secret. init returns
 * early if already initialized. It reports failure when either value is empty or the library class
 * cannot be loaded. Otherwise it marks itself initialized and reports success. The start and
 * active hooks do nothing.
 */
package app.action;

import android.app.Application;
import android.text.TextUtils;

import app.tracker.ActivityTracker;
import app.util.Logger;

import com.xunmeng.pap.action.PAPAction;

/**
 * 拼多多回传
 */
public class PddAction extends BaseAction {

    public PddAction(ActionConfig config){
        super(config);
    }

    @Override
    public void init(boolean checkPermission) {
        // Once initialized is set, repeated calls only log and send no second report.
        if (initialized){
            Logger.debug("ToSdk","TO_ACTION", "ACTION_SDK_PDD","已经初始化!");
            return;
        }
        if (TextUtils.isEmpty(config.pddAppId) || TextUtils.isEmpty(config.pddAppSecret)){
            Logger.debug("ToSdk","TO_ACTION", "ACTION_SDK_PDD",  "拼多多pddAppId或pddAppSecret为空!");
            reportResult(false,"拼多多pddAppId或pddAppSecret为空!");
            return;
        }
        try {
            Logger.debug("ToSdk","TO_ACTION", "ACTION_SDK_PDD",  "初始化拼多多回传SDK Begin");
            Application application = ActivityTracker.getApplication();
            PAPAction.init(application, config.pddAppId, config.pddAppSecret, true);
            Logger.debug("ToSdk","TO_ACTION", "ACTION_SDK_PDD",  "初始化拼多多回传SDK End");
        }catch (NoClassDefFoundError error){
            error.printStackTrace();
            Logger.debug("ToSdk","TO_ACTION", "ACTION_SDK_PDD",error.getMessage());
            reportResult(false,"NoClassDefFoundError，请检查[pap_trans_0.0.4.aar]资源文件是否缺失");
            return;
        }
        // Set only after the library call returned normally, so the guard above applies only to a
        // completed setup.
        initialized = true;
        reportResult(true,"");
    }

    @Override
    public void onStartApp() {

    }
    @Override
    public void onActive() {

    }
}
