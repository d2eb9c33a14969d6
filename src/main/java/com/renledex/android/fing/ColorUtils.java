/*
 * Resolves a colour resource to an ARGB int, using the application context.
 */
package com.renledex.android.fing;

import android.support.v4.content.ContextCompat;

public class ColorUtils {

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextProvider.getContext(), resId);
    }
}
