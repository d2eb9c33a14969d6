// Stand-in for the not-served AgentWeb library: puts a real WebView into the given parent, with the
// given clients, and loads the url. One object serves as builder, result and lifecycle.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private android.webkit.WebChromeClient chromeClient = new android.webkit.WebChromeClient();
    private android.webkit.WebViewClient viewClient = new WebViewClient();
    private DefaultWebClient.OpenOtherPageWays ways = DefaultWebClient.OpenOtherPageWays.ASK;
    private boolean interceptUnknown;
    private WebView webView;

    private AgentWeb(Activity activity) {
        this.activity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.params = params;
        return this;
    }

    /** This stand-in draws no progress indicator, so there is none to close. */
    public AgentWeb closeIndicator() {
        return this;
    }

    public AgentWeb setWebChromeClient(android.webkit.WebChromeClient client) {
        chromeClient = client;
        return this;
    }

    public AgentWeb setWebViewClient(android.webkit.WebViewClient client) {
        viewClient = client;
        return this;
    }

    /** How links to other apps are handled (see DefaultWebClient). */
    public AgentWeb setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
        this.ways = ways;
        return this;
    }

    /** Links that no app can open are dropped instead of loaded. */
    public AgentWeb interceptUnkownUrl() {
        interceptUnknown = true;
        return this;
    }

    public AgentWeb createAgentWeb() {
        webView = new WebView(activity);
        if (viewClient instanceof WebViewClient) {
            ((WebViewClient) viewClient).ways = ways;
            ((WebViewClient) viewClient).interceptUnknown = interceptUnknown;
        }
        webView.setWebViewClient(viewClient);
        webView.setWebChromeClient(chromeClient);
        parent.addView(webView, params);
        return this;
    }

    public AgentWeb ready() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    /** The web view's lifecycle forwards live on this object. */
    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        parent.removeView(webView);
        webView.destroy();
    }
}
