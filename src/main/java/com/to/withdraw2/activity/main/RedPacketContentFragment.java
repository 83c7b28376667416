/*
 * Shows the red-packet withdraw options in a three-column grid and opens the withdraw dialog for
 * an option whose status is 0. loadData fetches the list for the fixed value 4, refills items in
 * place and redraws. It also registers a local receiver once, which calls loadData again whenever
 * an apply-success broadcast arrives. onDestroy removes that receiver.
 */
package com.to.withdraw2.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.model.ApiClient;
import app.api.model.OrderList;
import app.api.model.ResponseCallback;
import app.sdk.common.api.WithdrawItem;
import app.util.AdConfig;
import app.withdraw.dialog.WithdrawRedPacketDialog;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;

import com.to.base.ui.widget.adapter.CommonAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.base.ui.widget.adapter.OnItemClickListener;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class RedPacketContentFragment extends ContentBaseFragment
        implements OnItemClickListener<WithdrawItem> {

    private RedPacketAdapter adapter;
    /**
     * Handed to the adapter at creation and never reassigned. Responses clear and refill it.
     */
    private List<WithdrawItem> items = new ArrayList<>();

    private BroadcastReceiver refreshReceiver;

    @Override
    public void loadData() {
        String userId = AddressHolder.getInstance().getUserId();
        ApiClient.getWithdrawConfigList(
                AddressHolder.getInstance().getAppId(), userId, 4,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        OrderList orderList = OrderList.parse(response);
                        // There is no size check here, so an empty list simply clears the grid.
                        // The adapter guard drops responses that arrive before initView.
                        if (orderList == null || orderList.items == null || adapter == null) {
                            return;
                        }
                        items.clear();
                        items.addAll(orderList.items);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // empty
                    }
                });
        // Registering from loadData makes the receiver exist after the first load. Its null guard
        // stops the reloads it triggers from registering more receivers.
        registerRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        // 只注册一次，loadData 每次刷新都会走到这里
        if (refreshReceiver != null) {
            return;
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
        IntentFilter filter = new IntentFilter("action_wd_apply_success");
        // It is registered with the process-wide manager, so broadcasts still reload the list
        // while this page is hidden. Removal happens only in onDestroy.
        LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onItemClick(int position, WithdrawItem item) {
        // Only status 0 opens the dialog. Taps on items marked done or checking do nothing.
        if (item.getStatus() == 0) {
            WithdrawRedPacketDialog.show(getFragmentManager(), item);
        }
    }


    @Override
    public void initView() {
        titleText.setText(R.string.to_wd2_red_packet_title2);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = AdConfig.dpToPx(9.0f);
        // Side margins of 14 dp, versus 4 dp on the card page.
        lp.leftMargin = lp.rightMargin = AdConfig.dpToPx(14.0f);
        recyclerView.setLayoutParams(lp);
        adapter = new RedPacketAdapter(getContext(), R.layout.to_recycler_item_withdraw2_red_packet, items);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The shared check-in button has no use on this page, so GONE also removes its space.
        checkInButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when loadData never ran, for example if the view was never created.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityTracker.getApplication())
                    .unregisterReceiver(refreshReceiver);
        }
    }

    class RedPacketAdapter extends CommonAdapter<WithdrawItem> {

        public RedPacketAdapter(Context context, int layoutId, List<WithdrawItem> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(CommonViewHolder holder, WithdrawItem item, int position) {
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, item.getAmount()));
            // -1 means no image. Status 2 shows done, status 0 shows nothing, and any other status
            // shows checking.
            int resId = -1;
            if (item.getStatus() == 2) {
                resId = R.drawable.to_img_wd2_money_withdraw_done;
            } else if (item.getStatus() != 0) {
                resId = R.drawable.to_img_wd2_money_withdraw_checking;
            }
            ImageView imageView = holder.findView(R.id.iv_status);
            if (resId == -1) {
                // Holders are reused, so the image is cleared explicitly. Otherwise a recycled
                // cell would keep the previous item's mark.
                imageView.setImageDrawable(null);
            } else {
                imageView.setImageResource(resId);
            }
        }
    }

}
