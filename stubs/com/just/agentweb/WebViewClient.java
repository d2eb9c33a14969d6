// Stand-in for the not-served AgentWeb library's page client: web links load in the view; links to
// other apps go through DefaultWebClient as AgentWeb was set up.
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    DefaultWebClient.OpenOtherPageWays ways = DefaultWebClient.OpenOtherPageWays.ASK;
    boolean interceptUnknown;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return DefaultWebClient.handle(view, request.getUrl(), ways, interceptUnknown);
    }
}
