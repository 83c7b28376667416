/*
 * Drives the example host through its screens in one Robolectric test, with native graphics so
 * views draw into real bitmaps. tour steps the launcher through the statement, the splash and the
 * hand-off, then opens the withdraw and records screens from the main screen's buttons. Each step
 * waits with waitFor, which advances the main looper until a condition holds, then show prints the
 * visible texts and writes a PNG. A started activity is not launched on its own here: each one is
 * built from the Intent its starter recorded.
 */
package com.to.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.to.tosdk.R;
import com.to.withdraw.activity.ToWithdrawRecordListActivity;
import com.to.withdraw.activity.main.ToWithdrawMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The example host as a user runs it: the launcher shows the statement, the user agrees, the splash
 * ad shows and ends, and the main screen opens; from there the withdraw screen and the withdraw
 * records. Prints what each screen
 * shows and writes a PNG of each under target/example/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleTour {

    @Test
    public void tour() throws Exception {
        // The user has granted the SDK's permissions before, so the launcher asks for none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start, resume and visible, so the launcher can post its statement
        // dialog, which is then found by tag.
        ExampleLauncherActivity launcher = Robolectric.buildActivity(ExampleLauncherActivity.class).setup().get();
        DialogFragment statement = waitForDialog(launcher, "AppStatementDialog");
        show("statement", statement.getDialog().getWindow().getDecorView());

        // The splash begins only after agreeing; the wait below passes once the splash container
        // holds a view.
        statement.getDialog().findViewById(R.id.btn_agree).performClick();
        ViewGroup container = launcher.findViewById(R.id.splash_container);
        waitFor(() -> container.getChildCount() > 0);
        show("splash", launcher.getWindow().getDecorView());

        // The splash ad ends after its time; the launcher then opens the host's main screen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The launcher finishing marks that it has moved on; the Intent it started, for
        // ExampleMainActivity in onGoNext, is then built as a real activity.
        waitFor(launcher::isFinishing);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(ExampleMainActivity.class, next).setup().get();
        show("main", main.getWindow().getDecorView());

        click(main, "提现");
        // getNextStartedActivity takes the recorded Intent off the queue, so each tap's Intent is
        // read right after that tap.
        Activity withdraw = Robolectric.buildActivity(ToWithdrawMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView coins = withdraw.findViewById(R.id.rv_coins);
        // The withdraw screen counts as ready once its coin list has an adapter with at least one
        // row.
        waitFor(() -> coins.getAdapter() != null && coins.getAdapter().getItemCount() > 0);
        show("withdraw", withdraw.getWindow().getDecorView());
        click(main, "提现记录");
        Activity records = Robolectric.buildActivity(ToWithdrawRecordListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // With no records, the wait passes once the no-records view is visible.
        waitFor(() -> records.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        show("records", records.getWindow().getDecorView());
    }

    /** Taps the host's button with this text. */
    private static void click(Activity activity, String text) {
        // findViewsWithText matches any text that contains the query, ignoring case, so the exact
        // comparison below keeps "提现" from also tapping "提现记录" and "红包提现".
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (text.equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
    }

    private static DialogFragment waitForDialog(FragmentActivity activity, String tag) throws Exception {
        // Waits until a fragment has been added under this tag, then returns it cast to a dialog
        // fragment.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the main looper, letting its clock follow real time, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 rounds of a 10 ms sleep plus 10 ms of looper time, about 15 seconds; the
        // sleep lets background threads progress and post their results to the main looper.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // A last idle runs the tasks already due, so the check below sees their effects even when
        // the loop stopped early.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the screen did not get there in time");
        }
    }

    private static void show(String name, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + name + "] " + String.join(" | ", texts));
        // A window that was never laid out has width 0, and a bitmap cannot be 0 wide, so the view
        // is measured at 1080 wide and at most 1920 tall, then laid out at that size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the PNGs land in target/example/ under
        // wherever the run starts.
        File file = new File("target/example/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view returns before its children are visited, so none of their text is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are flattened so that each screen prints on a single line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
