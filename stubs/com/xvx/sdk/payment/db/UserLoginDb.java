// Stand-in for the maker's payment SDK sign-in store (not served): sign-in is not available here.
package com.xvx.sdk.payment.db;

public class UserLoginDb {
    private static String userName;

    /** The signed-in user's name; null unless a test signed one in, as nobody can sign in. */
    public static String getUserName() {
        return userName;
    }

    /** For tests only: nothing in the app can sign in. */
    public static void setUserName(String name) {
        userName = name;
    }
}
