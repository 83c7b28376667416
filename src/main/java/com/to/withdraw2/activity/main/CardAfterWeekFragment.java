/*
 * Shows the phone-credit sign-in progress page, which CardContentFragment swaps in for its list
 * when no day is left to sign. It inflates its layout, writes the accumulated sign-in day count
 * from AddressHolder into the title, and fills a progress bar toward fifteen days.
 */
package com.to.withdraw2.activity.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.to.tosdk.R;
import com.to.withdraw.widget.ProgressView;

import runtime.core.tracker.account.AddressHolder;

/**
 * <pre>
 *     @description : 话费签到，满一周后显示的页面
 * </pre>
 */
public class CardAfterWeekFragment extends Fragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.to_fragment_withdraw2_content_after_week, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取累计签到天数
        int days = AddressHolder.getInstance().getSignInDays();
        ((TextView) view.findViewById(R.id.tv_sign_in_day))
                .setText(getString(R.string.to_wd2_sign_in_15_days, days));
        // The bar is full at 15 days. For example, 6 days gives 6 / 15 = 0.4 and 20 days gives 1.
        // The float cast keeps the division from truncating to 0.
        float percent = days >= 15 ? 1 : (float) days / 15;
        ((ProgressView) view.findViewById(R.id.progress_view)).setCurrentPercent(percent);

        view.findViewById(R.id.btn_check_in).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }
}
