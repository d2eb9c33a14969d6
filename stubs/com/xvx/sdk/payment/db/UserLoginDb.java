// Stand-in for the maker's payment SDK sign-in store (not served): sign-in is not available here.
package com.xvx.sdk.payment.db;

public class UserLoginDb {
    /** The signed-in user's name; null, as nobody can sign in. */
    public static String getUserName() {
        return null;
    }
}
