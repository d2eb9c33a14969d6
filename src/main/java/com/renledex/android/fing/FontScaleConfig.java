package com.renledex.android.fing;

import android.content.Context;

public class FontScaleConfig {

    /**
     * The stored "large_font" flag of the "font_scale" preferences; false when unset.
     */
    public static boolean isLargeFontEnabled() {
        return AppContextProvider.getContext().getSharedPreferences("font_scale", Context.MODE_PRIVATE)
                .getBoolean("large_font", false);
    }
}
