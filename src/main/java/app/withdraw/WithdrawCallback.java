/*
 * Listener for a withdrawal's balance change, close and result message.
 */
package app.withdraw;

public interface WithdrawCallback {
    void onBalanceChanged(float amount, float balanceLeft);

    void onClosed();

    void onSuccess(String message);
}
