package app.number;

import com.fasterxml.jackson.core.io.NumberInput;

import java.math.BigDecimal;

/**
 * Number parsing over char ranges for TextBuffer, handed on to jackson-core's NumberInput.
 */
public final class NumberParser {

    private NumberParser() {
    }

    public static int parseInt(char[] ch, int off, int len) {
        return NumberInput.parseInt(ch, off, len);
    }

    public static long parseLong(char[] ch, int off, int len) {
        return NumberInput.parseLong(ch, off, len);
    }

    public static double parseDouble(String s) {
        return NumberInput.parseDouble(s, false);
    }

    public static BigDecimal parseBigDecimal(char[] ch) {
        return NumberInput.parseBigDecimal(ch, false);
    }

    public static BigDecimal parseBigDecimal(char[] ch, int off, int len) {
        return NumberInput.parseBigDecimal(ch, off, len, false);
    }
}
