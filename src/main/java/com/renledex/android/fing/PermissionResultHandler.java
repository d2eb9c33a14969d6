package com.renledex.android.fing;

import java.util.List;

public class PermissionResultHandler {

    /**
     * Callers override the callback they need; the other does nothing.
     */
    public static class PermissionCallback {
        /** All asked permissions are held. */
        public void onGranted(List<String> granted) {}

        /** After any answer, with the permissions now held. */
        public void onPermissionResult(List<String> granted) {}
    }
}
