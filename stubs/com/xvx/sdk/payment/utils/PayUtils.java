// Stand-in for the maker's payment SDK (not served): buying and sign-in are not available here,
// so the app is always unpaid unless a test sets it paid.
package com.xvx.sdk.payment.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.xvx.sdk.payment.PayVipActivity;

public class PayUtils {
    /** The one place holding the paid state. */
    private static boolean paid;

    public static boolean isPaid() {
        return paid;
    }

    /** For tests only: nothing in the app can pay. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void gotoBuyViPUI(Activity activity) {
        PayVipActivity.start(activity, "升级VIP");
    }

    public static void popLoginTip(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("请先登录")
                .setMessage("登录在此版本中不可用。")
                .setPositiveButton("确定", null)
                .show();
    }
}
