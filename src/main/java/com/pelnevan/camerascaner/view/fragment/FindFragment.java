/*
 * Shows a web page inside an AgentWeb container. onCreateView chooses the address, replacing the
 * default with a non-empty url argument. Then initWeb builds the web view only on API 26 and up;
 * below that it shows a notice view and a toast and leaves agentWeb null. Pause, resume and
 * destroy are forwarded to AgentWeb's lifecycle, each guarded by a null check that older devices
 * hit.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.pelnevan.camerascanner.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.nil.sdk.ui.BaseFragmentV4;
import com.renledex.android.fing.WebHelper;
import com.renledex.android.fing.WebUrls;
import com.renledex.android.fing.DebugLog;
import com.renledex.android.fing.StringUtils;

public class FindFragment extends BaseFragmentV4 {
    public static final String TAG = FindFragment.class.getSimpleName();
    /**
     * Must be set before initWeb runs, since go(url) loads it once at creation.
     */
    public String                      url      = WebUrls.DEFAULT_URL;
    public AgentWeb                    agentWeb;
    public WebViewClient               webViewClient    = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
        }

    };
    public WebChromeClient             webChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Page load progress is only logged; no progress view is updated here.
            DebugLog.log(TAG, newProgress + ">>>");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ac, container, false);
        // A missing bundle, a missing key or an empty string all keep the default address.
        if (getArguments() != null) {
            String tmpUrl = getArguments().getString("url");
            if (!StringUtils.isEmpty(tmpUrl)) {
                url = tmpUrl;
            }
        }
        initWeb(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            // Forwarded before super.onDestroyView, while the web view still exists.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Skipped on devices below API 26, where initWeb never creates agentWeb.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    public void initWeb(View root) {
        TextView  noSDKStipsTv = root.findViewById(R.id.mg);
        // API 26 and up get the web view and the notice is hidden; older versions take the else
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FrameLayout        webParent   = root.findViewById(R.id.ea);
            noSDKStipsTv.setVisibility(View.GONE);

            // The web view fills R.id.ea.
            agentWeb = AgentWeb.with(getActivity())//传入Activity
                    .setAgentWebParent(webParent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .closeIndicator()
                    .setWebChromeClient(webChromeClient)
                    .setWebViewClient(webViewClient)
                    .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                    .interceptUnkownUrl() //拦截找不到相关页面的Url
                    .createAgentWeb()//创建AgentWeb
                    .ready()
                    .go(url);

            WebHelper.bindAgentWeb(agentWeb);
        }else{
            // Below API 26 the notice view R.id.mg is made visible in place of the web view,
            // alongside a short toast.
            ToastUtils.showShort("低版本暂不支持展现态势图");
            noSDKStipsTv.setVisibility(View.VISIBLE);
        }
    }
}
