/*
 * Builds the host's main screen in code: a vertical LinearLayout with the app name as its title
 * and one button each for the withdraw screen, the withdraw records and the red-packet withdraw
 * screen, each button opening that SDK activity through its static start method. After the layout
 * is set, it gives WithdrawSdk the host's coin name, icon and rate.
 */
package com.to.example;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawRecordListActivity;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;
import com.to.withdraw2.activity.main.ToWithdraw2MainActivity;

import tosdk.core.WithdrawSdk;

/** The example host's main screen: a button per SDK screen a host opens. */
public class ExampleMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(20);
        layout.addView(title);
        addButton(layout, "提现", () -> ToWithdrawMainActivity.start(this));
        addButton(layout, "提现记录", () -> ToWithdrawRecordListActivity.start(this));
        addButton(layout, "红包提现", () -> ToWithdraw2MainActivity.start(this, 0, null));
        setContentView(layout);
        // The host's coin: its name, the SDK's default icon, 10000 coins to 1 yuan; the widget follows.
        WithdrawSdk.getInstance().updateLocation("金币", -1, 10000f);
    }

    /**
     * Adds a button below the views already in the layout, and runs the given action on each
     * click.
     */
    private void addButton(LinearLayout layout, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        layout.addView(button);
    }
}
