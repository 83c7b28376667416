/*
 * Fills the phone-credit header inherited from WithdrawHeadFragment with its banner, texts and
 * button label. It loads the first withdraw option for the fixed value 5 to show its amount, and
 * maps the card balance onto the progress bar. A tap is checked against that option's amount.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import android.view.View;

import app.api.model.ApiClient;
import app.api.model.OrderList;
import app.api.model.ResponseCallback;
import app.util.DeviceInfo;
import app.sdk.common.util.ToastUtils;
import runtime.core.tracker.account.AddressHolder;

import com.to.tosdk.R;

public class CardHeadFragment extends WithdrawHeadFragment {


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView.setImageResource(R.drawable.to_img_wd2_money_banner_phonecard);
        // A fixed count, 535, is formatted into the string.
        fakeSuccessText.setText(getString(R.string.to_wd2_fake_success, 535));
        titleText.setText(R.string.to_wd2_card_title);
        typeText.setText(R.string.to_wd2_card);
        withdrawNowButton.setText(R.string.to_wd2_get_card);
    }

    @Override
    protected void onViewsReady() {
        String userId = AddressHolder.getInstance().getUserId();
        // withdrawItem is assigned only here, from the first entry of the returned list, and
        // onClick depends on it.
        ApiClient.getWithdrawConfigList(AddressHolder.getInstance().getAppId(), userId,
                5, new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        // Once detached, getString would throw, so the update is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        String amountStr;
                        OrderList orderList = OrderList.parse(response);
                        if (orderList != null && orderList.items != null && !orderList.items.isEmpty()) {
                            withdrawItem = orderList.items.get(0);
                            amountStr = getString(R.string.to_wd_x_rmb, withdrawItem.getAmount());
                        } else {
                            // When the list is empty or unparseable, 100 is shown but withdrawItem
                            // stays unset, so clicks do nothing.
                            amountStr = getString(R.string.to_wd_x_rmb, "100");
                        }
                        // The same text goes into both amount fields.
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
    public void onInfoLoaded() {
        double balance = AddressHolder.getInstance().getCardBalance();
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
        // The balance is read at tap time and compared with the option's amount parsed from text.
        // For example, 20.0 against 30 shows the low-balance toast.
        double balance = AddressHolder.getInstance().getCardBalance();
        double cost = DeviceInfo.parseAmount(withdrawItem.getAmount());
        if (balance < cost) {
            ToastUtils.show("话费余额不足");
            return;
        }

    }
}
