package com.to.withdraw.activity.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.api.model.ApiClient;
import app.api.model.OrderList;
import app.api.model.ResponseCallback;
import app.sdk.common.api.WithdrawItem;
import app.sdk.common.util.ToastUtils;
import app.util.DeviceInfo;
import runtime.core.tracker.account.AddressHolder;
import tosdk.core.WithdrawSdk;

import com.to.base.ui.widget.adapter.CommonAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;
import com.to.withdraw.activity.main.WithdrawContentFragment;

import java.util.List;

/**
 * The withdraw page of the main screen. It fills the coin and check-in lists from the server's
 * withdraw items (getWithdrawConfigList type 1; an item that needs sign-in days is a check-in
 * item) and gates a withdraw by the host's coins, the sign-in days, the level and the activity.
 */
public class MainFragment extends WithdrawContentFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both grids are three columns wide; the true flag marks this adapter as the coin list, so
        // it highlights by selectedCoinIndex.
        coinsAdapter = new ItemAdapter(getContext(), coinItems, true);
        coinsAdapter.setOnItemClickListener(coinClickListener);
        coinsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        coinsRecycler.setAdapter(coinsAdapter);
        checkInAdapter = new ItemAdapter(getContext(), checkInItems, false);
        checkInAdapter.setOnItemClickListener(checkInClickListener);
        checkInRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        checkInRecycler.setAdapter(checkInAdapter);
        loadItems();
    }

    private void loadItems() {
        // A failed request leaves the lists and the selections as they were.
        ApiClient.getWithdrawConfigDefault(AddressHolder.getInstance().getAppId(),
                AddressHolder.getInstance().getUserId(), new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String data) {
                        OrderList orderList = OrderList.parse(data);
                        // A reply that does not parse, or one that arrives after the view is gone,
                        // is dropped before the lists are touched.
                        if (orderList == null || orderList.items == null || getView() == null) {
                            return;
                        }
                        // The lists are refilled in place, as the adapters hold them; a reload
                        // keeps the order, so the selections stay valid.
                        coinItems.clear();
                        checkInItems.clear();
                        // Any item needing at least one sign-in day goes to the check-in list; all
                        // others cost coins.
                        for (WithdrawItem item : orderList.items) {
                            (item.getDays() > 0 ? checkInItems : coinItems).add(item);
                        }
                        coinsAdapter.notifyDataSetChanged();
                        checkInAdapter.notifyDataSetChanged();
                        showCheckInState();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /** The sign-in days and the next check-in goal not reached yet (the items go by days). */
    private void showCheckInState() {
        // This is 0 until the user info has loaded.
        int days = AddressHolder.getInstance().getSignInDays();
        checkInDaysText.setText(getString(R.string.to_wd_already_check_in_days, days));
        // This takes the first item in list order with more days than signed. With 3 days and
        // items of 2, 5 and 7 days, it picks 5 and shows 2 days to go.
        WithdrawItem next = null;
        for (WithdrawItem item : checkInItems) {
            if (item.getDays() > days) {
                next = item;
                break;
            }
        }
        // Either every goal is reached or there are no check-in items.
        if (next == null) {
            checkInStatusText.setText(R.string.to_wd_check_in_goal_3);
            checkInGoalText.setText("");
        } else {
            checkInStatusText.setText(getString(R.string.to_wd_check_in_goal_1, next.getDays() - days));
            checkInGoalText.setText(getString(R.string.to_wd_check_in_goal_2, next.getAmount()));
        }
    }

    private static long coinsOf(WithdrawItem item) {
        // The parsed amount is turned into coins at coinRate and rounded to the nearest coin. At a
        // rate of 10000, an amount of 0.3 costs 3000.
        return Math.round(DeviceInfo.parseAmount(item.getAmount()) * WithdrawSdk.coinRate);
    }

    /** A coin item costs its amount in the host's coins; a check-in item costs none. */
    @Override
    protected boolean isBalanceEnough() {
        WithdrawItem item = getSelectedItem();
        // No selection never blocks here; the other checks follow the same rule.
        return item == null || item.getDays() > 0 || WithdrawSdk.getCoinBalance() >= coinsOf(item);
    }

    /** The sign-in days an item needs. */
    @Override
    protected boolean isSignInEnough() {
        WithdrawItem item = getSelectedItem();
        return item == null || AddressHolder.getInstance().getSignInDays() >= item.getDays();
    }

    /** The level a type 1 item needs, counted as the level panel shows it. */
    @Override
    protected boolean isPlayTaskDone() {
        WithdrawItem item = getSelectedItem();
        return item == null || item.getType() != 1 || WithdrawSdk.getCoinBalance() >= item.getLevelTarget();
    }

    /** The activity a type 2 item needs, counted as the activity panel shows it. */
    @Override
    protected boolean isActiveEnough() {
        WithdrawItem item = getSelectedItem();
        // && binds tighter than ||, so a type 2 item fails until checkInInfo has loaded.
        return item == null || item.getType() != 2
                || checkInInfo != null && checkInInfo.getCurrentActive() >= item.getTarget();
    }

    /** The server took the withdraw: the item shows under review. */
    @Override
    protected void onWithdrawSubmitted() {
        // This relies on the selection still being set when the submit returns. The reload then
        // brings the new status.
        ToastUtils.show(getString(R.string.to_wd_x_rmb_already_apply, getSelectedItem().getAmount()));
        loadItems();
    }

    class ItemAdapter extends CommonAdapter<WithdrawItem> {
        private final boolean coins;

        ItemAdapter(Context context, List<WithdrawItem> items, boolean coins) {
            super(context, R.layout.to_recycler_item_withdraw_item, items);
            this.coins = coins;
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawItem item, int position) {
            // Each list keeps its own selected index, so one item can be highlighted in each grid.
            holder.itemView.setSelected(position == (coins ? selectedCoinIndex : selectedCheckInIndex));
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, item.getAmount()));
            holder.setText(R.id.tv_desc, coins
                    ? getString(R.string.to_wd_x_coins, String.valueOf(coinsOf(item)), WithdrawSdk.getCoinText())
                    : getString(R.string.to_wd_check_in_x_days, item.getDays()));
            // 0 open, 2 done, else under review.
            holder.setText(R.id.tv_status, item.getStatus() == 0 ? ""
                    : getString(item.getStatus() == 2 ? R.string.to_wd_done : R.string.to_wd_reviewing));
        }
    }
}
