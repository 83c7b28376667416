/*
 * Picks one attribution backend from the configuration and forwards lifecycle calls to it through
 * a single shared instance. init must run first. For the API type it stores an ApiAction. For the
 * SDK type it stores the action that matches the channel. It then initializes that action with the
 * permission check on. activate, startApp and initSkippingPermission do nothing while no action
 * has been chosen.
 */
package app.action;

import app.tracker.ActivityTracker;
import app.util.Logger;
import app.util.NetworkInfo;

import com.to.tosdk.ChannelHelper;

/**
 * 渠道激活管理，通过 SDK 的配置参数来初始化渠道的 SDK
 */
public final class ActionManager {
    /**
     * Set only by init. An unknown type or channel leaves it as it was, so a second init can keep
     * the action chosen by an earlier one.
     */
    private BaseAction action;

    private ActionManager() {
    }
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization runs that construction once, even across threads.
     */
    private static class SingletonHolder {
        private static final ActionManager INSTANCE = new ActionManager();
    }
    public static ActionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 调用激活接口
     */
    public void activate() {
        if (action != null) {
            action.onActive();
        }
    }

    /**
     * 初始化 SDK
     *
     * @param config SDK 参数
     */
    public void init(ActionConfig config) {
        Logger.debug("ToSdk", "TO_ACTION", "curProcessName = " + NetworkInfo.getProcessName(ActivityTracker.getApplication()));
        // 参数不能为空
        if (config == null){
            Logger.debug("ToSdk", "TO_ACTION", "config为空!");
            return;
        }
        Logger.debug("ToSdk", "TO_ACTION", "归因config = " + config.toString());
        String channel = config.channel;
        int actionType = config.actionType;
        // 1：API 方式归因；2：按渠道使用第三方 SDK 归因
        if (actionType == ActionConfig.ACTION_TYPE_API){
            action = new ApiAction(config);
        }else if (actionType == ActionConfig.ACTION_TYPE_SDK){
            if (ChannelHelper.isJrttChannel(channel)){
                action = new JrttAction(config);
            }else if (ChannelHelper.isGdtChannel(channel)){
                action = new GdtAction(config);
            }else if (ChannelHelper.isKshouChannel(channel)){
                action = new KuaishouAction(config);
            }else if (ChannelHelper.isPddChannel(channel)){
                action = new PddAction(config);
            }else {
                Logger.debug("ToSdk", "TO_ACTION", "channel不合法");
            }
        }
        // 传入 true 表示初始化前需要校验权限
        if (action != null){
            action.init(true);
        }
    }

    /**
     * 开始启动应用
     */
    public void startApp(){
        if (action != null){
            action.onStartApp();
        }
    }

    /**
     * 初始化 SDK，不校验权限
     */
    public void initSkippingPermission(){
        // Lets the chosen action initialize without the phone permission check, for example after
        // init(true) returned early in JrttAction or KuaishouAction. An action that is already
        // initialized returns at once.
        if (action != null){
            // false 表示不需要校验权限
            action.init(false);
        }
    }
}
