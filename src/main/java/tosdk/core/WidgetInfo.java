/*
 * Plain data holder for current and target coin counts and total withdraw count; toString prints
 * all three under the label ToWidgetInfo.
 */
package tosdk.core;

public class WidgetInfo{

    public int currentCoin;

    public int targetCoin;

    public int totalWithdrawCount;


    @Override
    public String toString() {
        return "ToWidgetInfo{" +
                "currentCoin=" + currentCoin +
                ", targetCoin=" + targetCoin +
                ", totalWithdrawCount=" + totalWithdrawCount +
                '}';
    }

}
