/*
 * Base activity that stores itself as context, sets its layout and then calls initData.
 */
package sdk.core.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Activity that sets its layout from getLayoutId, then calls initData.
 */
public abstract class BaseActivity extends Activity {
    public Context context;

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout is set before initData, so initData can already look up views.
        setContentView(getLayoutId());
        initData(savedInstanceState);
    }
}
