// Stand-in for the maker's feedback server (not served, and no packet may leave this machine):
// what is sent is kept in SENT, where a run can read it back, and logged.
package com.xmb.mta.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XMBApi {
    /** Each entry: type, contact, user, content. */
    public static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void sendFeedback(String type, String contact, String user, String content) {
        SENT.add(new String[]{type, contact, user, content});
        Log.i("XMBApi", "feedback " + type + " from " + user + ": " + content);
    }
}
