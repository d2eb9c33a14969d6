// Stand-in for the not-served AgentWeb library's chrome client: the platform one under its name.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
