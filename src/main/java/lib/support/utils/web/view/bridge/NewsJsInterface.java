package lib.support.utils.web.view.bridge;

import android.app.Activity;

import sdk.core.common.base.web.js.JsInterface;

/**
 * The "news" bridge of the in-app web page. No page method is named anywhere in the app, so it
 * exposes none; it holds the activity until onDestroy.
 */
public class NewsJsInterface extends JsInterface {
    public Activity activity;

    public NewsJsInterface(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        activity = null;
    }
}
