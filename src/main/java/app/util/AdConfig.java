package app.util;

import android.content.res.Resources;
import android.view.Gravity;

import com.to.tosdk.R;

import core.common.base.util.ScreenInfo;

/**
 * Sizes and styles shared by the ad requests and the dialogs.
 */
public class AdConfig {
    /** App key passed with the warm splash requests; none is set by default. */
    public static String appKey;
    /** Height in pixels asked of a splash ad: the screen's height. */
    public static int slotType = ScreenInfo.screenHeight;
    /** Size in dp of an express (template) ad. */
    public static float expressWidth = 300;
    public static float expressHeight = 450;
    /** Gravity and window animation of the SDK's dialogs. */
    public static int gravity = Gravity.CENTER;
    public static int dialogAnimStyle = R.style.CustomCenterDialogAnim;

    public static int dpToPx(float dp) {
        // Uses the system display density and rounds to the nearest pixel, e.g. at density 2.75,
        // 300 dp is 825 px and 450 dp is 1238 px (1237.5 rounded up).
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
