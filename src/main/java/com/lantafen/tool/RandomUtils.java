/*
 * Pseudo-random letters, strings, integers and booleans, all built on Math.random.
 */
package com.lantafen.tool;

public class RandomUtils {



    public static char randomLetter() {
        // randomInt(97, 25) yields character codes 97 to 121.
        return (char) randomInt(97, 25);
    }

    public static int randomInt(int base, int variable) {
        if (variable == 1) {
            return base;
        }
        int start = 0;
        if (base < 0) {
            start = base;
            base = 0;
        }
        // A negative base is added after the cast, so the cast truncates a non-negative value:
        // base -3, variable 7 gives 0..6, then -3..3.
        int result = (int) (Math.random() * variable + base);
        if (start != 0) {
            result += start;
        }
        return result;
    }

    public static String randomString(int length) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(randomLetter());
        }
        return sb.toString();

    }

    public static int randomIntInRange(int min, int max) {
        return randomInt(min, max - min + 1);
    }

    public static boolean randomBoolean() {
        return Math.random() < 0.5;
    }

}
