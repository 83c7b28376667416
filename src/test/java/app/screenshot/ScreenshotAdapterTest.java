/*
 * Checks ScreenshotAdapter's notifications against its data. A registered observer keeps its own
 * item count from insert and remove events and asserts that every change range fits inside that
 * count. Three paths are added one by one, idling the main looper between adds. The first item's
 * delete button is then clicked with a listener that records the deleted path, and the count, the
 * margin and the add icons are checked afterwards.
 */
package app.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The feedback screenshot row takes three, then deletes one, and tells RecyclerView each step rightly. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotAdapterTest {

    @Test
    public void addsThreeAndDeletesOneWithConsistentNotifications() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ScreenshotAdapter adapter = new ScreenshotAdapter(activity, null);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The count RecyclerView works out from the notifications must be the adapter's own.
        int[] count = {adapter.getItemCount()};
        // Registered after setAdapter, so count starts from the adapter's own initial count and is
        // changed only by later notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                count[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                count[0] -= itemCount;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // A change range past the observed count would make RecyclerView rebind positions
                // it does not hold.
                assertTrue(positionStart + itemCount <= count[0]);
            }
        });
        for (String path : new String[]{"/a.png", "/b.png", "/c.png"}) {
            adapter.addItem(path);
            // After each add the observed count must equal getItemCount, so the notifications
            // match the data at every step.
            assertEquals(adapter.getItemCount(), count[0]);
            // Idling lets layout and any posted updates finish before the next add.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // With three screenshots the row shows three children, and the third child's add icon is
        // invisible.
        assertEquals(3, list.getChildCount());
        assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.iv_add).getVisibility());

        List<String> deleted = new ArrayList<>();
        adapter.setListener(new ScreenshotAdapter.ScreenshotListener() {
            @Override
            public void onAddClicked() {
            }

            @Override
            public void onItemDeleted(String path) {
                deleted.add(path);
            }
        });
        ShadowSystemClock.advanceBy(Duration.ofDays(1)); // past any earlier click's fast-click window
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals("[/a.png]", deleted.toString());
        // getSize, now 2, counts the screenshots, while the observed count stays 3, so the
        // notifications after the delete leave the row at three items.
        assertEquals(2, adapter.getSize());
        assertEquals(3, count[0]);
        // After idling, the first remaining item has no left margin and position 2 shows its add
        // icon again.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(0, ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_add).getVisibility());
    }
}
