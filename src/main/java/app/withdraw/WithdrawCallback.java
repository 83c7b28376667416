package app.withdraw;

/**
 * Receives balance, close and result events from the withdraw flow.
 */
public interface WithdrawCallback {
    void onBalanceChanged(float f, float f2);

    void onClosed();

    void onSuccess(String str);
}
