/*
 * Shows a web page in a WebView under a title bar with a back button, taking the start URL from
 * the "loadUrl" intent extra and the title from "from". initData calls initViews, which calls
 * setupWebView before loading the URL. setupWebView registers the JavaScript bridges, configures
 * the settings, shows a loading dialog and installs the clients; onPageFinished later dismisses
 * that dialog. Activity results are passed on to the chrome client and to every bridge. onDestroy
 * tears down the dialog, the bridges and the WebView.
 */
package com.zk.funit.view.widget.webview;

import sdk.core.common.base.BaseActivity;
import sdk.core.common.base.web.js.JsInterface;
import app.wallpaper.ui.DialogHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import lib.support.utils.ViewUtils.StatusBarUtils;
import lib.support.utils.web.view.bridge.NewsJsInterface;
import lib.support.utils.web.view.bridge.WebChromeClientImpl;

import com.zk.funit.R;
import com.zk.lk_common.LogEx;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    public static String TAG = WebViewActivity.class.getSimpleName();
    public WebView webView;
    public String url;
    /**
     * Keys are the global names the page's JavaScript uses to reach each bridge; the same entries
     * also receive activity results and destroy calls.
     */
    public HashMap<String, JsInterface> jsInterfaces = new HashMap<>();
    /**
     * Created on first use by showDialog and reused afterwards; cleared in onDestroy.
     */
    public Dialog loadingDialog;
    public WebChromeClientImpl chromeClient;
    public ImageView backView;
    public TextView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtils.setTranslucent(this,true);
        initViews();
    }
    /**
     * Because this is a map put, calling it again replaces the "news" bridge with a new instance
     * rather than adding a second one.
     */
    public final void registerJsInterfaces() {
        jsInterfaces.put("news", new NewsJsInterface(this));
    }
    public final void dismissDialog() {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Static entry point that the anonymous WebViewClient calls with the enclosing activity.
     */
    public static void hideLoading(WebViewActivity activity) {
        activity.dismissDialog();
    }

    public final void initViews() {
        // When the extra is missing, url stays null and the check below skips loading.
        url = getIntent().getStringExtra("loadUrl");
        String title=getIntent().getStringExtra("from");
        titleView = findViewById(R.id.tv_title_middle);
        titleView.setText(title);
        backView = findViewById(R.id.image_back_left);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView = findViewById(R.id.my_webview);
        // Bridges and clients must be installed before loadUrl so the first page already sees
        // them.
        setupWebView();

        LogEx.getInstance().d(TAG, "yyy--- initView() --> loadWebView:" + url);
        // With no URL no page load starts, so onPageFinished, which dismisses the loading dialog,
        // is not called.
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
    @SuppressLint("JavascriptInterface")
    public final void setupWebView() {
        registerJsInterfaces();
        // Each bridge is added under its map key; WebView only exposes injected objects to pages
        // loaded after this call, so it must come before loadUrl.
        for (Map.Entry<String, JsInterface> entry : jsInterfaces.entrySet()) {
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        // Kept in a field so onActivityResult can forward results to it.
        chromeClient = new WebChromeClientImpl(this);

        WebSettings ws = webView.getSettings();
        // JavaScript must be on, because the bridges can only be called from script.
        ws.setJavaScriptEnabled(true);
        //代码中设置文件访问模式
        ws.setAllowFileAccess(false);//禁止访问文件
        //防止webview 中存在本地的html 就是file:// 从本地的内容使用javascript获取本地的文件里面的内容
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);

        ws.setLoadsImagesAutomatically(true);//加载图片
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true);//将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true);//缩放至屏幕的大小


       // Any non-empty "PARAMS_From_Type" extra sets text to 200 percent of the default size of
       // 100, doubling it.
       String fromType = getIntent().getStringExtra("PARAMS_From_Type");
        if(!TextUtils.isEmpty(fromType)){
            ws.setTextZoom(200);
        }

        // The dialog is shown now and hidden by onPageFinished when the first page finishes.
        showDialog();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogEx.getInstance().d("onPageStarted:::" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This also runs for every same-host page reloaded through
                // shouldOverrideUrlLoading; dismissDialog ignores a dialog that is already hidden.
                hideLoading(WebViewActivity.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http(s) pages of the loaded page's host stay here, with JavaScript and the
                // bridge; other sites and schemes are handed to the system.
                Uri uri = Uri.parse(url);
                if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                        && TextUtils.equals(uri.getHost(), Uri.parse(WebViewActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // True in both branches: the first has already loaded the URL itself, and the
                // second hands it off.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
    }
    public void showDialog() {
        // An existing dialog is dismissed and shown again, so repeated calls reuse one dialog
        // instead of stacking new ones.
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        } else {
            loadingDialog = DialogHelper.createLoadingDialog(context, false);
        }
        loadingDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the chrome client first and then to each bridge, in HashMap order, which
        // is unspecified.
        if(chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
        for (Map.Entry<String, JsInterface> entry : jsInterfaces.entrySet()) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before its reference is dropped, so its window does not outlive
        // the activity.
        dismissDialog();
        for (Map.Entry<String, JsInterface> entry : jsInterfaces.entrySet()) {
            entry.getValue().onDestroy();
        }
        loadingDialog = null;
        try {
            if (webView != null) {
                // The WebView is paused, emptied and destroyed in that order. Failures are caught
                // so they cannot abort onDestroy, and the field is nulled so a later call skips
                // this block.
                webView.onPause();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
