/*
 * Null, emptiness and blankness predicates for objects, collections, arrays, strings and libGDX
 * Arrays. Each negative form negates a positive check, so null and empty inputs land on the same
 * side. The equalsAny family compares a string with a set of options through a String method
 * chosen by reflection.
 */
package com.lantafen.tool;

import com.badlogic.gdx.utils.Array;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

public class ObjectChecks {


    public static boolean isNotNull(Object t) {
        return t != null;
    }

    public static boolean isNull(Object t) {
        return !isNotNull(t);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && collection.size() > 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isNotEmpty(collection);
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasElements(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean hasText(String s) {
        // Null, empty and whitespace-only strings and the text "null" in any case count as no
        // text; the comparison is untrimmed, so " null" still has text.
        return (s != null && s.trim().length() > 0 && !s.equalsIgnoreCase("null"));
    }

    public static boolean isBlank(String s) {
        return !hasText(s);
    }

    public static boolean equalsAny(String subject, String[] options) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return equalsAnyWithCase(subject, options, true);
    }

    /**
     * Any reflection exception is swallowed and reported as no match.
     */
    public static boolean equalsAnySafe(String subject, String... options){
        try {
            return equalsAny(subject,options);
        } catch ( Exception e) {
            return false;
        }
    }

    public static boolean equalsAnyWithCase(String subject, String[] options, boolean withCase) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // A blank subject, a null or empty options array, or any blank option makes the answer
        // false before any comparison.
        if (isBlank(subject) || hasNullOrEmptyStrings(options)) {
            return false;
        }
        Method method;
        // withCase true selects the case-sensitive equals; false selects equalsIgnoreCase, so
        // "PNG" then matches "png".
        if (withCase) {
            method = String.class.getMethod("equals", Object.class);
        } else {
            method = String.class.getMethod("equalsIgnoreCase", String.class);
        }
        for (int i = 0; i < options.length; i++) {
            Boolean b = (Boolean) method.invoke(subject, options[i]);
            if (b) {
                return true;
            }
        }
        return false;
    }

    public static boolean allNotNull(Object[] objects) {
        // An empty array counts as failing, so hasNullOrEmpty returns true for it.
        if (objects == null || objects.length == 0) {
            return false;
        }
        for (int i = 0; i < objects.length; i++) {
            if (isNull(objects[i])) {
                return false;
            }
        }
        return true;
    }


    public static boolean hasNullOrEmpty(Object[] objects) {
        return !allNotNull(objects);
    }

    public static boolean hasNullOrEmptyStrings(String[] strings) {
        return !allNotBlank(strings);
    }

    public static boolean allNotBlank(String[] strings) {
        // As in allNotNull, a null or empty array returns false, so hasNullOrEmptyStrings is true
        // for it.
        if (strings == null || strings.length == 0) {
            return false;
        }
        for (int i = 0; i < strings.length; i++) {
            if (isBlank(strings[i])) {
                return false;
            }
        }
        return true;
    }


    public static boolean containsInt(int subject, int[] options) {
        // A null array contains nothing; an empty one falls through the loop to false.
        if (options == null) {
            return false;
        }
        for (int i = 0; i < options.length; i++) {
            if (subject == options[i]) {
                return true;
            }
        }
        return false;
    }


    //Return true only if the array is non-empty and all its elements are non-null
    public static boolean allElementsPresent(Array array) {
        // size, not the backing array length, bounds the check, since a libGDX Array can hold
        // spare capacity.
        if (array == null || array.size < 1)
            return false;

        for (int i = 0; i < array.size; i++) {
            if (isNull(array.get(i)))
                return false;
        }

        return true;
    }

    public static boolean isNotAllPresent(Array array) {
        return !allElementsPresent(array);
    }
}
