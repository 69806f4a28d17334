package sdk.core.common.base.web.js;

import android.content.Intent;

/**
 * Base of the objects a web page reaches through WebView.addJavascriptInterface.
 */
public abstract class JsInterface {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
