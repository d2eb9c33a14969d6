package com.renledex.android.fing;

import com.xvx.sdk.payment.utils.PayUtils;

public class VipUtils {

    /**
     * True while the VIP gate applies, i.e. while the user has not paid.
     */
    public static boolean isVip() {
        return !PayUtils.isPaid();
    }
}
