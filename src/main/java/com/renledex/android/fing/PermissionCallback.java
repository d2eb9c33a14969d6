/*
 * Reports permission results: the granted list with an all-granted flag, and the denied list with
 * a do-not-ask-again flag.
 */
package com.renledex.android.fing;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionCallback {
    void onGranted(@NonNull List<String> permissions, boolean allGranted);
    void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain);
}
