/*
 * Evaluates a tokenised arithmetic expression, held as a list of number and operator strings, by
 * reducing that list in place. solveAll runs solveDivide, then solveMultiply, then
 * solveAddSubtract on the same list. Each stage replaces an operand-operator-operand triple with
 * its result until its operator is gone, so a well-formed list ends as a single number token. Each
 * stage returns 0 on success or -1 when a token fails to parse or an operand is missing, which
 * leaves the list partly reduced. All stages share the static history list and append the list's
 * text after each one.
 */
package com.ixtebex.mathgames.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExpressionSolver {
    /**
     * Holds distinct text snapshots of token lists after each solve stage, shared across all
     * calls; a snapshot already present is not added again.
     */
    public static ArrayList<String> history = new ArrayList<>();
    public static ArrayList<String> pending = new ArrayList<>();
    public static ArrayList<String> results = new ArrayList<>();
    /**
     * Operator tokens, including function names and root and power symbols; solveMultiply treats
     * both "x" and "*" as multiplication.
     */
    public static List<String> operators = new ArrayList<>(Arrays.asList("+", "-", "*", "x", "/", "^", "!", "%", "(", ")", "√", "³√", "²", "³", "log₁₀", "log\u2091", "sin", "cos", "tan", "asin", "acos", "atan", "sinh", "cosh", "tanh"));
    public static List<String> superscripts = new ArrayList<>(Arrays.asList("¹", "²", "³", "⁴", "⁵", "⁶", "⁷", "⁸", "⁹", "°", "⁻"));
    public static StringBuffer output = new StringBuffer();

    public static boolean errorFlag = false;

    public static double add(double a, double b) {
        return a + b;
    }

    public static double subtract(double a, double b) {
        return a - b;
    }

    public static double multiply(double a, double b) {
        return a * b;
    }

    /**
     * Plain double division, so a zero divisor yields Infinity or NaN rather than an exception,
     * and solveDivide carries that value on.
     */
    public static double divide(double a, double b) {
        return a / b;
    }

    /**
     * Always reduces the leftmost "/", so chains go left to right: ["8","/","2","/","2"] becomes
     * ["4.0","/","2"] and then ["2.0"].
     */
    public static int solveDivide(ArrayList<String> arr) {
        int status;
        while (true) {
            if (!arr.contains("/")) {
                status = 0;
                break;
            }
            // Set before each attempt so that any exit through the catch reports failure; for
            // example, a leading "/" makes ind - 1 equal -1, and get throws.
            status = -1;
            try {
                int ind = arr.indexOf("/");
                double temp = divide(Double.parseDouble(arr.get(ind - 1)), Double.parseDouble(arr.get(ind + 1)));
                // Three removals at the same index drop the left operand, the operator and the
                // right operand, and the quotient then takes their place.
                arr.remove(ind - 1);
                arr.remove(ind - 1);
                arr.remove(ind - 1);
                arr.add(ind - 1, String.valueOf(temp));
            } catch (Exception e) {
                break;
            }
        }
        // The snapshot is recorded on success and on failure alike.
        if (!history.contains(arr.toString())) {
            history.add(arr.toString());
        }
        return status;
    }

    public static int solveMultiply(ArrayList<String> arr) {
        int status;
        while (true) {
            if (!arr.contains("x")) {
                if (!arr.contains("*")) {
                    status = 0;
                    break;
                }
            }
            status = -1;
            try {
                // A list of fewer than three tokens cannot hold a product, so it is reported as
                // -1.
                if (arr.size() < 3) {
                    throw new Exception();
                }
                int ind;
                if (arr.contains("x")) {
                    ind = arr.indexOf("x");
                } else {
                    ind = -1;
                }
                // When both symbols appear, the first "*" is taken before any "x":
                // ["2","x","3","*","4"] first becomes ["2","x","12.0"] and then ["24.0"].
                if (arr.contains("*")) {
                    ind = arr.indexOf("*");
                }
                double temp = multiply(Double.parseDouble(arr.get(ind - 1)), Double.parseDouble(arr.get(ind + 1)));
                arr.remove(ind - 1);
                arr.remove(ind - 1);
                arr.remove(ind - 1);
                arr.add(ind - 1, String.valueOf(temp));
            } catch (Exception e) {
                break;
            }
        }
        if (!history.contains(arr.toString())) {
            history.add(arr.toString());
        }
        return status;
    }

    public static int solveAddSubtract(ArrayList<String> arr) {
        int status = 0;
        // Repeats until a single token is left or no "+" or "-" remains.
        while (arr.size() > 1 && (arr.contains("+") || arr.contains("-"))) {
            int ind;
            int ind1;
            // -1 stands for "operator not present"; a leading "-" sits at index 0
            if (arr.contains("+")) {
                ind = arr.indexOf("+");
            } else {
                ind = -1;
            }
            if (arr.contains("-")) {
                ind1 = arr.indexOf("-");
            } else {
                ind1 = -1;
            }
            // Picks whichever of "+" and "-" comes first, which gives left-to-right order:
            // ["5","-","2","+","1"] becomes ["3.0","+","1"] and then ["4.0"].
            if ((ind == -1 && ind1 != -1) || (ind1 != -1 && ind != -1 && ind > ind1)) {
                ind = ind1;
            }
            if (arr.get(ind).equalsIgnoreCase("+")) {
                try {
                    ind = arr.indexOf("+");
                    double temp = add(Double.parseDouble(arr.get(ind - 1)), Double.parseDouble(arr.get(ind + 1)));
                    arr.remove(ind - 1);
                    arr.remove(ind - 1);
                    arr.remove(ind - 1);
                    arr.add(ind - 1, String.valueOf(temp));
                } catch (Exception e) {
                    status = -1;
                    break;
                }
            } else if (arr.get(ind).equalsIgnoreCase("-")) {
                try {
                    ind1 = arr.indexOf("-");
                    if (ind1 == 0) {
                        // a leading minus negates the following number
                        double temp2 = multiply(-1.0d, Double.parseDouble(arr.get(ind1 + 1)));
                        arr.remove(ind1);
                        arr.remove(ind1);
                        // After the sign and its number are dropped, the negated value goes back
                        // at the front, or is appended when the list became empty.
                        // ["-","3","+","2"] becomes ["-3.0","+","2"], whose first token no longer
                        // equals "-".
                        if (ind1 < arr.size()) {
                            arr.add(ind1, String.valueOf(temp2));
                        } else {
                            arr.add(String.valueOf(temp2));
                        }
                    } else if (ind1 > 0) {
                        // A minus with a left neighbour is binary subtraction of the two adjacent
                        // numbers.
                        double temp1 = subtract(Double.parseDouble(arr.get(ind1 - 1)), Double.parseDouble(arr.get(ind1 + 1)));
                        arr.remove(ind1 - 1);
                        arr.remove(ind1 - 1);
                        arr.remove(ind1 - 1);
                        arr.add(ind1 - 1, String.valueOf(temp1));
                    }
                } catch (Exception e2) {
                    status = -1;
                    break;
                }
            }
        }
        if (!history.contains(arr.toString())) {
            history.add(arr.toString());
        }
        return status;
    }

    // Evaluates division first, then multiplication, then addition and subtraction
    public static int solveAll(ArrayList<String> arr) {
        // Each stage mutates arr, and a -1 from division or multiplication skips the later stages;
        // for example, ["2","+","6","/","3"] becomes ["2","+","2.0"] and then ["4.0"].
        int status = solveDivide(arr);
        if (status == -1) {
            return status;
        }
        status = solveMultiply(arr);
        if (status == -1) {
            return status;
        }
        return solveAddSubtract(arr);
    }
}
