/*
 * Adds nothing to Handler; the implicit constructor binds to the calling thread's looper.
 */
package com.renledex.android.fing;

import android.os.Handler;

public class MainHandler extends Handler {
}
