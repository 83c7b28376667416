/*
 * Runs a launch splash screen that waits for the user to agree to the app statement, then handles
 * permissions, loads a splash ad and finally leaves through onGoNext and finish. Agreement
 * schedules the ad load and the permission check. Finishing the permission step arms a timeout and
 * tries to show the ad. Load retries, timeouts and delayed exits share one single-thread scheduled
 * executor, and the flags mRequestLoaded, mPermissionsDone, mAdLoaded, mAdError and mAdShown
 * decide each step. Every exit goes through goNext on the UI thread and is deferred while paused.
 * Subclasses adjust behaviour through empty hooks and small getters.
 */
package com.to.ad.splash;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.action.ActionManager;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.permission.PermissionRequester;
import app.api.model.AdSourceItem;
import app.api.model.ApiClient;
import app.api.model.TrackEvent;
import app.util.Logger;
import app.util.NetworkInfo;
import core.common.base.util.ScreenInfo;
import app.util.ThreadUtil;

import com.lib.sensors.SensorsTracker;
import com.to.adsdk.AdInfo;
import com.to.adsdk.AdManager;
import com.to.adsdk.f.splash.SplashAdWrap;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.tosdk.R;
import com.to.tosdk.ToSdkMarker;
import com.to.tosdk.statement.AppStatementHelper;
import com.to.tosdk.statement.StatementCallback;

import app.channel.AdConfigHelper;
import com.to.tosdk.ChannelHelper;
import sdk.concurrent.ThreadFactoryBuilder;
import app.config.ConfigManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 开屏广告activity
 **/

public abstract class ToLauncherSplashAdActivity extends BaseSplashAdActivity implements SplashLayoutProvider, ToSdkMarker {

    private static final String TAG = "ToLauncherSplashAdActivity";
    /**
     * Fallback timeout in milliseconds, used by getSplashTimeoutPeriod when ConfigManager gives no
     * positive value.
     */
    private static final int SPLASH_AD_TIME_OUT = 7000;
    private SharedPreferences mSharedPreferences;
    private SplashAdWrap mSplashAd;
    /**
     * Runs delayed load retries, timeouts and scheduled exits one after another on a single
     * thread. It is shut down in finalGoNext and onDestroy; after that the schedule methods return
     * without scheduling anything.
     */
    private ScheduledExecutorService mExecutorService;
    private PermissionRequester mAdPermissionChecker;
    private ToSplashContainerLayout mSplashContainer;
    private ImageView mStartPageImgIv;
    private ImageView mLogoIv;
    private ToSplashProgressBar mProgressBar;
    private DoubleSplashLoader mDoubleSplashLoader;
    /**
     * Picked once in onCreate from isFistEnter, and used for the ad config lookup, the load
     * request and the no-config report.
     */
    private String mSplashSceneId;

    /**
     * Cached timeout, where 0 means not yet read; see getSplashTimeoutPeriod.
     */
    private int mSplashTimeoutPeriod;
    private long mCreateTime;
    private boolean isUseSplashAd;
    private boolean mIsAppStatementAgreed;
    private boolean mHasCheckPermissions;
    /**
     * Read once in onCreate. onAgreed writes false to the preferences, but this instance keeps the
     * value it read.
     */
    private boolean isFistEnter;
    /**
     * Lets the timeout be pushed back only once, by 1000 ms, when an ad has loaded but not yet
     * shown.
     */
    private boolean mForceTimeOut;

    /**
     * Set when an exit is blocked by a pause; onResume sees it and calls goNext again.
     */
    private boolean mNeedGoMain = false;
    /**
     * Set by onAdDismissed; onResume treats it like mNeedGoMain and retries the exit.
     */
    public boolean mAdClicked = false;
    /**
     * Set by the loader's onLoaded callback; the timeout runnable and checkToStartShowAd read it.
     */
    public boolean mAdLoaded = false;
    private boolean mAdShown = false;
    private boolean mAdError = false;
    /**
     * Set in requestAdPermissionsDone. Showing the ad and skipping for a missing config both wait
     * for it.
     */
    private boolean mPermissionsDone = false;
    private boolean mIsOnPaused = false;
    /**
     * Becomes true once a load has been requested, so repeated retries from either thread can't
     * start a second request.
     */
    private boolean mRequestLoaded = false;
    /**
     * Makes the body of finalGoNext run at most once, even though the timeout, ad dismissal, ad
     * error and onResume can each reach it.
     */
    private boolean mHasFinalGoNext = false;


    /**
     * The executor is built in the constructor, so it exists before onCreate can schedule
     * anything; its thread is named "splash-pool-0".
     */
    public ToLauncherSplashAdActivity() {
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        builder.setNameFormat("splash-pool-%d");
        ThreadFactory threadFactory = builder.build();
        mExecutorService = new ScheduledThreadPoolExecutor(1, threadFactory);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mCreateTime = System.currentTimeMillis();
        Logger.debug("ToSdk", TAG, "onCreate", mCreateTime);
        hideNavigationBar();
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    hideNavigationBar();
                }
            }
        });
        // hideNavigationBar and the listener are set before super.onCreate. The listener hides the
        // bars again whenever the system makes them visible.
        super.onCreate(savedInstanceState);
        // When the activity is not the task root and was started by a MAIN/LAUNCHER intent, the
        // app already has a task, so this instance finishes and skips all setup below.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                Logger.debug("ToSdk", TAG, "not isTaskRoot finish");
                return;
            }
        }

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Holds the first-launch flag that chooses the scene id and whether a second-screen ad is
        // requested.
        mSharedPreferences = getSharedPreferences("sp_name_withdraw", MODE_PRIVATE);
        isFistEnter = mSharedPreferences.getBoolean("sp_key_is_first_enter_app", true);
        initSplashSceneId();

        setContentView(R.layout.to_activity_launch_splash);

        initSplashAdViews();
        // With no splash ad, nothing is loaded and the timeout uses getNoAdTimeOutInterval instead
        // of the ad timeout.
        if (isNoSplashAd()) {
            isUseSplashAd = false;
        } else {
            isUseSplashAd = true;
            if (mProgressBar != null) {
                if (getProgressResId() != 0) {
                    mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, getProgressResId()));
                }
                // This 5000 ms countdown runs while the statement is pending. Agreeing or refusing
                // resets it, and requestAdPermissionsDone restarts it with the real timeout.
                mProgressBar.startCountdown(5000);
            }
        }

        //等用户授权
        AppStatementHelper.checkAndShow(this, getSupportFragmentManager(), new StatementCallback() {
            @Override
            public void onShown() {
            }

            @Override
            public void onAgreed(boolean choice) {
                // The order matters here: loading is queued at once on the executor, and
                // mIsAppStatementAgreed must be true before checkAndRequestAdPermissions, or that
                // call returns without doing anything.
                if (mProgressBar != null) {
                    mProgressBar.reset();
                }
                onAppStatementAgreed(choice);
                // After this write, later launches use the other scene id and also request the
                // second-screen ad.
                mSharedPreferences.edit().putBoolean("sp_key_is_first_enter_app", false).apply();
                if (isUseSplashAd) {
                    scheduleLoadAdDelayed(0L);
                }
                // Copies the resource ids into static fields on SplashConstants, where other code
                // can read them.
                SplashConstants.bgImgResId = getBgImgResId();
                SplashConstants.progressResId = getProgressResId();
                mIsAppStatementAgreed = true;
                checkAndRequestAdPermissions();
            }

            @Override
            public void onRefused() {
                // Only the progress bar is reset; no load, permission check or timeout is started
                // from here.
                if (mProgressBar != null) {
                    mProgressBar.reset();
                }
            }

            @Override
            public void onClosed() {

            }
        });
    }

    public void onAppStatementAgreed(boolean choice) {

    }

    /**
     * The logo always comes from getLogoResId. The background image is made visible only when
     * getBgImgResId is non-zero.
     */
    private void initSplashAdViews() {
        mStartPageImgIv = findViewById(R.id.iv_start_page_img);
        mSplashContainer = findViewById(R.id.splash_container);
        mProgressBar = findViewById(R.id.progress_bar);
        mLogoIv = findViewById(R.id.logo_iv);
        mLogoIv.setImageResource(getLogoResId());
        if (getBgImgResId() != 0) {
            mStartPageImgIv.setVisibility(View.VISIBLE);
            mStartPageImgIv.setBackgroundResource(getBgImgResId());
        }
    }

    private void initSplashSceneId() {
        mSplashSceneId = isFistEnter ? "159395a31551" : "5d538f9ad6d1";
    }

    /**
     * Default 0.
     */
    public int getNoAdLayoutResId() {
        return 0;
    }

    public int getProgressResId() {
        return R.drawable.to_progress_splash;
    }

    /**
     * Default 0. With no ad, a 0 interval makes the timeout runnable run at once on the UI thread
     * and leave.
     */
    public int getNoAdTimeOutInterval() {
        return 0;
    }

    public boolean isNoSplashAd() {
        return false;
    }

    /**
     * Hook that runs just before the permission requester is created.
     */
    public void onCheckAdPermissions() {

    }

    /**
     * Does its work at most once per instance, and only after agreement. It is called from
     * onAgreed and from every onResume. An early return before agreement leaves
     * mHasCheckPermissions false, so a later call can still proceed.
     */
    private void checkAndRequestAdPermissions() {
        if (!mIsAppStatementAgreed) {
            return;
        }
        if (mHasCheckPermissions) {
            return;
        }
        mHasCheckPermissions = true;
        if (!isNeedRequestPermissions()) {
            requestAdPermissionsDone();
            return;
        }
        onCheckAdPermissions();
        mAdPermissionChecker = new PermissionRequester();
        // onComplete carries on to requestAdPermissionsDone. Permission results reach the
        // requester through onRequestPermissionsResult below.
        mAdPermissionChecker.checkPermissions(this, isFistEnter, new PermissionRequester.Callback() {
            @Override
            public void onComplete() {
                requestAdPermissionsDone();
            }
        });
    }

    /**
     * On KitKat and later this applies sticky immersive mode, hiding both the status bar and the
     * navigation bar while the layout still extends under them.
     */
    private void hideNavigationBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * On M and later it reads numActivities from the first AppTask. Below M it asks
     * getRunningTasks for one task, and returns 0 when the list is null or empty.
     */
    private int getTaskActivitiesNum() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            // 5.0以后新增了getAppTasks()方法用于获取当前应用的任务栈列表，每个任务栈都是一个AppTask对象。
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            ActivityManager.AppTask appTask = appTasks.get(0);
            ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
            int numActivities = taskInfo.numActivities;
            Logger.debug("ToSdk", TAG, "getTaskActivitiesNum", sdkInt, numActivities);
            return numActivities;
        }
        int count = 0;
        List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
        if (infos != null && !infos.isEmpty()) {
            ActivityManager.RunningTaskInfo info = infos.get(0);
            if (info != null) {
                count = info.numActivities;
            }
        }
        Logger.debug("ToSdk", TAG, "getTaskActivitiesNum", sdkInt, count);
        return count;
    }


    //请求权限完成
    private void requestAdPermissionsDone() {
        // The event id depends only on whether coarse location is granted at this moment.
        String eventId = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ?
                "9000000083" : "9000000084";
        TrackEvent.TrackEventBuilder eventBuilder = new TrackEvent.TrackEventBuilder();
        eventBuilder.setEventId(eventId);
        ApiClient.doDotAction("", eventBuilder.build(), null);
        onRequestAdPermissionsDone();

        // Must be set before checkToStartShowAd below, or showing stays blocked. Timeout example:
        // with a network and ads, a config of 0 gives 7000 ms. With ads disabled, the default
        // gives 0. Without a network it is 0, so the timeout runs at once.
        mPermissionsDone = true;
        //获取sdk广告超时时间
        int splashTimeoutPeriod = getSplashTimeoutPeriod();
        //存在广告，按配置的时间来，不存在用无广告的超时时间；无网络直接超时
        long timeout = NetworkInfo.isNetworkAvailable(this) ? (isUseSplashAd ?
                splashTimeoutPeriod
                :
                getNoAdTimeOutInterval()) : 0;
        //超时进入首页
        scheduleTimeOutDelayed(timeout);
        // The countdown uses the same period as the ad timeout, so the bar ends when the timeout
        // fires.
        if (isUseSplashAd) {
            if (mProgressBar != null) {
                mProgressBar.startCountdown(splashTimeoutPeriod);
            }
        }
        ActionManager.getInstance().initSkippingPermission();
        // Starts loading if no request was made yet; if one was, shows the ad when it has loaded,
        // or leaves after an error.
        checkToStartShowAd();
        SensorsTracker.getInstance().setUserIMEIParam();
    }

    public void onRequestAdPermissionsDone() {

    }

    /**
     * Example: a config of 5000 gives 5000; a config of 0 or less gives 7000. The first result is
     * cached, so later config changes are not seen by this instance.
     */
    private int getSplashTimeoutPeriod() {
        if (mSplashTimeoutPeriod == 0) {
            //获取sdk配置的开屏超时时间
            mSplashTimeoutPeriod = ConfigManager.getSplashTimeoutMillis() > 0 ? ConfigManager.getSplashTimeoutMillis() : SPLASH_AD_TIME_OUT;
        }
        Logger.debug("ToSdk", TAG, "getSplashTimeoutPeriod", mSplashTimeoutPeriod);
        return mSplashTimeoutPeriod;
    }

    /**
     * Reached from the executor thread through scheduleLoadAdDelayed, or from the UI thread
     * through checkToStartShowAd. It polls every 200 ms until the scene has a non-empty config. It
     * gives up and leaves only when permissions are done and the config has finished loading with
     * nothing for this scene.
     */
    private void checkToLoadSplashAd() {
        if (!isUseSplashAd) {
            return;
        }
        if (mRequestLoaded) {
            return;
        }
        LinkedList<AdSourceItem> adConfigList = AdConfigHelper.getInstance().getAdConfigList(mSplashSceneId);
        boolean isCanLoadAd = adConfigList != null && !adConfigList.isEmpty();
        if (!isCanLoadAd && mPermissionsDone) {
            if (AdConfigHelper.getInstance().isLoaded()) {
                Logger.debug("ToSdk", TAG, "首次启动没有配置开屏，跳过");
                goNext();
                return;
            }
        }
        Logger.debug("ToSdk", TAG, "isCanLoadAd", isCanLoadAd);
        if (isCanLoadAd) {
            loadSplashAd(mSplashSceneId);
        } else {
            //没有配置再等等
            scheduleLoadAdDelayed(200);
        }
    }

    /**
     * Returns at once for a blocked channel. Its first call comes from requestAdPermissionsDone,
     * and the load error callback calls it again.
     */
    private void checkToStartShowAd() {
        if (ChannelHelper.isBlocked()) {
            return;
        }
        Logger.debug("ToSdk", TAG, "checkToStartShowAd mRequestLoaded", mRequestLoaded);
        if (!mRequestLoaded) {
            checkToLoadSplashAd();
            return;
        }
        if (!mPermissionsDone) {
            //必须等权限处理完毕再显示
            return;
        }
        if (!isUseSplashAd) {
            return;
        }
        // The ad is shown into the container. When the bar finishes, the start image is hidden and
        // the container fades from alpha 0 to 1 over 250 ms.
        if (mAdLoaded && mSplashAd != null) {
            mSplashAd.show(this, mSplashContainer);
            mProgressBar.setFinished(new ToSplashProgressBar.OnFinishListener() {
                @Override
                public void onFinish() {
                    mStartPageImgIv.setVisibility(View.GONE);
                    mSplashContainer.setAlpha(0);
                    mSplashContainer.animate().alpha(1).setDuration(250);
                }
            });
        } else if (mAdError) {
            mProgressBar.setFinished(null);
            scheduleGoNextDelayed(100);
        }
    }

    /**
     * Called by the timeout when no ad has loaded. It reports only when the config list is null,
     * not when it is empty.
     */
    private void checkUploadNoConfig() {
        if (isUseSplashAd) {
            List<AdSourceItem> adConfigList = AdConfigHelper.getInstance().getAdConfigList(mSplashSceneId);
            if (adConfigList == null) {
                AdInfo.AdInfoBuilder adInfoBuilder = new AdInfo.AdInfoBuilder("10");
                adInfoBuilder.setAdSceneId(mSplashSceneId);
                adInfoBuilder.setAdScene("冷启动开屏");
                AdManager.reportAdEvent("9000000075", adInfoBuilder.build());
            }
        }
    }

    private void loadSplashAd(final String sceneId) {
        // The lock makes the check and set of mRequestLoaded atomic, because checkToLoadSplashAd
        // runs on both the executor thread and the UI thread. The request itself is posted to the
        // UI thread.
        synchronized (this) {
            if (mRequestLoaded) {
                return;
            }
            mRequestLoaded = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("ToSdk", TAG, "loadSplashAd", sceneId);
                    AdInfo.AdInfoBuilder adInfoBuilder = new AdInfo.AdInfoBuilder("10");
                    adInfoBuilder.setAdSceneId(sceneId);
                    adInfoBuilder.setWidth(ScreenInfo.screenWidth);
                    // The ad takes 7/8 of the screen height. Multiplying first keeps precision:
                    // 2400 * 7 = 16800, and 16800 / 8 = 2100.
                    adInfoBuilder.setHeight(ScreenInfo.screenHeight * 7 / 8);
                    adInfoBuilder.setAdScene("闪屏-冷启动(一屏)");
                    adInfoBuilder.setScene("冷启动");
                    adInfoBuilder.setSceneDesc("应用冷启动");
                    AdInfo adInfo = adInfoBuilder.build();
                    AdInfo secondAdInfo = null;
                    // The second-screen ad is only requested after the first launch. On the first
                    // launch secondAdInfo stays null.
                    if (!isFistEnter) {
                        AdInfo.AdInfoBuilder secondBuilder = new AdInfo.AdInfoBuilder("10");
                        secondBuilder.setAdSceneId("b05a96c62ad4");
                        secondBuilder.setWidth(ScreenInfo.screenWidth);
                        secondBuilder.setHeight(ScreenInfo.screenHeight * 7 / 8);
                        secondBuilder.setAdScene("闪屏-冷启动(二屏)");
                        secondBuilder.setScene("冷启动");
                        secondBuilder.setSceneDesc("应用冷启动");
                        secondAdInfo = secondBuilder.build();
                    }
                    // Kept so that pause, resume and the second-screen check in
                    // goNextAfterCheckThread can reach the loader.
                    mDoubleSplashLoader = new DoubleSplashLoader();
                    mDoubleSplashLoader.loadSplash(ToLauncherSplashAdActivity.this, adInfo, secondAdInfo, mSplashContainer, new AdLoadListener() {
                        @Override
                        public void onLoaded(AdRecord adRecord) {
                            Logger.debug("ToSdk", TAG, "onAdRequest", adRecord);
                            mAdLoaded = true;
                        }

                        @Override
                        public void onAdShow(AdRecord adRecord) {
                            // Once this is set, the timeout no longer leaves; the exit comes from
                            // onAdDismissed.
                            mAdShown = true;
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
                            // checkToStartShowAd then sees mAdError and schedules an exit after
                            // 100 ms, as long as permissions are done.
                            mAdError = true;
                            Logger.debug("ToSdk", TAG, "onAdError");
                            checkToStartShowAd();
                        }

                        // The ad's end leaves the splash at once. onResume also checks mAdClicked,
                        // so an exit that was blocked by a pause happens on return.
                        @Override
                        public void onAdDismissed(AdRecord adRecord) {
                            Logger.debug("ToSdk", TAG, "onAdDismissed");
                            mAdClicked = true;
                            goNext();
                        }
                    });
                }
            });
        }
    }

    /**
     * Like the other schedule methods, this does nothing after shutdown, because scheduling on a
     * shut-down executor throws RejectedExecutionException.
     */
    private void scheduleGoNextDelayed(long delayTime) {
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.debug("ToSdk", TAG, "schedule goNext");
                goNext();
            }
        }, delayTime, TimeUnit.MILLISECONDS);

    }

    /**
     * Used for the first load attempt and for each 200 ms retry while the config is missing.
     */
    private void scheduleLoadAdDelayed(long delayTime) {
        if (mExecutorService.isShutdown()) {
            return;
        }
        mExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.debug("ToSdk", TAG, "schedule checkToLoadSplashAd");
                checkToLoadSplashAd();
            }
        }, delayTime, TimeUnit.MILLISECONDS);
    }

    public void onGoNextByTimeOut() {

    }

    /**
     * Decision trace: with no ad in use, it leaves. If no ad has loaded, it reports any missing
     * config and leaves. If an ad loaded but has not shown, the first firing waits another 1000
     * ms, and the second firing leaves. For example, at 7000 ms the ad is loaded but unshown; the
     * check repeats at 8000 ms and then leaves. If the ad is shown, it never leaves.
     */
    private void scheduleTimeOutDelayed(long delayTime) {
        if (mExecutorService.isShutdown()) {
            return;
        }
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean goNext = true;
                //只在超时拉，有广告时也不让超时结束;
                if (isUseSplashAd) {
                    if (!mAdLoaded) {
                        checkUploadNoConfig();
                    } else if (!mAdShown) {
                        if (!mForceTimeOut) {
                            goNext = false;
                            mForceTimeOut = true;
                            scheduleTimeOutDelayed(1000);
                        }
                    } else {
                        goNext = false;
                    }
                }
                if (goNext) {
                    Logger.debug("ToSdk", TAG, "MSG_TIME_OUT", "goNext", "isUseSplashAd", isUseSplashAd);
                    // The hook runs only for exits caused by the timeout, before goNext.
                    onGoNextByTimeOut();
                    goNext();
                }
            }
        };
        // A delay of zero or less skips the executor. runOnUiThread runs the task at once when
        // already on the UI thread, and otherwise posts it.
        if (delayTime <= 0) {
            runOnUiThread(runnable);
        } else {
            mExecutorService.schedule(runnable, delayTime, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Callable from any thread. The exit logic always runs on the UI thread.
     */
    private void goNext() {
        if (ThreadUtil.isMainThread()) {
            goNextAfterCheckThread();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goNextAfterCheckThread();
                }
            });
        }
    }

    /**
     * While paused, the exit is recorded and left for onResume. If the loader shows the
     * second-screen ad instead, this call stops, and a later goNext (for example from onResume's
     * pending check) finishes the job.
     */
    private void goNextAfterCheckThread() {
        Logger.debug("ToSdk", TAG, "goNext");
        if (mIsOnPaused) {
            onBlockGoNextByPaused();
            mNeedGoMain = true;
            return;
        }
        if (mDoubleSplashLoader != null) {
            boolean show = mDoubleSplashLoader.checkShowSecondSplash(this, mSplashContainer);
            if (show) {
                return;
            }
        }
        finalGoNext();
    }

    /**
     * The guard flag is set before the blocked-channel check, so with a blocked channel every
     * later call also returns without finishing.
     */
    protected void finalGoNext() {
        if (mHasFinalGoNext) {
            return;
        }
        mHasFinalGoNext = true;
        if (ChannelHelper.isBlocked()) {
            return;
        }
        onFinalGoNext();
        Logger.debug("ToSdk", TAG, "onGoNext", mNeedGoMain, mAdClicked);

        ActionManager.getInstance().initSkippingPermission();
        if (mExecutorService != null) {
            // shutdownNow cancels any pending timeouts and retries, so none of them can call
            // goNext after finish.
            mExecutorService.shutdownNow();
        }

        onGoNext();
        finish();
    }

    @Override
    protected boolean isAdShown() {
        return mAdShown;
    }

    /**
     * Returns the first-launch flag as read in onCreate.
     */
    protected boolean isFistEnter() {
        return isFistEnter;
    }

    public void onFinalGoNext() {

    }

    /**
     * mIsOnPaused is cleared before goNext, or the exit would be blocked again. The pending
     * second-screen state is read before the loader's resume() is called.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsOnPaused = false;
        Logger.debug("ToSdk", TAG, "onResume", mNeedGoMain, mAdClicked);
        boolean secondPending = false;
        if (mDoubleSplashLoader != null) {
            secondPending = mDoubleSplashLoader.isPendingShowSecond();
            mDoubleSplashLoader.resume();
        }


        // This only has an effect on the first resume after agreement; afterwards its guards
        // return at once.
        checkAndRequestAdPermissions();
        if (secondPending || mNeedGoMain || mAdClicked) {
            goNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("ToSdk", TAG, "onPause");
        // From here until onResume, every goNext is deferred through mNeedGoMain.
        mIsOnPaused = true;
        if (mDoubleSplashLoader != null) {
            mDoubleSplashLoader.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A blocked channel, or a screen closed before finalGoNext, leaves the executor running;
        // its thread would outlive the screen.
        mExecutorService.shutdownNow();
    }

    public void onBlockGoNextByPaused() {

    }

    public boolean isNeedRequestPermissions() {
        return true;
    }

    public void onRequestAdPermissionsResult(String[] permissions, int[] grantResults) {

    }

    /**
     * mIsOnPaused is cleared because the system permission dialog pauses the activity. Results go
     * first to the subclass hook, then to the requester, which drives the onComplete callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.debug("ToSdk", TAG, "onRequestPermissionsResult", requestCode);
        mIsOnPaused = false;
        onRequestAdPermissionsResult(permissions, grantResults);
        if (mAdPermissionChecker != null) {
            mAdPermissionChecker.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /**
     * Consumes back and home key events, so the splash can't be left through them; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
