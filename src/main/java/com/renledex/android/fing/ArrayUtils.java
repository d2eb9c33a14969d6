/*
 * Wraps an array in a fixed-size List view via Arrays.asList.
 */
package com.renledex.android.fing;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> toList(T[] array) {
        return Arrays.asList(array);
    }
}
