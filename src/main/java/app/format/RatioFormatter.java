package app.format;

import java.math.BigDecimal;

public class RatioFormatter {
    public static BigDecimal divide2(int i, int i2) {
        // Rounding mode 1 is ROUND_DOWN at two places: 2/3 gives 0.66. A zero divisor throws.
        return BigDecimal.valueOf((long) i).divide(BigDecimal.valueOf((long) i2), 2, 1);
    }

    public static String format(int i, int i2) {
        // Example: format(1, 3) gives "0.33".
        return String.format("%.2f", new Object[]{Float.valueOf(divide2(i, i2).floatValue())});
    }
}
