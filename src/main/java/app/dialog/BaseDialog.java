package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the SDK's dialogs: inflates the layout of getLayoutId() in the theme of getStyle(), and
 * sizes and places its window by the hooks below.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Set on attach when the host is an Activity; otherwise it stays null.
     */
    protected Activity activity;

    protected abstract int getLayoutId();

    /** Theme of the dialog; 0 keeps the default. */
    protected int getStyle() {
        return 0;
    }

    /** Window animation style; 0 keeps the theme's. */
    protected int getWindowAnimations() {
        return 0;
    }

    /** Window width in pixels or a LayoutParams constant; used when getWidthRatio() is 0. */
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Window width as a part of the screen's width; 0 uses getWidth(). */
    protected float getWidthRatio() {
        return 0;
    }

    /** Window gravity; -1 keeps the default. */
    protected int getGravity() {
        return -1;
    }

    public boolean isTouchOutsideDismissible() {
        return true;
    }

    protected boolean isBackPressDismissible() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title bar. A theme of 0 lets DialogFragment use its default.
        setStyle(STYLE_NO_TITLE, getStyle());
        // Read once at creation, so a subclass changing its answer later has no effect.
        setCancelable(isBackPressDismissible());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // A DialogFragment with showsDialog off has no dialog; its window is then left alone.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Applied on every start, so the rule holds again when the dialog comes back.
        dialog.setCanceledOnTouchOutside(isTouchOutsideDismissible());
        Window window = dialog.getWindow();
        // A transparent window background lets the layout's own shape show, instead of the
        // system's frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        float ratio = getWidthRatio();
        // A ratio above 0 wins over getWidth(): 0.8 on a screen 1080 pixels wide gives 864 pixels.
        params.width = ratio > 0 ? (int) (getResources().getDisplayMetrics().widthPixels * ratio) : getWidth();
        // The height always wraps the content; subclasses set only the width.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getGravity() != -1) {
            params.gravity = getGravity();
        }
        if (getWindowAnimations() != 0) {
            params.windowAnimations = getWindowAnimations();
        }
        window.setAttributes(params);
    }

    /**
     * Allows state loss by default.
     */
    public void showDialog(FragmentManager fragmentManager) {
        showDialog(fragmentManager, true);
    }

    /** With allowStateLoss, the dialog is also shown after the screen saved its state. */
    public void showDialog(FragmentManager fragmentManager, boolean allowStateLoss) {
        // The tag is the class's simple name, so findFragmentByTag finds a dialog by its class.
        String tag = getClass().getSimpleName();
        if (allowStateLoss) {
            // commitAllowingStateLoss does not throw after onSaveInstanceState, but the dialog can
            // be lost when the state is restored.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            // show() commits normally, which throws once the screen has saved its state.
            show(fragmentManager, tag);
        }
    }
}
