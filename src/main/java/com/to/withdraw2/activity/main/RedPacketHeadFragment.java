/*
 * Fills the red-packet header inherited from WithdrawHeadFragment with its banner, texts and
 * button label. It shows the amount of the first withdraw option for the fixed value 6, and maps
 * the red-packet balance onto the progress bar. A tap opens the withdraw dialog for that option
 * when the balance covers its amount.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.View;

import app.api.model.ApiClient;
import app.api.model.OrderList;
import app.api.model.ResponseCallback;
import app.util.DeviceInfo;
import app.sdk.common.util.ToastUtils;
import app.withdraw.dialog.WithdrawRedPacketDialog;
import runtime.core.tracker.account.AddressHolder;

import com.to.tosdk.R;

public class RedPacketHeadFragment extends WithdrawHeadFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView.setImageResource(R.drawable.to_img_wd2_money_banner_hongbao);
        // A fixed count, 123, is formatted into the string.
        fakeSuccessText.setText(getString(R.string.to_wd2_fake_success, 123));
        titleText.setText(R.string.to_wd2_red_packet_title);
        typeText.setText(R.string.to_wd2_red_packet);
        withdrawNowButton.setText(R.string.to_wd2_exchange_now);
    }

    @Override
    protected void onViewsReady() {
        String userId = AddressHolder.getInstance().getUserId();
        ApiClient.getWithdrawConfigList(AddressHolder.getInstance().getAppId(), userId,
                6, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // Responses arriving after detach are dropped before getString is called.
                        if (getActivity() == null) {
                            return;
                        }
                        String amountStr;
                        OrderList orderList = OrderList.parse(response);
                        if (orderList != null && orderList.items != null && !orderList.items.isEmpty()) {
                            // The first returned option becomes the one every tap withdraws.
                            withdrawItem = orderList.items.get(0);
                            amountStr = getString(R.string.to_wd_x_rmb, withdrawItem.getAmount());
                        } else {
                            // When the list is empty, 100 is shown but withdrawItem stays null, so
                            // clicks are ignored.
                            amountStr = getString(R.string.to_wd_x_rmb, "100");
                        }
                        amountText.setText(amountStr);
                        amount2Text.setText(amountStr);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // empty
                    }
                });
    }

    @Override
    protected void onInfoLoaded() {
        double balance = AddressHolder.getInstance().getRedPacketBalance();
        balanceText.setText(getString(R.string.to_wd_x_rmb, String.valueOf(balance)));
        // 进度条换算
        float percent = (float) (balance / 100.0);
        progressView.setCurrentPercent(percent);
    }

    @Override
    public void onClick(View v) {
        if (withdrawItem == null) {
            return;
        }
        // Compared with the option's amount parsed from text. For example, 50.0 against 100 shows
        // the toast. 100.0 against 100 passes, since only a smaller balance blocks.
        double balance = AddressHolder.getInstance().getRedPacketBalance();
        double cost = DeviceInfo.parseAmount(withdrawItem.getAmount());
        if (balance < cost) {
            ToastUtils.show("红包余额不足");
            return;
        }
        // The dialog receives the chosen option itself.
        WithdrawRedPacketDialog.show(getFragmentManager(), withdrawItem);
    }
}
