package app.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RatioFormatter {
    public static BigDecimal divide(int dividend, int divisor) {
        // Rounds down at two places: 2/3 gives 0.66. A zero divisor throws.
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), 2, RoundingMode.DOWN);
    }

    public static String format(int dividend, int divisor) {
        // Example: format(1, 3) gives "0.33".
        return String.format("%.2f", divide(dividend, divisor).floatValue());
    }
}
