package com.quadetia.remote;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadetia.lockscreen.R;

/**
 * Fills an overlay once its window is added: the page of its url (with its user agent) and the close button.
 */
public class OverlayPostAction implements Runnable {
    public final BottomAdContainer container;

    public OverlayPostAction(BottomAdContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        WebView webView = container.contentView.findViewById(R.id.full_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (!TextUtils.isEmpty(container.userAgent)) {
            settings.setUserAgentString(container.userAgent);
        }
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(container.url)) {
            webView.loadUrl(container.url);
        }
        container.contentView.findViewById(R.id.full_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.close("close_button");
            }
        });
    }
}
