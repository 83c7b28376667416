package app.action;

/**
 * 第三方归因 SDK 的统一接口，定义了初始化、应用启动、激活等事件，
 * 由不同的渠道分别实现
 */
public interface Action {

    /**
     * 初始化操作，在使用 SDK 时需要先调用该方法
     *
     * @param checkPermission 是否先校验 READ_PHONE_STATE 权限（Android 6.0 及以上）
     */
    void init(boolean checkPermission);

    /**
     * 应用启动事件
     */
    void onStartApp();

    /**
     * 调用激活事件
     */
    void onActive();

}
