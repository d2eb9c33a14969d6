/*
 * Reads the default display's rotation through AppContextProvider's context and scales the index
 * by 90, so index 3 gives 270.
 */
package com.renledex.android.fing;

import android.content.Context;
import android.view.WindowManager;

public class RotationUtils {

    /**
     * The default display's rotation in degrees: Surface.ROTATION_0..ROTATION_270 are 0..3.
     */
    public static int getDisplayRotation() {
        WindowManager wm = (WindowManager) AppContextProvider.getContext().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getRotation() * 90;
    }
}
