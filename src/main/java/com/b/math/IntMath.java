package com.b.math;

/**
 * Décorateur des opérations mathématiques de base
 */
public class IntMath {

    /**
     * Division a/b
     * @param a dividende
     * @param b diviseur
     * @return résultat de la division.
     */
    public static int divide(int a, int b) {
        // Truncates toward zero, so divide(-7, 2) is -3; a zero divisor throws
        // ArithmeticException.
        return a / b;
    }

    /**
     * @param a dividende
     * @param b diviseur
     * @return modulo a%b
     */
    public static int mod(int a, int b) {
        // Takes the sign of the dividend, so mod(-7, 3) is -1.
        return a % b;
    }

    /**
     * @param index
     * @param size
     * @return previous index in a loop
     */
    public static int previousIndex(int index, int size) {
        // Adding size keeps index 0 non-negative: previousIndex(0, 5) is 4. Assumes 0 <= index <
        // size; size 0 throws.
        return (index + size - 1) % size;
    }

    /**
     * a * c + b
     * @param a multiplied by c
     * @param b added
     * @param c multiplier
     * @return a * c + b
     */
    public static int multiplyAdd(int a, int b, int c) {
        // Overflow wraps silently in int arithmetic.
        return (a * c) + b;
    }
}
