/*
 * Checks in Robolectric that PrizeDialog shows the prize text for status 1 and the miss text for
 * status 2 and removes itself when its button is tapped. It then checks that tapping
 * WithdrawSuccessDialog's button finishes the host activity and sends the local broadcast
 * "action_wd_exit". After each show or click the main looper is idled, so fragment transactions
 * and posted work have run before anything is asserted.
 */
package tosdk.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.to.tosdk.R;

import app.api.model.PrizeConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The prize dialog shows a prize or a miss and closes on tap; the feedback dialog's button leaves the wallet. */
@RunWith(RobolectricTestRunner.class)
public class LotteryAndFeedbackDialogsTest {

    @Test
    public void prizeAndFeedbackDialogsShowAndClose() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialogs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Indexed by status - 1. Status 1 expects the prize string filled with "Coins" and "50",
        // the same name and amount passed in the PrizeConfig. Status 2 expects the miss string.
        String[] expected = {activity.getString(R.string.to_wd_lottery_prize_content, "Coins", "50"),
                activity.getString(R.string.to_wd_lottery_miss)};
        for (int status = 1; status <= 2; status++) {
            PrizeDialog.show(fm, new PrizeConfig(1, status, null, "Coins", 50));
            // Without this idle the show transaction is still pending and findFragmentByTag would
            // return null.
            shadowOf(Looper.getMainLooper()).idle();
            View view = fm.findFragmentByTag("PrizeDialog").getView();
            assertEquals(expected[status - 1], ((TextView) view.findViewById(R.id.tv_prize_content)).getText().toString());
            view.findViewById(R.id.btn_receive).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Null here means the fragment was removed from the manager, not just hidden.
            assertNull(fm.findFragmentByTag("PrizeDialog"));
        }

        // A one-element array lets the anonymous receiver set the flag, since captured locals must
        // be effectively final.
        boolean[] exit = new boolean[1];
        // Registered before the click, so a broadcast sent through this LocalBroadcastManager
        // during the click is caught.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exit[0] = true;
            }
        }, new IntentFilter("action_wd_exit"));
        WithdrawSuccessDialog.show(fm);
        shadowOf(Looper.getMainLooper()).idle();
        fm.findFragmentByTag("WithdrawSuccessDialog").getView().findViewById(R.id.btn_earn_more).performClick();
        // Lets the posted broadcast delivery and the activity finish run before both flags are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(exit[0]);
    }
}
