/*
 * Shows a splash ad in a fullscreen screen and closes the screen once the ad ends, fails or times
 * out. onCreate sets up the views and posts a timeout message. The first onResume starts loading a
 * primary ad and an optional backup ad through DoubleSplashLoader. The loader reports back through
 * the AdLoadListener callbacks on this class. Every exit goes through goNext, which waits while
 * the screen is paused and lets the loader show a second splash if it can. Otherwise goNext clears
 * queued messages and finishes.
 */
package com.to.ad.splash;

import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.config.ConfigManager;
import app.util.AdConfig;
import app.util.Logger;
import app.util.MessageHandler;

import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.tosdk.R;
import com.to.tosdk.ToSdkMarker;

public abstract class BaseInterSplashAdActivity extends BaseSplashAdActivity implements MessageHandler.Callback, AdLoadListener, ToSdkMarker {

    /**
     * Delivers MSG_GO_NEXT and MSG_TIME_OUT back to handleMessage on this activity.
     */
    private final MessageHandler handler = new MessageHandler(this);
    private ImageView splashImage;
    private ToSplashContainerLayout splashContainer;
    private ToSplashProgressBar progressBar;

    private static final int MSG_GO_NEXT = 1;
    /**
     * Posted once in onCreate, delayed by the splash timeout period.
     */
    private static final int MSG_TIME_OUT = 3;

    //缓存的超时时间
    private int cachedTimeoutPeriod;

    //获取主广告id
    protected abstract String getAdSlotId();

    /**
     * A null or empty value means loadSplashAd builds no backup request.
     */
    protected abstract String getBackupAdSlotId();

    //获取主广告标题名称
    protected abstract String getAdTitle();

    //获取备用广告标题名称
    protected abstract String getBackupAdTitle();

    /**
     * When false, initViews leaves the layout's default image and progress bar alone, even if
     * SplashConstants has resources set.
     */
    protected abstract boolean isCustomStyleEnabled();

    /**
     * Created in loadSplashAd, so it stays null until the first onResume; goNext, onPause and
     * onResume check for null because of that.
     */
    private DoubleSplashLoader doubleSplashLoader;
    //已经触发广告加载操作
    private boolean adLoadStarted;
    /**
     * Set by onAdDismissed; while it stays true, each onResume calls goNext again.
     */
    public boolean readyToProceed = false;
    //暂停期间请求的跳转，恢复后执行
    private boolean pendingGoNext = false;
    /**
     * Set in onPause and cleared in onResume; goNext checks it so the screen is not closed while
     * in the background.
     */
    private boolean isPaused = false;

    /**
     * Set by onAdShow; it stops the timeout from closing a visible ad and is reported by
     * isAdShown.
     */
    public boolean adShown = false;

    private void initViews() {
        splashImage = findViewById(R.id.iv_start_page_img);
        progressBar = findViewById(R.id.progress_bar);
        splashContainer = findViewById(R.id.splash_container);
        // The custom background needs both a non-zero resource id and custom style enabled.
        if (SplashConstants.bgImgResId != 0 && isCustomStyleEnabled()) {
            splashImage.setBackgroundResource(SplashConstants.bgImgResId);
            splashImage.setVisibility(View.VISIBLE);
        }
        if (SplashConstants.progressResId != 0 && isCustomStyleEnabled()) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(this, SplashConstants.progressResId));
            // The countdown uses the same period as the MSG_TIME_OUT delay, so the bar runs out
            // when the timeout fires.
            progressBar.startCountdown(getSplashTimeoutPeriod());
        }
    }

    /**
     * 获取闪屏超时时间，未配置时默认7000毫秒
     */
    private int getSplashTimeoutPeriod() {
        // Zero means not yet computed, so the config is read once. A config value of 0 caches
        // 7000, and 5000 caches 5000.
        if (cachedTimeoutPeriod == 0) {
            cachedTimeoutPeriod = ConfigManager.getSplashTimeoutMillis() != 0 ? ConfigManager.getSplashTimeoutMillis() : 7000;
        }
        return cachedTimeoutPeriod;
    }

    /**
     * 发起加载广告请求
     */
    private void loadSplashAd() {
        Logger.debug("InternalSplashAdActivity", "loadSplashAd");
        AdInfo.AdInfoBuilder primaryBuilder = new AdInfo.AdInfoBuilder("10");
        primaryBuilder.setAdSceneId(getAdSlotId());
        primaryBuilder.setAppKey(AdConfig.appKey);
        primaryBuilder.setSlotType(AdConfig.slotType);
        primaryBuilder.setAdScene(getAdTitle());
        AdInfo primaryAdInfo = primaryBuilder.build();

        AdInfo backupAdInfo = null;
        // The backup request is built only when the subclass returns a non-empty backup slot id.
        if (!TextUtils.isEmpty(getBackupAdSlotId())) {
            AdInfo.AdInfoBuilder backupBuilder = new AdInfo.AdInfoBuilder("10");
            backupBuilder.setAdSceneId(getBackupAdSlotId());
            backupBuilder.setAppKey(AdConfig.appKey);
            // Uses integer division, so a slotType of 16 becomes 14 and 5 becomes 4.
            backupBuilder.setSlotType(AdConfig.slotType * 7 / 8);
            backupBuilder.setAdScene(getBackupAdTitle());
            backupAdInfo = backupBuilder.build();
        }
        doubleSplashLoader = new DoubleSplashLoader();
        // Passes this activity as the listener, so load results arrive in onLoaded, onError,
        // onAdShow and onAdDismissed.
        doubleSplashLoader.loadSplash(this, primaryAdInfo, backupAdInfo, splashContainer, this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_GO_NEXT:
                Logger.debug("InternalSplashAdActivity", "MSG_GO_NEXT", "goNext");
                goNext();
                break;
            case MSG_TIME_OUT:
                // While an ad is showing, the timeout does nothing, and the screen waits for
                // onAdDismissed instead.
                if (!adShown) {
                    Logger.debug("InternalSplashAdActivity", "MSG_TIME_OUT", "goNext");
                    goNext();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A successful load needs no action here; the screen moves on only on show, dismiss, error or
     * timeout.
     */
    @Override
    public void onLoaded(AdRecord adRecord) {
    }

    //加载失败需要进入首界面
    @Override
    public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
        // The error is queued as MSG_GO_NEXT, so goNext runs later from handleMessage.
        Message message = new Message();
        message.what = MSG_GO_NEXT;
        handler.sendMessage(message);
    }

    @Override
    public void onAdDismissed(AdRecord adRecord) {
        // The flag is set before goNext, so if goNext is deferred while paused, onResume tries
        // again.
        readyToProceed = true;
        goNext();
    }

    @Override
    public void onAdShow(AdRecord adRecord) {
        adShown = true;
    }

    protected void goNext() {
        Logger.debug("InternalSplashAdActivity", "goNext", "mIsOnStopped", isPaused);
        //页面暂停时推迟跳转
        if (isPaused) {
            pendingGoNext = true;
            return;
        }
        pendingGoNext = false;
        if (doubleSplashLoader != null) {
            boolean showResult = doubleSplashLoader.checkShowSecondSplash(this, splashContainer);
            Logger.debug("InternalSplashAdActivity", "goNext", "showResult", showResult);
            // The loader is showing a second splash, so the screen stays open until that one is
            // dismissed and goNext runs again.
            if (showResult) {
                return;
            }
        }
        // Drops the pending timeout message so it cannot call goNext after finish.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected boolean isAdShown() {
        return adShown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("InternalSplashAdActivity", "onCreate");
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.to_activity_base_inter_splash);
        initViews();
        /** 设置超时时间，超时后收到消息，进入主界面 */
        Message message = new Message();
        message.what = MSG_TIME_OUT;
        handler.sendMessageDelayed(message, getSplashTimeoutPeriod());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing these keys keeps the user from leaving by key press while the splash is up.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            //屏蔽返回键和Home键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        Logger.debug("InternalSplashAdActivity", "onPause");
        if (doubleSplashLoader != null) {
            doubleSplashLoader.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean secondPending = false;
        isPaused = false;
        Logger.debug("InternalSplashAdActivity", "onResume");
        if (doubleSplashLoader != null) {
            // Whether a second splash is still waiting is captured here and used below to retry
            // goNext.
            secondPending = doubleSplashLoader.isPendingShowSecond();
            doubleSplashLoader.resume();
        }
        // Loading starts on the first resume only; later resumes skip it.
        if (!adLoadStarted) {
            adLoadStarted = true;
            loadSplashAd();
        }
        // Pending navigation is replayed here, covering a second splash waiting to show, a goNext
        // deferred while paused, and readyToProceed, set when the ad ended.
        if (secondPending || pendingGoNext || readyToProceed) {
            goNext();
        }
    }
}
