// Stand-in for the not-served AgentWeb library's link handling: what to do with a link that the
// web view cannot show itself (another app's scheme).
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

public class DefaultWebClient {
    /** DERECT opens the other app, ASK asks first, DISALLOW never opens it. */
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }

    /** True when the web view must not load the link itself. */
    static boolean handle(WebView view, Uri uri, OpenOtherPageWays ways, boolean interceptUnknown) {
        String scheme = String.valueOf(uri.getScheme());
        if (scheme.matches("https?|file|about|data|javascript")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
            return interceptUnknown;
        }
        if (ways == OpenOtherPageWays.DERECT) {
            view.getContext().startActivity(intent);
        } else if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(view.getContext())
                    .setMessage("是否打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", (d, w) -> view.getContext().startActivity(intent))
                    .show();
        }
        return true;
    }
}
