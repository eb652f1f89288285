package format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Numbers as the panel shows them: at most one decimal, no trailing zeros. */
public final class UnitFormatter {
    private UnitFormatter() {}

    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String toFahrenheit(double celsius) {
        return format(celsius * 9 / 5 + 32);
    }
}
