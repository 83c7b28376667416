/*
 * Lists the seven days of phone-credit sign-in in a four-column grid and lets the user sign in for
 * the current day. loadData fetches the day list. applySignInList then either swaps this page for
 * CardAfterWeekFragment or copies the items into signInItems, which the adapter and signIn both
 * read. A tap on the check-in button submits the first item with status 1. On success it marks
 * that item 0, redraws its cell and broadcasts a user-info refresh.
 */
package com.to.withdraw2.activity.main;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.sdk.common.api.SignInItem;
import app.sdk.common.api.SignInList;
import app.util.AdConfig;
import app.util.DeviceInfo;
import app.sdk.common.util.ToastUtils;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;

import com.to.base.ui.widget.adapter.CommonAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     @description : 话费签到列表
 * </pre>
 */
public class CardContentFragment extends ContentBaseFragment implements View.OnClickListener {
    /**
     * These are cell labels by position. Their count of 7 is also the exact list size loadData
     * accepts, and the last index marks the wide cell.
     */
    private static final String[] DAY_TITLES = {"第一天", "第二天", "第三天", "第四天", "第五天", "第六天", "第七天"};

    /**
     * Passed to the adapter at construction and again in setData, and never reassigned. signIn
     * searches this same list.
     */
    private List<SignInItem> signInItems = new ArrayList<>();

    private CardAdapter adapter;

    @Override
    public void loadData() {
        ApiClient.getListPayCostConfig(new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String response) {
                // The response may arrive after the fragment has detached, and its fragment
                // manager is then gone.
                if (getActivity() == null) {
                    return;
                }
                SignInList signInList = SignInList.parse(response);
                // A list whose size is not 7 is dropped whole, so DAY_TITLES[position] in the
                // adapter cannot run past its end.
                if (signInList == null || signInList.items == null || signInList.items.size() != DAY_TITLES.length) {
                    return;
                }
                applySignInList(signInList.items);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Status 1 marks the day signIn will submit. When no item has it, this page is hidden and the
     * after-week page shown. Otherwise the after-week page is hidden and the list is refilled.
     */
    private void applySignInList(List<SignInItem> list) {
        boolean shouldHide = true;
        for (SignInItem item : list) {
            if (item.getStatus() == 1) {
                shouldHide = false;
                break;
            }
        }
        FragmentManager fm = getFragmentManager();
        CardAfterWeekFragment backup = (CardAfterWeekFragment) fm.findFragmentById(R.id.fragment_after_week);
        if (shouldHide) {
            // commitAllowingStateLoss lets the swap go through even when the response arrives
            // after the state has been saved.
            fm.beginTransaction().hide(this).show(backup).commitAllowingStateLoss();
            return;
        }
        fm.beginTransaction().hide(backup).commitAllowingStateLoss();
        // Cleared before refilling, so repeated loads replace the days instead of appending
        // duplicates.
        signInItems.clear();
        signInItems.addAll(list);
        adapter.setData(signInItems);
    }


    @Override
    public void initView() {
        titleText.setText(R.string.to_wd2_card_title2);
        titleText.setBackgroundResource(R.drawable.to_img_wd2_money_title_phonecard);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = AdConfig.dpToPx(9.0f);
        lp.leftMargin = lp.rightMargin = AdConfig.dpToPx(4.0f);
        recyclerView.setLayoutParams(lp);
        adapter = new CardAdapter(getContext(), R.layout.to_recycler_item_withdraw2_card, signInItems);
        // With four columns, days 1 to 4 fill row one. Days 5 and 6 take one cell each in row two,
        // and day 7 spans two cells, completing that row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == DAY_TITLES.length - 1 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        checkInButton.setVisibility(View.VISIBLE);
        checkInButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (DeviceInfo.isFastClick()) {
            return;
        }
        signIn();
    }

    /**
     * Days are signed in list order, because the first item with status 1 is taken. Nothing is
     * sent before the list has loaded or once no day has status 1.
     */
    private void signIn() {
        if (signInItems == null || signInItems.isEmpty()) {
            return;
        }
        SignInItem currentItem = null;
        for (SignInItem item : signInItems) {
            if (item.getStatus() == 1) {
                currentItem = item;
                break;
            }
        }
        if (currentItem == null) {
            return;
        }
        // Without user info, an empty open id is sent.
        String openId = "";
        if (AddressHolder.getInstance().getUserInfo() != null) {
            openId = AddressHolder.getInstance().getUserInfo().getOpenId();
        }
        final SignInItem tempItem = currentItem;
        // Sends the amount as text, the item's sign-in id and the fixed value 2.
        ApiClient.doCheckIn(AddressHolder.getInstance().getAppId(), openId,
                String.valueOf(currentItem.getAmount()), currentItem.getSignInId(), 2,
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(int code, String response) {
                        ToastUtils.show("成功签到");
                        // Setting status 0 locally means the next tap picks the following day
                        // without a reload. The item's index in signInItems limits the redraw to
                        // its one cell.
                        tempItem.setStatus(0);
                        int position = signInItems.indexOf(tempItem);
                        adapter.notifyItemChanged(position);
                        // 刷新用户信息
                        Intent intent = new Intent("action_refresh_user_ino");
                        LocalBroadcastManager.getInstance(ActivityTracker.getApplication()).sendBroadcast(intent);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }
                });
    }

    /**
     * Binds one day per cell. The status mark and the wide background both depend on the item and
     * its position.
     */
    class CardAdapter extends CommonAdapter<SignInItem> {

        public CardAdapter(Context context, int layoutId, List<SignInItem> list) {
            super(context, layoutId, list);
        }

        @Override
        public void convert(CommonViewHolder holder, SignInItem item, int position) {
            holder.setText(R.id.tv_amount, getString(R.string.to_wd_x_rmb, String.valueOf(item.getAmount())));
            holder.setText(R.id.tv_sign_in_day, DAY_TITLES[position]);

            ImageView imageView = holder.findView(R.id.iv_bg);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The last cell, which spans two columns, gets the wide background.
            imageView.setImageResource(position == DAY_TITLES.length - 1 ? R.drawable.to_img_wd2_money_signin_card_bg_b
                    : R.drawable.to_img_wd2_money_signin_card_bg);

            // The status mark shows for any status other than 1, which covers days already signed.
            // INVISIBLE keeps the cell's layout unchanged.
            holder.findView(R.id.iv_status).setVisibility(item.getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

}
