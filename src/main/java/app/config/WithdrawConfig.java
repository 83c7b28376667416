package app.config;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawConfig {
    /** 提现规则url */
    public String withdrawRulesUrl;
    /** 是否开启内存插屏 */
    public boolean internalSplashAdEnabled;
    /** 内存插屏展示频次 */
    public int internalSplashAdInterval = 60;
    /** 转账中语句 */
    public String withdrawTransferTips;
    /** 提现名额已抢完 */
    public String runOutText;
    /** 登录引导 */
    public String withdrawSignInMsg;
    /** 提现 当前等级*/
    public String currentLevelText;
    /** 提现 目标等级*/
    public String targetLevelText;
    /** 提现 去赚钱 按钮引导文字 */
    public String goPlayGameText;
    /** 提现 等级不足弹窗文字 */
    public String levelNotEnoughTitle,levelNotEnoughSubTitle,levelNotEnoughText,levelNotEnoughBtn;
    /** 金币不足弹窗 */
    public String balanceNotEnoughTitle,balanceNotEnoughSubTitle,balanceNotEnoughText,balanceNotEnoughBtn;
    /** 登录不足弹窗 */
    public String signInNotEnoughTitle,signInNotEnoughSubTitle,signInNotEnoughText,signInNotEnoughBtn;
    /** 当前活跃天数 */
    public String currentActiveText;
    /** 目标活跃天数 */
    public String targetActiveText;
    /** 活跃天数不足 */
    public String activeNotEnoughTitle,activeNotEnoughSubTitle,activeNotEnoughText,activeNotEnoughBtn;
    /** 提现微件唯一sceneId */
    public String withdrawAppWidgetScene;

    public static WithdrawConfig parse(String source) {
        if (TextUtils.isEmpty(source)) return null;
        WithdrawConfig config = new WithdrawConfig();

        try {
            JSONObject json = new JSONObject(source);

            config.withdrawRulesUrl = json.optString("withdraw_rules_url");
            config.internalSplashAdEnabled = json.optInt("internal_splash_ad_switch") == 1;
            config.internalSplashAdInterval = json.optInt("internal_splash_ad_interval", 60);
            config.withdrawTransferTips = json.optString("withdraw_transfer_tips");
            config.runOutText = json.optString("withdraw_gone_msg");
            config.withdrawSignInMsg = json.optString("withdraw_sign_in_msg");
            config.currentLevelText = json.optString("current_level_text");
            config.targetLevelText = json.optString("target_level_text");
            config.goPlayGameText = json.optString("go_play_game_text");
            //等级不足弹窗配置
            config.levelNotEnoughTitle = json.optString("level_not_enough_title");
            config.levelNotEnoughSubTitle = json.optString("level_not_enough_sub_title");
            config.levelNotEnoughText = json.optString("level_not_enough_text");
            config.levelNotEnoughBtn = json.optString("level_not_enough_btn");

            //金币不足弹窗配置
            config.balanceNotEnoughTitle = json.optString("balance_not_enough_title");
            config.balanceNotEnoughSubTitle = json.optString("balance_not_enough_sub_title");
            config.balanceNotEnoughText = json.optString("balance_not_enough_text");
            config.balanceNotEnoughBtn = json.optString("balance_not_enough_btn");

            //登录不足弹窗配置
            config.signInNotEnoughTitle = json.optString("sign_in_not_enough_title");
            config.signInNotEnoughSubTitle = json.optString("sign_in_not_enough_sub_title");
            config.signInNotEnoughText = json.optString("sign_in_not_enough_text");
            config.signInNotEnoughBtn = json.optString("sign_in_not_enough_btn");

            json.optString("cash_reward_carousel_text");
            json.optString("cash_reward_tips");

            //活跃天数不足配置
            config.currentActiveText = json.optString("current_active_text");
            config.targetActiveText = json.optString("target_active_text");
            config.activeNotEnoughTitle = json.optString("active_not_enough_title");
            config.activeNotEnoughSubTitle = json.optString("active_not_enough_sub_title");
            config.activeNotEnoughText = json.optString("active_not_enough_text");
            config.activeNotEnoughBtn = json.optString("active_not_enough_btn");

            //提现微件唯一sceneId
            config.withdrawAppWidgetScene = json.optString("withdraw_app_widget_scene");

        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }
        return config;
    }

}
