/*
 * Closes any object through a public no-argument close() found by reflection. Nulls are skipped,
 * and any failure, such as a missing method, becomes an Error that also stops closeAll.
 */
package com.lantafen.tool;

import java.lang.reflect.Method;

public class CloseUtils {

    public static void closeObject(Object s) {
        if (s == null) {
            return;
        }
        try {
            Method method = s.getClass().getMethod("close");
            method.setAccessible(true);
            method.invoke(s);
        } catch (Exception e) {
            throw new Error(e);
        }
    }

    public static void closeAll(Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            closeObject(objects[i]);
        }
    }
}
