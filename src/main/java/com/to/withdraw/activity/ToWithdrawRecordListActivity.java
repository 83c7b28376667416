/*
 * Shows the withdrawal records for the current AddressHolder user id in a vertical list, fetched
 * one page at a time. onCreate builds the adapter over the records list and then calls
 * loadRecords. Each successful page is appended to that list and the adapter is refreshed. The
 * next page is then requested from inside the response callback, so pages arrive strictly one
 * after another. The page counter is the only paging state. A first-page failure with code 100015
 * shows the empty-state text instead of rows.
 */
package com.to.withdraw.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import runtime.core.tracker.account.AddressHolder;
import app.api.model.ApiClient;
import app.api.model.RecordList;
import app.api.model.ResponseCallback;
import app.api.model.WithdrawRecord;
import app.util.AdConfig;
import app.util.StatusBarHelper;

import com.to.base.ui.widget.adapter.CommonAdapter;
import com.to.base.ui.widget.adapter.CommonViewHolder;
import com.to.tosdk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToWithdrawRecordListActivity extends BaseWithdrawActivity implements View.OnClickListener {
    /**
     * Handed to the adapter in onCreate; handleRecords appends each page here before notifying the
     * adapter, so rows keep the order the pages arrived in.
     */
    private List<WithdrawRecord> records = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * Next page to request, starting at 1. Trace: pages 1 and 2 return rows and page 3 returns
     * none, so two requests add rows and page stays at 3.
     */
    private int page = 1;
    private TextView noRecordsView;
    private RecyclerView recyclerView;

    /**
     * Opens the list from the given activity with no extras; each new screen starts again from
     * page 1 with an empty list.
     */
    public static void start(Activity from){
        Intent intent = new Intent(from, ToWithdrawRecordListActivity.class);
        from.startActivity(intent);
    }

    // Loads the current page; every successfully parsed page requests the next one.
    private void loadRecords() {
        ApiClient.getWithdrawList(AddressHolder.getInstance().getAppId(),
                AddressHolder.getInstance().getUserId(), page, new ResponseCallback<String>(){

                    @Override
                    public void onSuccess(int responseCode, String data) {
                        handleRecords(responseCode, data);
                    }

                    @Override
                    public void onFailure(int responseCode, String message) {
                        // Only a first-page failure with this code shows the empty-state text. Any
                        // other failure, or one on a later page, leaves the list unchanged and
                        // sends no further request, so paging stops there.
                        if(page == 1 && 100015 == responseCode){
                            noRecordsView.setVisibility(View.VISIBLE);
                        }
                    }

                    public void handleRecords(int responseCode, String data) {
                        RecordList recordList = RecordList.parse(data);
                        if(recordList != null && recordList.items != null && !recordList.items.isEmpty() && adapter != null){
                            records.addAll(recordList.items);
                            adapter.notifyDataSetChanged();
                            // The page advances only after a parsed page with rows; an empty page
                            // (after the last), a null parse or null items stops paging.
                            page++;
                            loadRecords();
                        }
                    }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.iv_back){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_record_list);
        StatusBarHelper.setTitleBar(this, Color.TRANSPARENT, findViewById(R.id.fl_title));
        findViewById(R.id.iv_back).setOnClickListener(this);
        noRecordsView = findViewById(R.id.tv_no_records);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One formatter is built per screen and reused by every bind; Locale.US keeps the digits
        // and separators fixed whatever the device language.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        adapter = new CommonAdapter<WithdrawRecord>(this, R.layout.to_recycler_item_withdraw_record, records){

            @Override
            public void convert(CommonViewHolder holder, WithdrawRecord withdrawRecord, int position) {
                // The first row gets 28dp of top padding and every other row 12dp. It is set on
                // each bind because a recycled view that last showed row 0 would otherwise keep
                // the larger padding.
                int verticalPadding = AdConfig.dpToPx(position == 0 ? 28.0F : 12.0F);
                View itemView = holder.itemView;
                itemView.setPadding(itemView.getPaddingLeft(), verticalPadding,
                        itemView.getPaddingRight(), itemView.getPaddingBottom());
                // getApplyTime is taken as milliseconds since the epoch, as Date requires, and
                // printed in the device's default time zone.
                String timestamp = sdf.format(new Date(withdrawRecord.getApplyTime()));
                holder.setText(R.id.tv_timestamp, timestamp);
                // Order id and income fill the format arguments of their string resources, while
                // the status name is shown exactly as the record returns it.
                holder.setText(R.id.tv_serial_num, ToWithdrawRecordListActivity.this.getString(
                        R.string.to_wd_apply_serial_num, withdrawRecord.getOrderId()));
                holder.setText(R.id.tv_cash_amount, ToWithdrawRecordListActivity.this.getString(
                        R.string.to_wd_plus_x_rmb, withdrawRecord.getIncome()));
                holder.setText(R.id.tv_status, withdrawRecord.getOrderStatusName());
            }
        };
        recyclerView.setAdapter(adapter);
        loadRecords();
    }
}
