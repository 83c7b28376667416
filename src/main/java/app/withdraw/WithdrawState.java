/*
 * Static slots the withdraw dialog reads: its callback and user level.
 */
package app.withdraw;

public class WithdrawState {
    public static WithdrawCallback sCallback;
    public static int sLevel;
}
