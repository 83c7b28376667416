/*
 * Shared base for the withdraw page heads. Once the head layout is inflated, it looks up the head
 * views, routes the withdraw-now button to the subclass's onClick, and calls onViewsReady and then
 * onInfoLoaded. While the view exists, a local broadcast receiver refetches the system user info
 * on either of two actions. It stores any parsed info in AddressHolder and runs onInfoLoaded
 * again, so the subclass redraws from the fresh values. onDestroyView unregisters the receiver, so
 * each onViewCreated is paired with one unregister.
 */
package com.to.withdraw2.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.sdk.common.api.UserInfo;
import app.sdk.common.api.WithdrawItem;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;

import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

/**
 * Base of the page heads: binds the head views, then lets the subclass load its withdraw item
 * (onViewsReady) and draw the balance, now and whenever the user info is loaded again.
 */
public abstract class WithdrawHeadFragment extends Fragment implements View.OnClickListener {
    protected ImageView bannerView;
    protected TextView fakeSuccessText;
    protected TextView titleText;
    protected TextView typeText;
    protected TextView withdrawNowButton;
    protected TextView amountText;
    protected TextView amount2Text;
    protected TextView balanceText;
    protected ProgressView progressView;
    /** The head's withdraw item; null until it has loaded. */
    protected WithdrawItem withdrawItem;

    /**
     * Created anew in each onViewCreated, and unregistered in the matching onDestroyView.
     */
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_head, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = view.findViewById(R.id.iv_banner);
        fakeSuccessText = view.findViewById(R.id.tv_fake_success);
        titleText = view.findViewById(R.id.tv_title);
        typeText = view.findViewById(R.id.tv_type);
        withdrawNowButton = view.findViewById(R.id.btn_wd_now);
        amountText = view.findViewById(R.id.tv_amount);
        amount2Text = view.findViewById(R.id.tv_amount2);
        balanceText = view.findViewById(R.id.tv_balance);
        progressView = view.findViewById(R.id.progress_view);
        // The fragment is the listener, but onClick is not implemented here, so each subclass must
        // supply it.
        withdrawNowButton.setOnClickListener(this);
        // The subclass sets up its item first, so the first onInfoLoaded can already use it
        // together with whatever AddressHolder holds.
        onViewsReady();
        onInfoLoaded();
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadUserInfo();
            }
        };
        // Both actions lead to the same refetch, and each string must equal the one the sender
        // broadcasts.
        IntentFilter filter = new IntentFilter("action_refresh_user_ino");
        filter.addAction("action_wd_apply_success");
        // Registered on the application's LocalBroadcastManager, so only broadcasts sent through
        // that same manager reach it.
        LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).registerReceiver(refreshReceiver, filter);
    }

    private void loadUserInfo() {
        ApiClient.getSysUserInfo(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                UserInfo userInfo = UserInfo.parse(response);
                // A response that does not parse leaves the stored info unchanged, yet
                // onInfoLoaded below still runs.
                if (userInfo != null) {
                    AddressHolder.getInstance().setUserInfo(userInfo);
                }
                // The answer can arrive after the fragment has left its activity, and in that case
                // the redraw is skipped.
                if (getActivity() != null) {
                    onInfoLoaded();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).unregisterReceiver(refreshReceiver);
    }

    protected abstract void onViewsReady();

    protected abstract void onInfoLoaded();
}
