/*
 * Sleeps the given milliseconds; an interrupt is rethrown as an Error.
 */
package com.lantafen.tool;

public class ThreadUtils {

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new Error(e);
        }
    }


}
