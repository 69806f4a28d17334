/*
 * Zooms a target view in and back out around a pivot derived from a tap, and fades the scene
 * state's overlay and action views along the way. The constructor fixes the pivot. startShow and
 * startHide each build a fresh 800 ms ValueAnimator, whose 0-to-1 value quadraticBezier turns into
 * a scale; each runs its start and end callbacks at most once and sets animating, which
 * delayedReset later clears through the shared Handler. The Handler takes the constructing
 * thread's Looper, so construction must happen on a Looper thread.
 */
package com.gartatra.tasks;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import com.gartatra.view.AdFrameView;
import com.gartatra.view.SceneView;

public class ZoomAnimator {
    public ValueAnimator animator;
    public boolean keepAlpha;
    public View target;
    public float scale;
    public float startX;
    public float startY;
    public float pivotY;
    public SceneView.SceneViewState sceneState;
    public float maxScale;
    /**
     * True from a start call until delayedReset runs: 2 s after a show ends, or at once when a
     * hide ends or when stop is called.
     */
    public boolean animating = false;
    public Runnable startCallback;
    public Runnable endCallback;
    public Handler handler;
    public Runnable delayedReset;

    public ZoomAnimator(boolean keepAlpha, View target, float tapX,
                        float tapY, SceneView.SceneViewState sceneState,
                        int screenWidth, int screenHeight, float maxScale) {
        this.keepAlpha = keepAlpha;
        this.target = target;
        this.scale = 1.0f;
        this.startX = tapX;
        this.startY = tapY;
        this.maxScale = maxScale;
        // The pivot p = (tapX*maxScale - screenWidth/2)/(maxScale - 1) lands the tap point at
        // screen centre at full zoom, because scaling maps x to p + s(x - p); for example, width
        // 1080, tapX 300 and maxScale 2 give p = 60, and 60 + 2*(300 - 60) = 540. screenWidth/2 is
        // integer division, and maxScale must not be 1.
        float offsetX = tapX * maxScale - screenWidth / 2;
        float offsetY = tapY * maxScale - screenHeight / 2;
        this.pivotY = offsetY / (maxScale - 1f);
        this.sceneState = sceneState;
        this.target.setPivotX(offsetX / (maxScale - 1f));
        this.target.setPivotY(this.pivotY);
        this.handler = new Handler();
        this.delayedReset = new Runnable() {
            @Override
            public void run() {
                ZoomAnimator.this.animating = false;
            }
        };
    }

    public void startShow(Runnable startEvent, Runnable endEvent) {
        this.startCallback = startEvent;
        this.endCallback = endEvent;
        // Drops any reset still pending from an earlier run, so it cannot clear animating in the
        // middle of this one.
        this.handler.removeCallbacks(this.delayedReset);
        this.animating = true;

        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(800);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // Scale runs from 1 to maxScale with a control point 30% above maxScale, so it
                // overshoots before settling; with maxScale 2, t = 0.5 gives 0.25 + 1.3 + 0.5 =
                // 2.05.
                ZoomAnimator.this.scale = quadraticBezier(t, 1.0f, maxScale + 0.3f * maxScale, maxScale);
                ZoomAnimator.this.target.setScaleX(ZoomAnimator.this.scale);
                ZoomAnimator.this.target.setScaleY(ZoomAnimator.this.scale);
                if (!ZoomAnimator.this.keepAlpha) {
                    // With keepAlpha false, the overlay and action views fade in with the
                    // animation fraction and reach full opacity as the zoom ends.
                    float alpha = animation.getAnimatedFraction();
                    View overlay = ZoomAnimator.this.sceneState.overlayView;
                    if (overlay != null) {
                        overlay.setAlpha(alpha);
                    }
                    View action = ZoomAnimator.this.sceneState.actionView;
                    if (action != null) {
                        action.setAlpha(alpha);
                    }
                }
            }
        });
        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ZoomAnimator.this.target.setAlpha(1.0f);
                if (startCallback != null) {
                    startCallback.run();
                    startCallback = null;
                }
                if (!ZoomAnimator.this.keepAlpha) {
                    View action = ZoomAnimator.this.sceneState.actionView;
                    if (action != null) {
                        action.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCallback != null) {
                    endCallback.run();
                    endCallback = null;
                }
                // Keeps animating true for 2 s after the zoom-in finishes.
                ZoomAnimator.this.scheduleReset(2000);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel is followed by onAnimationEnd, so clearing endCallback here keeps it
                // from running twice; the second scheduleReset only posts the reset again.
                if (endCallback != null) {
                    endCallback.run();
                    endCallback = null;
                }
                ZoomAnimator.this.scheduleReset(2000);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.animator.start();
    }

    public void startHide(AdFrameView adFrameView, Runnable startEvent, Runnable endEvent) {
        this.startCallback = startEvent;
        this.endCallback = endEvent;
        this.handler.removeCallbacks(this.delayedReset);
        this.animating = true;

        // Fades the frame and overlay over 300 ms and hides the action view at once; without an
        // AdFrameView none of this runs, not even for the overlay or the action view.
        if (adFrameView != null) {
            adFrameView.animate().alpha(0f).setDuration(300).start();
            View overlay = this.sceneState.overlayView;
            if (overlay != null) {
                overlay.animate().alpha(0f).setDuration(300).start();
            }
            View action = this.sceneState.actionView;
            if (action != null) {
                action.setAlpha(0f);
                action.setVisibility(View.INVISIBLE);
            }
        }

        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(800);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // Uses the same curve in reverse, from maxScale to 1; it also rises first, so
                // maxScale 2 gives 2.05 at t = 0.5 before the view shrinks.
                ZoomAnimator.this.scale = quadraticBezier(t, maxScale, maxScale + 0.3f * maxScale, 1.0f);
                ZoomAnimator.this.target.setScaleX(ZoomAnimator.this.scale);
                ZoomAnimator.this.target.setScaleY(ZoomAnimator.this.scale);
            }
        });

        this.animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (startCallback != null) {
                    startCallback.run();
                    startCallback = null;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // animating is cleared before endCallback runs, so the callback sees it false.
                ZoomAnimator.this.scheduleReset(0);
                if (endCallback != null) {
                    endCallback.run();
                    endCallback = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ZoomAnimator.this.scheduleReset(0);
                if (endCallback != null) {
                    endCallback.run();
                    endCallback = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Delays the zoom-out by the length of the 300 ms fades, so it starts as they finish.
        this.animator.setStartDelay(300);
        this.animator.start();
    }

    public void stop() {
        // Cancelling runs the listener's cancel and end paths, endCallback included; animator is
        // set only by startShow or startHide, so one of them must have been called first.
        this.animator.cancel();
        this.animating = false;
    }

    public void scheduleReset(long delay) {
        this.handler.removeCallbacks(this.delayedReset);
        // A delay of 0 or less clears animating at once on the calling thread; a positive delay
        // posts the reset to the handler.
        if (delay <= 0) {
            this.delayedReset.run();
        } else {
            this.handler.postDelayed(this.delayedReset, delay);
        }
    }

    // Quadratic Bezier from p0 to p2 with control point p1
    public float quadraticBezier(float t, float p0, float p1, float p2) {
        // Returns p0 at t = 0 and p2 at t = 1, and is pulled toward p1 in between.
        float u = 1f - t;
        float tt = t * t;
        float uu = u * u;
        return uu * p0 + 2f * u * t * p1 + tt * p2;
    }
}
