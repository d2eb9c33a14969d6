// Stand-in for the maker's payment SDK order record (not served).
package com.xvx.sdk.payment.vo;

import com.xvx.sdk.payment.db.UserLoginDb;
import com.xvx.sdk.payment.utils.PayUtils;

public class OrderBeanV2 {
    /** True when paid but not signed in. */
    public static boolean hasPayNoLogin() {
        return PayUtils.isPaid() && UserLoginDb.getUserName() == null;
    }
}
