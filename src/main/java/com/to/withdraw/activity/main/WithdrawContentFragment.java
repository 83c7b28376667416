/*
 * A withdrawal screen fragment that shows coin items and check-in items as two lists sharing one
 * selection, a condition panel for the selected item, and a withdraw button. Clicking an item in
 * either list clears the selection in the other, and getSelectedItem() decides which list the
 * current item comes from. The withdraw button runs a fixed chain of checks, and the first check
 * that fails shows its own dialog or toast. If every check passes, it either submits the
 * withdrawal directly or first plays a rewarded video and submits when that video closes. The
 * dismissal of the tips dialog and the ad load can finish in either order; they meet through
 * waitingForAd and rewardAd, so the ad plays once both have happened.
 */
package com.to.withdraw.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.AdRecord;
import app.ad.AdRequest;
import app.ad.AdSdk;
import app.ad.ErrorInfo;
import app.ad.reward.RewardVideoAd;
import app.ad.reward.RewardVideoAdListener;
import app.api.model.ApiClient;
import sdk.core.common.api.CheckInInfo;
import app.api.model.ResponseCallback;
import app.api.model.TrackEvent;
import app.sdk.common.api.WithdrawItem;
import app.util.DeviceInfo;
import app.util.NetworkInfo;
import app.sdk.common.util.ToastUtils;
import tosdk.core.WithdrawSdk;
import tosdk.core.dialog.ActiveNotEnoughDialog;
import tosdk.core.dialog.CheckInDialog;
import tosdk.core.dialog.DialogListener;
import tosdk.core.dialog.NotEnoughDialog;
import tosdk.core.dialog.WithdrawErrorDialog;
import tosdk.core.dialog.WithdrawNotEnoughDialog;
import tosdk.core.dialog.WithdrawRewardTipsDialog;
import withdraw.widget.WidgetManager;
import app.tracker.ActivityTracker;
import app.config.ConfigManager;
import app.config.WithdrawConfig;
import runtime.core.tracker.account.AddressHolder;

import com.to.base.activity.ToWebViewActivity;
import com.to.base.ui.widget.adapter.CommonAdapter;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawLoginActivity;
import com.to.withdraw.activity.WithdrawBaseFragment;
import com.to.withdraw.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * All view fields are bound in onViewCreated, so they are null until then. The click listeners,
 * the detail bubble and the condition panel all touch them, so they assume the view already
 * exists.
 */
public class WithdrawContentFragment extends WithdrawBaseFragment implements View.OnClickListener {
    protected RelativeLayout contentLayout;
    protected RecyclerView coinsRecycler;
    protected RecyclerView checkInRecycler;
    protected TextView checkInDaysText;
    protected ImageView checkInButton;
    protected TextView checkInStatusText;
    protected TextView checkInGoalText;
    protected LinearLayout checkInDescLayout;
    protected TextView descTitleText;
    protected TextView descDetailText;
    protected ImageView arrowImage;
    protected RelativeLayout conditionDescLayout;
    protected TextView targetConditionText;
    protected TextView currentConditionText;
    protected TextView goPlayGameButton;
    protected ProgressView progressView;
    /**
     * Neither adapter is assigned in this class. Both click listeners skip their selection and
     * redraw work while their adapter is null.
     */
    protected CommonAdapter<WithdrawItem> coinsAdapter;
    protected CommonAdapter<WithdrawItem> checkInAdapter;
    /**
     * Stays null until loadCheckInInfo() parses a successful response. The type-2 condition panel
     * stays hidden while it is null.
     */
    protected CheckInInfo checkInInfo;
    /**
     * When this is non-null, the type-1 condition panel is shown only for this exact item
     * instance. Other type-1 items hide the panel.
     */
    protected WithdrawItem coinTaskItem;
    protected List<WithdrawItem> coinItems = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected in the coin list. After either click handler runs,
     * at most one of the two selection indices is not -1.
     */
    protected int selectedCoinIndex = -1;
    protected OnItemClickListener<WithdrawItem> coinClickListener = new CoinListener();
    /**
     * When this is non-null, the type-2 condition panel is shown only for this exact item
     * instance.
     */
    protected WithdrawItem checkInTaskItem;
    protected List<WithdrawItem> checkInItems = new ArrayList<>();
    protected int selectedCheckInIndex = -1;
    /**
     * Set to true when the reward tips dialog is dismissed. Cleared in showRewardAd(), so an ad
     * that arrives later plays only if the user is still waiting for it.
     */
    private boolean waitingForAd;
    /**
     * Holds the most recent ad delivered by onAdEvent. It is not cleared after being shown.
     */
    private RewardVideoAd rewardAd;
    protected OnItemClickListener<WithdrawItem> checkInClickListener = new CheckInListener();

    /**
     * Overridable gate. Returning true lets onWithdrawClicked pass the NotEnoughDialog step, and
     * it also keeps the type-2 condition panel hidden.
     */
    protected boolean isActiveEnough() {
        return true;
    }

    /**
     * Overridable gate. Returning false also makes refreshConditionPanel() hide the condition
     * panel for every item.
     */
    protected boolean isBalanceEnough() {
        return false;
    }

    /**
     * Overridable gate. When it returns false, the withdraw flow shows CheckInDialog with the
     * selected item's days and id.
     */
    protected boolean isSignInEnough() {
        return true;
    }

    /**
     * Overridable gate. Returning true passes the WithdrawNotEnoughDialog step and hides the
     * type-1 condition panel.
     */
    protected boolean isPlayTaskDone() {
        return true;
    }

    /**
     * A coin selection takes priority; otherwise the check-in selection is used. For example, with
     * selectedCoinIndex -1 and selectedCheckInIndex 2, this returns checkInItems.get(2). It
     * returns null when neither list has a selection, and each index must lie within its own list.
     */
    protected WithdrawItem getSelectedItem() {
        List<WithdrawItem> items;
        int index;
        if (coinItems == null || selectedCoinIndex == -1) {
            items = checkInItems;
            if (items == null) return null;
            index = selectedCheckInIndex;
            if (index == -1) return null;

        } else {
            items = coinItems;
            index = selectedCoinIndex;
        }
        return items.get(index);
    }

    /**
     * Moves the coin selection to the clicked row and redraws the old and new rows. It then clears
     * any check-in selection, hides the check-in detail bubble, and refreshes the condition panel.
     */
    class CoinListener implements OnItemClickListener<WithdrawItem> {

        @Override
        public void onItemClick(int position, WithdrawItem entity) {
            // Clicking the row that is already selected skips the redraw, but still clears the
            // other list and refreshes the panel. The selection itself changes only when
            // coinsAdapter is set.
            if (selectedCoinIndex != position) {
                if (coinsAdapter != null) {
                    if (selectedCoinIndex != -1) {
                        coinsAdapter.notifyItemChanged(selectedCoinIndex);
                    }
                    selectedCoinIndex = position;
                    coinsAdapter.notifyItemChanged(selectedCoinIndex);
                }
            }
            // Keeps the old index so that row can be redrawn without its highlight after the field
            // is reset.
            if (checkInAdapter != null && selectedCheckInIndex != -1) {
                int oldIndex = selectedCheckInIndex;
                selectedCheckInIndex = -1;
                checkInAdapter.notifyItemChanged(oldIndex);
                hideCheckInDetail();
            }
            refreshConditionPanel();
        }
    }


    /**
     * Mirrors CoinListener for the check-in list. A new selection also opens the detail bubble and
     * sends a tracking event carrying the item id. Re-clicking the same row does neither.
     */
    class CheckInListener implements OnItemClickListener<WithdrawItem> {

        @Override
        public void onItemClick(int position, WithdrawItem entity) {
            if (selectedCheckInIndex != position) {
                if (checkInAdapter != null) {
                    if (selectedCheckInIndex != -1) {
                        checkInAdapter.notifyItemChanged(selectedCheckInIndex);
                    }
                    selectedCheckInIndex = position;
                    checkInAdapter.notifyItemChanged(selectedCheckInIndex);
                    showCheckInDetail(selectedCheckInIndex);
                    if (entity != null) {
                        final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
                        builder.setEventId("1000000034");
                        builder.setSlot1(entity.getId());
                        TrackEvent event = builder.build();
                        ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
                    }
                }
            }
            // The coin list has no detail bubble, so clearing its selection only needs a redraw of
            // the old row.
            if (coinsAdapter != null && selectedCoinIndex != -1) {
                int oldIndex = selectedCoinIndex;
                selectedCoinIndex = -1;
                coinsAdapter.notifyItemChanged(oldIndex);
            }
            refreshConditionPanel();
        }
    }

    /**
     * Shifts the arrow by a third of the list width according to the item's position modulo 3. For
     * example, with width 900: index 0 gives (1)%3=1, so -300; index 1 gives 2, so 0; index 2
     * gives 0, which keeps +300. The offset uses selectedCheckInIndex, which the only caller has
     * just set equal to position.
     */
    private void showCheckInDetail(int position) {
        // The null checks on the list and recycler come first, so the lookup only runs when both
        // exist.
        if (checkInItems == null || checkInItems.get(position) == null || checkInRecycler == null)
            return;
        WithdrawItem entity = checkInItems.get(position);
        int offset = checkInRecycler.getWidth() / 3;
        switch ((selectedCheckInIndex + 1) % 3) {
            case 1:
                offset = -offset;
                break;
            case 2:
                offset = 0;
                break;
        }

        arrowImage.setTranslationX(offset);
        arrowImage.setVisibility(View.VISIBLE);
        descTitleText.setText(getString(R.string.to_wd_check_in_title, entity.getId()));
        // Html.fromHtml lets markup inside the string resource render as styled text.
        descDetailText.setText(Html.fromHtml(getString(R.string.to_wd_check_in_detail, entity.getDays(), entity.getId())));
        checkInDescLayout.setVisibility(View.VISIBLE);
    }

    private void hideCheckInDetail() {
        arrowImage.setVisibility(View.GONE);
        checkInDescLayout.setVisibility(View.GONE);
    }

    /**
     * Each check returns early after showing its own message, so only the first failing condition
     * is reported. Changing the order changes which dialog the user sees.
     */
    public void onWithdrawClicked() {
        // 点击提现按钮
        final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.setEventId("1000000005");
        TrackEvent event = builder.build();
        ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);

        // 判断小部件有没有绑定
        if (WidgetManager.getInstance().isPinRequestSupported(requireContext())) {
            // 可以支持添加小部件, 先执行添加
            if (showBindPromptIfNeeded()) {
                ToastUtils.show("请先点击\"添加\"，再进行提现！");
                return;
            }
        }
        // Checks connectivity with the application context rather than the fragment's, so the
        // check does not depend on the host activity.
        Context context = ActivityTracker.getApplication();
        if (!NetworkInfo.isNetworkAvailable(context)) {
            ToastUtils.show(R.string.to_wd_network_error);
            return;
        }
        WithdrawItem entity = getSelectedItem();
        if (entity == null) {
            // 未选中提现项
            ToastUtils.show("请选择要提现的金额");
            return;
        }
        // With this class's defaults this gate always fails, so subclasses must override
        // isBalanceEnough() to reach the later steps.
        if (!isBalanceEnough()) {
            ActiveNotEnoughDialog.show(getFragmentManager(), 0);
            return;
        }

        if (!isSignInEnough()) {
            CheckInDialog.show(getFragmentManager(), entity.getDays(), entity.getId());
            return;
        }
        if (!isPlayTaskDone()) {
            WithdrawNotEnoughDialog.show(getFragmentManager());
            return;
        }
        if (!isActiveEnough()) {
            NotEnoughDialog.show(getFragmentManager());
            return;
        }
        // Login is checked only after the item checks have passed. A user who is not logged in is
        // sent to the login screen and must start the withdrawal again.
        if (!AddressHolder.getInstance().isLoggedIn()) {
            ToastUtils.show(R.string.to_wd_toast_login);
            ToWithdrawLoginActivity.start(getActivity());
            return;
        }
        // A play-task item needs a rewarded video first; submitWithdraw() then runs from onAdClosed
        // instead of here.
        if (isPlayTaskRequired(entity)) {
            // 需要前置条件
            requestRewardAd();
        } else {
            // 直接提交
            submitWithdraw();
        }
    }

    /**
     * Both conditions must hold: the SDK session must be logged in, and the item must be flagged
     * as a play task.
     */
    private boolean isPlayTaskRequired(WithdrawItem entity) {
        return WithdrawSdk.isLoggedIn() && entity.isPlayTask();
    }

    /**
     * Returns true, after requesting a home-screen widget with scene "3", only when that scene is
     * enabled and no widget has been added yet. Otherwise it returns false and the withdrawal
     * continues.
     */
    private boolean showBindPromptIfNeeded() {
        if (!WidgetManager.getInstance().isScene3Enabled()) {
            return false;
        }
        if (WidgetManager.getInstance().isWidgetAdded()) {
            return false;
        }
        WidgetManager.getInstance().addWidgetToHome(requireContext(), "3");
        return true;
    }

    /**
     * onConfirm does nothing, so the ad is triggered only through onDismiss. Any way of closing
     * the dialog leads toward the video.
     */
    private void requestRewardAd() {
        // 显示提示对话框
        WithdrawRewardTipsDialog.show(getFragmentManager(), new DialogListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onDismiss() {
                // Set before checking rewardAd so a load that completes later still shows the ad
                // through onAdEvent. Showing the ad clears it, so a later load only caches its ad.
                waitingForAd = true;
                if (rewardAd != null) {
                    showRewardAd();
                } else {
                    ToastUtils.show("准备中，请稍候...");
                }
            }
        });
    }

    /**
     * Both callers reach here only once rewardAd is set. The ad plays in the host activity, and
     * its close event then triggers submitWithdraw().
     */
    private void showRewardAd() {
        waitingForAd = false;
        if (rewardAd != null) {
            rewardAd.show(getActivity());
        }
    }

    /**
     * Runs either straight from onWithdrawClicked or from the ad's onAdClosed. In both cases it
     * reads the selection as it stands at that moment.
     */
    private void submitWithdraw() {
        final WithdrawItem entity = getSelectedItem();
        // Assumes an item is still selected when this runs; getSelectedItem() may return null
        // after the ad closes, which would throw here. State 3 skips the server call and goes
        // straight to onWithdrawSubmitted().
        if (3 == entity.getState()) {
            onWithdrawSubmitted();
        } else {
            // Sends the item id as a string, together with the user id and the item's task code.
            // The success data is not read; any success leads to onWithdrawSubmitted().
            ApiClient.getCpaConfig(String.valueOf(entity.getId()), AddressHolder.getInstance().getUserId(), entity.getTaskCode(), new ResponseCallback<String>() {
                @Override
                public void onSuccess(int code, String data) {
                    onSubmitSuccess(code, data);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // A failure shows the server's code and message along with the item, so the
                    // error dialog can refer to that item.
                    WithdrawErrorDialog.show(getFragmentManager(), code, msg, entity);
                }

                private void onSubmitSuccess(int code, String data) {
                    onWithdrawSubmitted();
                }
            });

        }
    }

    /**
     * Empty hook that subclasses can override to react once a withdrawal has gone through, whether
     * by state 3 or by server success.
     */
    protected void onWithdrawSubmitted() {

    }

    /**
     * Shows progress toward the selected item's requirement: level progress for type 1,
     * active-value progress for type 2, and nothing for other types. Texts from the withdraw
     * config, when present and non-empty, replace the string resources and are used as format
     * patterns. Progress is current/target as a float; for example, 3 of 10 gives 0.3.
     */
    protected void refreshConditionPanel() {
        WithdrawItem item = getSelectedItem();
        if (item == null || !isBalanceEnough()) {
            // 没选中或不支持时隐藏条件区域
            conditionDescLayout.setVisibility(View.GONE);
            return;
        }
        int type = item.getType();
        if (1 == type) {
            int current = WithdrawSdk.getCoinBalance();
            // A negative balance, a finished play task, or an item that is not the designated coin
            // task item each hide the panel. && binds tighter than ||, so the item comparison only
            // matters when coinTaskItem is set.
            if (current < 0 || isPlayTaskDone() || coinTaskItem != null && item != coinTaskItem) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            }

            int target = item.getLevelTarget();
            String curText;
            // A config pattern receives the current and target values in that order, matching the
            // resource string's arguments.
            if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().currentLevelText)) {
                curText = String.format(ConfigManager.getWithdrawConfig().currentLevelText, current, target);
            } else {
                curText = getString(R.string.to_wd_current_level, current, target);
            }
            String btnText;
            if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().goPlayGameText)) {
                btnText = ConfigManager.getWithdrawConfig().goPlayGameText;
            } else {
                btnText = getString(R.string.to_wd_go_play_game);
            }
            String tarText;
            if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().targetLevelText)) {
                tarText = String.format(ConfigManager.getWithdrawConfig().targetLevelText, target);
            } else {
                tarText = getString(R.string.to_wd_level_target, target);
            }
            targetConditionText.setText(tarText);
            currentConditionText.setText(curText);
            goPlayGameButton.setText(btnText);
            progressView.setCurrentPercent((float) current / target);
            conditionDescLayout.setVisibility(View.VISIBLE);
            // The tracking event fires every time the panel becomes visible, including each
            // selection change that re-shows it.
            final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
            builder.setEventId("1000000040");
            TrackEvent event = builder.build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        } else if (2 == type) {
            // Type 2 needs loaded active info. Because isActiveEnough() returns true here, this
            // panel stays hidden unless a subclass overrides it.
            if (checkInInfo == null || isActiveEnough() || checkInTaskItem != null && item != checkInTaskItem) {
                conditionDescLayout.setVisibility(View.GONE);
                return;
            }
            int current = checkInInfo.getCurrentActive();
            int target = item.getTarget();
            String curText;
            if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().currentActiveText)) {
                // The config pattern takes checkInInfo.getTargetActive() as its second argument,
                // while the resource fallback takes the item's target.
                curText = String.format(ConfigManager.getWithdrawConfig().currentActiveText, current, checkInInfo.getTargetActive());
            } else {
                curText = getString(R.string.to_wd_current_active, current, target);
            }
            String tarText;
            if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().targetActiveText)) {
                tarText = String.format(ConfigManager.getWithdrawConfig().targetActiveText, target);
            } else {
                tarText = getString(R.string.to_wd_active_target, target);
            }
            String btnText;
            if (ConfigManager.getWithdrawConfig() != null && !TextUtils.isEmpty(ConfigManager.getWithdrawConfig().goPlayGameText)) {
                btnText = ConfigManager.getWithdrawConfig().goPlayGameText;
            } else {
                btnText = getString(R.string.to_wd_go_play_game);
            }
            targetConditionText.setText(tarText);
            currentConditionText.setText(curText);
            goPlayGameButton.setText(btnText);
            progressView.setCurrentPercent((float) current / target);
            conditionDescLayout.setVisibility(View.VISIBLE);
            final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
            builder.setEventId("1000000040");
            TrackEvent event = builder.build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        } else {
            // 其他类型时隐藏条件区域
            conditionDescLayout.setVisibility(View.GONE);
        }

    }

    /**
     * DeviceInfo.isFastClick() drops rapid repeat taps before any branch runs, so a double tap
     * cannot start two withdrawals.
     */
    @Override
    public void onClick(View v) {
        if (DeviceInfo.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.tv_rules) {
            openRulesPage();
        } else if (v.getId() == R.id.btn_wd_now) {
            onWithdrawClicked();
        } else if (v.getId() == R.id.btn_check_in) {
            // Broadcasts "action_wd_exit" locally, then notifies the SDK callback when one is
            // registered, and finally records a tracking event.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));
            if (WithdrawSdk.callback != null) {
                WithdrawSdk.callback.onStart();
            }
            final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
            builder.setEventId("1000000036");
            TrackEvent event = builder.build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        } else if (v.getId() == R.id.btn_go_play_game) {
            // Sends the same local exit broadcast as the check-in button, but makes no SDK
            // callback.
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(new Intent("action_wd_exit"));

            final TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
            builder.setEventId("1000000039");
            TrackEvent event = builder.build();
            ApiClient.doDotAction(AddressHolder.getInstance().getUserId(), event, null);
        }
    }

    /**
     * Reads ConfigManager.config directly, so config must be non-null here. Nothing opens when the
     * rules URL is missing or empty.
     */
    private void openRulesPage() {
        WithdrawConfig config = ConfigManager.config.withdrawConfig;
        if (config != null && !TextUtils.isEmpty(config.withdrawRulesUrl)) {
            ToWebViewActivity.start(getActivity(), config.withdrawRulesUrl, getString(R.string.to_wd_rules));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.to_fragment_withdraw_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentLayout = view.findViewById(R.id.rl_content);
        // rl_content must declare a LayoutTransition, because getLayoutTransition() returns null
        // otherwise. The 250 ms duration animates the panel and bubble visibility changes.
        contentLayout.getLayoutTransition().setDuration(250);
        TextView coinText = view.findViewById(R.id.tv_wd_coins);
        coinText.setText(getString(R.string.to_wd_coins, WithdrawSdk.getCoinText()));
        Drawable coinDrawable = WithdrawSdk.getCoinDrawable();
        if (coinDrawable != null) {
            coinText.setCompoundDrawablesWithIntrinsicBounds(coinDrawable, null, null, null);
        }
        coinsRecycler = view.findViewById(R.id.rv_coins);
        checkInRecycler = view.findViewById(R.id.rv_check_in);
        checkInDaysText = view.findViewById(R.id.tv_check_in_days);
        checkInButton = view.findViewById(R.id.btn_check_in);
        checkInButton.setOnClickListener(this);
        checkInStatusText = view.findViewById(R.id.tv_check_in_status);
        checkInGoalText = view.findViewById(R.id.tv_check_in_goal);
        checkInDescLayout = view.findViewById(R.id.ll_check_in_desc);
        descTitleText = view.findViewById(R.id.tv_desc_title);
        descDetailText = view.findViewById(R.id.tv_desc_detail);
        arrowImage = view.findViewById(R.id.iv_arrow);
        conditionDescLayout = view.findViewById(R.id.rl_condition_desc);
        targetConditionText = view.findViewById(R.id.tv_target_condition);
        currentConditionText = view.findViewById(R.id.tv_current_condition);
        goPlayGameButton = view.findViewById(R.id.btn_go_play_game);
        goPlayGameButton.setOnClickListener(this);
        progressView = view.findViewById(R.id.progress_view);
        ImageView withdrawButton = view.findViewById(R.id.btn_wd_now);
        withdrawButton.setOnClickListener(this);
        view.findViewById(R.id.tv_rules).setOnClickListener(this);
        // Both loads start only after every view is bound, since their callbacks may update UI
        // state.
        loadCheckInInfo();
        loadRewardAd();
    }

    /**
     * A failed request is ignored, so checkInInfo stays null and type-2 panels stay hidden. The
     * isDetached() check skips parsing once the fragment has left its activity.
     */
    private void loadCheckInInfo() {
        ApiClient.getUserActiveValue(AddressHolder.getInstance().getUserId(), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String data) {
                onInfoLoaded(code, data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }


            private void onInfoLoaded(int code, String data) {
                if (isDetached()) return;
                checkInInfo = CheckInInfo.parse(data);
            }
        });
    }

    /**
     * Loads nothing without an SDK login and a non-empty token. The token doubles as the request
     * id.
     */
    private void loadRewardAd() {
        if (!WithdrawSdk.isLoggedIn() || TextUtils.isEmpty(WithdrawSdk.getToken())) {
            return;
        }
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        builder.setRequestId(WithdrawSdk.getToken());
        builder.setSlotId("激励视频-每日提现");
        AdRequest request = builder.build();
        AdSdk.getInstance().loadAd(getActivity(), request, new RewardVideoAdListener() {
            @Override
            public void onAdShow(ErrorInfo error, AdRecord info) {

            }

            @Override
            public void onAdEvent(RewardVideoAd ad, AdRecord info, boolean straight) {
                // Caches each delivered ad. If the tips dialog was already dismissed, the ad plays
                // at once.
                rewardAd = ad;
                if (waitingForAd) {
                    showRewardAd();
                }
            }

            @Override
            public void onAdVideoError(AdRecord info, ErrorInfo error) {

            }

            @Override
            public void onAdPlayEnd(AdRecord info) {

            }

            @Override
            public void onAdClick(AdRecord info) {

            }

            @Override
            public void onReward(AdRecord info) {

            }

            // Submission depends only on the ad closing; onReward does nothing here.
            @Override
            public void onAdClosed(AdRecord info) {
                submitWithdraw();
            }
        });
    }
}
