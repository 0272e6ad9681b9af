/*
 * Checks two helpers from this package. DisplayText.formatDate is given epoch milliseconds as a
 * string and must put the right English ordinal suffix on the day. ExpressionSolver.solveAll is
 * given space-split tokens, reduces them in place and is expected to leave one result token.
 */
package com.ixtebex.mathgames.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class DisplayTextTest {

    private static String day(int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() unsets every field, so the seconds and milliseconds left unset by set() default
        // to zero and the millisecond string is fixed for each day.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, 12, 0);
        return DisplayText.formatDate(String.valueOf(calendar.getTimeInMillis()));
    }

    @Test
    public void formatDateSuffixes() {
        assertEquals("1st March 2026", day(1));
        assertEquals("2nd March 2026", day(2));
        assertEquals("3rd March 2026", day(3));
        assertEquals("4th March 2026", day(4));
        assertEquals("11th March 2026", day(11));
        assertEquals("12th March 2026", day(12));
        assertEquals("13th March 2026", day(13));
        assertEquals("21st March 2026", day(21));
        assertEquals("22nd March 2026", day(22));
        assertEquals("23rd March 2026", day(23));
        assertEquals("31st March 2026", day(31));
    }

    private static String solve(String expression) {
        ArrayList<String> tokens = new ArrayList<>(Arrays.asList(expression.split(" ")));
        // The call must return 0, and only the reduced result remains as the first token.
        assertEquals(0, ExpressionSolver.solveAll(tokens));
        return tokens.get(0);
    }

    @Test
    public void solverDividesThenMultipliesThenAddsAndSubtractsLeftToRight() {
        // 3 x 4 is done first to give 12, then 2 + 12 gives 14.0; the ".0" shows the result is
        // printed as a double.
        assertEquals("14.0", solve("2 + 3 x 4"));
        assertEquals("5.0", solve("8 / 4 x 2 + 1"));
        // This gives 1.0 only when subtraction runs left to right; grouping as 10 - (4 - 5) would
        // give 11.
        assertEquals("1.0", solve("10 - 4 - 5"));
        assertEquals("7.0", solve("9 - 4 + 2"));
        assertEquals("-2.5", solve("1 - 7 / 2"));
        // Dividing by zero yields the double infinity text rather than an error.
        assertEquals("Infinity", solve("3 / 0"));
    }
}
