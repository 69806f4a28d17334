/*
 * Connects a WebView's file-chooser requests to the system picker and hands the result back to the
 * page. At most one callback is pending, held in filePathCallback between onShowFileChooser and
 * onActivityResult. The host activity must forward its onActivityResult calls here.
 */
package lib.support.utils.web.view.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the in-app web page: file chooser requests go to the system picker, and the
 * picked file comes back through onActivityResult.
 */
public class WebChromeClientImpl extends WebChromeClient {
    public static final int REQUEST_FILE_CHOOSER = 1101;
    public Activity activity;
    public ValueCallback<Uri[]> filePathCallback;

    public WebChromeClientImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // Any earlier request still waiting is answered with null, so that request is not left
        // hanging.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        try {
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            // If the picker cannot start, the callback is dropped and false tells the WebView no
            // chooser was shown.
            filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results that arrive when no request is pending, are
        // ignored.
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        // Clearing the callback keeps a later result from being delivered to it a second time.
        filePathCallback = null;
    }
}
