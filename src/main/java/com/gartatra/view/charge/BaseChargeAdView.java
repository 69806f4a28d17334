/*
 * Base Android ViewGroup for charge ad views: subclasses supply layout, measuring, pause and the
 * identity getters, while the shared playing flag decides whether detaching from the window calls
 * pause() once.
 */
package com.gartatra.view.charge;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

public class BaseChargeAdView extends ViewGroup {
    /**
     * Public flag that nothing in this class sets to true; onDetachedFromWindow reads it and
     * clears it.
     */
    public boolean playing;

    public String getCreativeId() {
        return null;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void pause() {
    }

    public int getAdKey() {
        return 0;
    }
    
    public String getAdPlaceId() {
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            int action =  event.getAction();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    float  cx = event.getX();
                    float cy = event.getY();
                    long downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    float  ucx = event.getX();
                    float ucy = event.getY();
                    long uptime = System.currentTimeMillis();
                    break;
                default:
                    break;
            }
        }catch (Throwable e){
        }
        // Whatever the switch does, the event goes to ViewGroup's default touch handling, and that
        // result is returned.
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared before pause() runs, so a second detach without a new play skips
        // pause().
        if (playing) {
            playing = false;
            pause();
        }
    }

    public BaseChargeAdView(Context context) {
        super(context);
    }
}
