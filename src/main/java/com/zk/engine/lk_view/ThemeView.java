package com.zk.engine.lk_view;

import android.view.MotionEvent;

import com.gartatra.view.SceneView;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.interfaces.Clickable;

/**
 * Root view of a theme: holds the element views and hands touches to the topmost clickable
 * (unlocker, button) that takes the down event, until up or cancel. It is the scene view that
 * holds the theme's engine.
 */
public class ThemeView extends SceneView {

    public EngineContext core;
    public Clickable touched;

    public ThemeView(EngineContext core) {
        super(core.context);
        this.core = core;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                for (int i = core.clickables.size() - 1; i >= 0; i--) {
                    Clickable clickable = core.clickables.get(i);
                    if (!clickable.isDisable() && clickable.isTouched(x, y)) {
                        touched = clickable;
                        clickable.onTouchDown(x, y);
                        break;
                    }
                }
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) touched.onTouchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (touched != null) touched.onTouchUp(x, y);
                touched = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) touched.onTouchCancel(x, y);
                touched = null;
                break;
        }
        return true;
    }
}
