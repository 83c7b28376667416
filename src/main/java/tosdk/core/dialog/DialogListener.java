package tosdk.core.dialog;

/**
 * Confirm and dismiss actions of a dialog.
 */
public interface DialogListener {

    void onConfirm();

    void onDismiss();

}
