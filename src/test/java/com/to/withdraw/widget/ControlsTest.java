/*
 * Builds custom views from AttributeSets made with Robolectric's builder, just as inflation would
 * pass them, places them in a bare activity on a fixed 360x640dp xhdpi screen, and checks their
 * results as the main-looper clock is moved forward. The first test puts several views into one
 * column, steps the clock frame by frame and renders the decor view to a bitmap to read pixels and
 * sizes. The turntable test spins to three chosen sectors in turn and checks where the wheel stops
 * and what its listener heard. The carousel test reads the shown text at each flip interval.
 */
package com.to.withdraw.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.to.adsdk.NativeDecorateLayout;
import com.to.adsdk.adwrap.nativead.render.view.DownloadAdBtnLay;
import com.to.base.ui.widget.RoundRelativeLayout;
import com.to.base.ui.widget.SimplePercentFrameLayout;
import com.to.base.ui.widget.WaveTextView;
import com.to.tosdk.R;

import app.screenshot.TextItemFactory;
import sdk.lib.common.model.PrizeItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The controls built from XML attributes (as a layout inflates them), drawn, spun and flipped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ControlsTest {
    /**
     * Holds the PNG files written for prize icons; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Takes alternating attribute resource ids and string values; a non-Integer id throws
     * ClassCastException, and an odd count reads past the end of the array.
     */
    private AttributeSet attrs(Object... pairs) {
        AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private int dp(float dp) {
        // On the xhdpi screen the density is 2, so for example dp(48) is 96 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    private TextView label(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(dp(12), dp(8), dp(12), dp(8));
        return tv;
    }

    /**
     * Writes a 40x40 PNG of one colour and returns its path, which prize items take as their icon.
     */
    private String png(int color) throws Exception {
        File file = tmp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private Bitmap draw() {
        View decor = activity.getWindow().getDecorView();
        // Uses the decor view's current size, so the content has to be laid out first
        // (setContentView and an idle); a width of zero would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void viewsDrawTheirState() throws Exception {
        ShadowChoreographer.setPaused(true); // animations move with the clock, not to their end at once
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int match = ViewGroup.LayoutParams.MATCH_PARENT, wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        // A 20dp corner is 40 px here, which leaves the pixel one in from the top-left corner
        // outside the rounded shape.
        RoundRelativeLayout round = new RoundRelativeLayout(activity, attrs(R.attr.to_round_corner, "20dp"));
        round.setBackgroundColor(0xFF1E88E5);
        round.addView(label("RoundRelativeLayout"));
        root.addView(round, match, dp(48));
        // The value 8 makes the height one eighth of the width, as the later assertion checks.
        SimplePercentFrameLayout percent = new SimplePercentFrameLayout(activity, attrs(R.attr.v_proportion, "8"));
        percent.setBackgroundColor(0xFF43A047);
        percent.addView(label("SimplePercentFrameLayout 8:1"));
        root.addView(percent, match, wrap);

        LinearLayout row = new LinearLayout(activity);
        WaveTextView wave = new WaveTextView(activity);
        wave.setText("WaveTextView");
        wave.setGravity(android.view.Gravity.CENTER);
        wave.setTextColor(Color.WHITE);
        wave.setBackgroundColor(0xFFFF5A00);
        row.addView(wave, dp(120), dp(56));
        AnimLineView line = new AnimLineView(activity);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(dp(6), dp(56));
        lineParams.leftMargin = dp(12);
        row.addView(line, lineParams);
        row.addView(new DownloadAdBtnLay(activity), dp(56), dp(56));
        NativeDecorateLayout decorate = new NativeDecorateLayout(activity);
        TextView decorated = label("NativeDecorateLayout");
        decorated.setBackgroundColor(0xFF8E24AA);
        decorate.addView(decorated);
        decorate.setDecoratedView(decorated);
        row.addView(decorate, wrap, dp(56));
        root.addView(row, match, wrap);

        // vartime and minTimes are given as attributes here, while the spin test sets its time in
        // code.
        TurnTableView table = new TurnTableView(activity, attrs(R.attr.vartime, "5", R.attr.minTimes, "1"));
        List<PrizeItem> prizes = new ArrayList<>();
        String icon = png(0xFFE53935);
        // All six prizes share the one icon file; the loop numbers them P1 to P6 with values 10 to
        // 60.
        for (int i = 1; i <= 6; i++) {
            prizes.add(new PrizeItem(icon, i == 6 ? 2 : 1, "P" + i, i * 10));
        }
        table.setPrizeConfig(prizes);
        root.addView(table, dp(260), dp(260));

        activity.setContentView(root);
        // The idle lets layout and the loading of the prize icons run before the first frame.
        idle(100);
        draw(); // a first frame starts the view animations
        line.animateTo(0.6f, new AnimatorListenerAdapter() {});
        for (int i = 0; i < 22; i++) {
            idle(50); // frame by frame, as on a device: the wave ends a third of its way out
        }
        // 22 steps of 50 ms move the clock 1100 ms past the start of the animations.
        Bitmap shot = draw();

        int[] at = new int[2];
        round.getLocationInWindow(at);
        // The corner pixel shows the white background behind the layout, so the corner was clipped
        // rather than filled.
        assertEquals(Color.WHITE, shot.getPixel(at[0] + 1, at[1] + 1));
        // Two pixels above the bottom edge, at the centre, the fill colour is drawn.
        assertEquals(0xFF1E88E5, shot.getPixel(at[0] + round.getWidth() / 2, at[1] + round.getHeight() - 2));
        // Integer division: at 720 px wide the height must be exactly 90 px.
        assertEquals(percent.getWidth() / 8, percent.getHeight());
        // The first sector's icon was loaded from the PNG file.
        assertNotNull(((ImageView) table.findViewById(R.id.ll_sector_1).findViewById(R.id.iv_sector)).getDrawable());
    }

    @Test
    public void turnTableStopsOnChosenSectorAndTellsListener() {
        TurnTableView table = new TurnTableView(activity);
        activity.setContentView(table, new ViewGroup.LayoutParams(600, 600));
        idle(100);
        // setVarTime is called before any spin, so that each spin ends within the 5000 ms the loop
        // waits.
        table.setVarTime(10);
        // Slot 0 keeps the last index reported at the end, starting at -1 so that a missing
        // callback fails; slot 1 counts the update calls.
        int[] ended = {-1, 0};
        table.setRotateListener(new RotateListener() {
            @Override
            public void onRotationUpdate(ValueAnimator animation) {
                ended[1]++;
            }

            @Override
            public void onRotationEnd(int index, String msg) {
                ended[0] = index;
            }
        });
        View wheel = table.findViewById(R.id.cl_turntable);
        int[] sectors = {R.id.ll_sector_1, R.id.ll_sector_2, R.id.ll_sector_3, R.id.ll_sector_4, R.id.ll_sector_5, R.id.ll_sector_6};
        // Three targets, going back to sector 0 after sector 4, so each spin has to start from
        // where the last one stopped.
        for (int index : new int[]{2, 4, 0}) {
            table.spinToPrize(index);
            assertTrue(table.isSpinning());
            idle(5000);
            assertFalse(table.isSpinning());
            assertEquals(index, ended[0]);
            // The wheel's rotation plus the sector's own rotation, modulo 360, is 0 when the
            // chosen sector sits at the top; a negative remainder such as -0.0 still falls within
            // the tolerance.
            float atTop = (wheel.getRotation() + table.findViewById(sectors[index]).getRotation()) % 360f;
            assertEquals(0f, atTop, 0.01f);
        }
        // More than three updates over the three spins show that the listener hears the rotation
        // along the way, not just its end.
        assertTrue(ended[1] > 3);
    }

    @Test
    public void carouselFlipsThroughItsTexts() {
        CarouselView carousel = new CarouselView(activity, attrs(R.attr.mv_direction, "3"));
        // With a 1000 ms interval, each idle(1000) in the loop moves the carousel on by one item.
        carousel.setFlipInterval(1000);
        activity.setContentView(carousel);
        carousel.setAdapter(new TextItemFactory(Arrays.asList("a", "b", "c"), R.layout.to_item_carousel_text));
        carousel.startFlipping();
        // The fourth check shows that the carousel wraps from the last text back to the first.
        for (String text : new String[]{"a", "b", "c", "a"}) {
            assertEquals(text, ((TextView) carousel.getCurrentView().findViewById(R.id.tv_content)).getText().toString());
            idle(1000);
        }
    }
}
