/*
 * Clamps a value into the range low to high. High is checked first, so if low > high, a value
 * above high gives high (constrain(5, 10, 3) returns 3).
 */
package com.renrofen.textme3.widget;

public class MathUtils {

    MathUtils() {
    }

    public static int constrain(int amount, int low, int high) {
        return (amount > high) ? high : ((amount < low) ? low : amount);
    }

    public static float constrain(float amount, float low, float high) {
        return (amount > high) ? high : ((amount < low) ? low : amount);
    }
}
