/*
 * Hosts the withdrawal home screen: a ViewPager with a single MainFragment page, driven by a
 * custom TabLayout. onCreate wires the tabs to the pager and sets the adapter. It then moves to
 * the page named by the intent extra, registers an in-process exit receiver and reports an open
 * event through ApiClient.doDotAction. Back presses and the exit broadcast both go through finish,
 * which notifies the static WithdrawSdk.callback of a cancel. onDestroy clears that callback and
 * unregisters the receiver.
 */
package com.to.withdraw.activity.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import runtime.core.tracker.account.AddressHolder;
import app.api.model.ApiClient;
import app.api.model.TrackEvent;
import app.util.StatusBarHelper;
import tosdk.core.WithdrawSdk;

import com.to.tosdk.R;
import com.to.withdraw.activity.BaseWithdrawActivity;
import com.to.withdraw.activity.main.fragment.MainFragment;
import com.to.withdraw.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ToWithdrawMainActivity extends BaseWithdrawActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private BroadcastReceiver exitReceiver;

    public static void start(Activity from) {
        from.startActivity(new Intent(from, ToWithdrawMainActivity.class));
    }

    /**
     * Reads extra_page_index, defaulting to 0. ViewPager clamps the index to its page count, so
     * with one page an index of 1 still shows page 0. Before an adapter is set the call has no
     * effect, which is why onCreate runs it after setAdapter.
     */
    private void selectPage(Intent intent) {
        int pageIndex = intent.getIntExtra("extra_page_index", 0);
        if(viewPager != null){
            viewPager.setCurrentItem(pageIndex);
        }
    }

    private void registerExitReceiver() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, so a local
        // action_wd_exit broadcast closes this screen and the overridden finish then reports a
        // cancel.
        exitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,
                new IntentFilter("action_wd_exit"));
    }

    private void unregisterExitReceiver(){
        // exitReceiver is null only when registerExitReceiver never ran, and the check keeps that
        // case from unregistering nothing.
        if(exitReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        }
    }

    /**
     * Every exit path through finish notifies WithdrawSdk.callback.onCancel; the callback is
     * cleared only in onDestroy, once the screen is finishing.
     */
    @Override
    public void finish() {
        super.finish();
        if(WithdrawSdk.callback != null){
            WithdrawSdk.callback.onCancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the overridden finish so the cancel callback fires, the same as
        // for the exit broadcast.
        finish();
    }

    /**
     * Holds one MainFragment created together with the adapter, so getCount is 1 and getItem
     * accepts only position 0.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(new MainFragment());
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_withdraw_main);
        StatusBarHelper.setTitleBar(this, Color.TRANSPARENT, null);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        tabLayout.setupViewPager(viewPager);
        tabLayout.setOnTabClickListener(new TabLayout.OnTabClickListener() {
            @Override
            public void onTabSelected(int position) {
                TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
                // Tab 0 reports event 1000000002 and any other tab reports 1000000003; null is
                // passed as the response callback, so the result is not observed.
                builder.setEventId(position == 0 ? "1000000002" : "1000000003");
                TrackEvent tabEvent = builder.build();
                ApiClient.doDotAction(AddressHolder.getInstance().getAppUserId(), tabEvent, null);
            }
        });
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        selectPage(getIntent());
        registerExitReceiver();

        // The open event is sent on each onCreate, so a screen recreated after a rotation reports
        // it again.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.setEventId("1000000001");
        TrackEvent dotEvent = builder.build();
        ApiClient.doDotAction(AddressHolder.getInstance().getAppUserId(), dotEvent, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(WithdrawSdk.callback != null && isFinishing()){
            // Clears the static callback so it does not outlive this screen; a screen recreated
            // by a rotation keeps it.
            WithdrawSdk.callback = null;
        }
        // The receiver is unregistered on every destroy, including recreation, because each
        // onCreate registers a new one.
        unregisterExitReceiver();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running screen reselects the page from its extra without
        // rebuilding the pager or its adapter.
        selectPage(intent);
    }
}
