/*
 * Drives zoom, fade, show and tap tasks on real views inside a Robolectric activity and checks
 * view properties as frames advance. setUp pauses the choreographer, so animators move only when
 * idle() advances the main looper clock. That lets a test sample values partway through an
 * animation. Each test adds its views under a FrameLayout root set as the activity content, so
 * they are attached before any animation starts.
 */
package com.gartatra.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.gartatra.ad.touch.FadeInTask;
import com.gartatra.view.AdFrameView;
import com.gartatra.view.SceneView;
import com.gartatra.view.ad.BaseAdView;
import com.gartatra.view.ad.CPlayAdView;
import com.zk.common.bean.WallpaperLifeInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class AdMotionTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        // Frames follow the clock instead of running to the end at once.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Attaches the view to the root and returns it with its own type, so construction and
     * attachment fit in one expression.
     */
    private <T extends View> T add(T view) {
        root.addView(view);
        return view;
    }

    /** One frame each 16 ms. */
    private void idle(long ms) {
        // Rounds up to whole 16 ms frames: idle(150) runs 10 steps, 160 ms, and idle(900) runs 57
        // steps, 912 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void zoomsTappedPointToCentreAndBack() {
        View target = add(new View(activity));
        SceneView.SceneViewState state = new SceneView.SceneViewState();
        state.overlayView = add(new View(activity));
        state.actionView = add(new View(activity));
        state.actionView.setVisibility(View.INVISIBLE);
        final int[] calls = new int[2];
        Runnable show = new Runnable() { public void run() { calls[0]++; } };
        Runnable hide = new Runnable() { public void run() { calls[1]++; } };

        // Zooms around the tap point (200, 300) on a 1080x1920 screen at scale 2.
        ZoomAnimator zoom = new ZoomAnimator(false, target, 200, 300, state, 1080, 1920, 2f);
        zoom.startShow(show, hide);
        idle(900);
        assertEquals(2f, target.getScaleX(), 0.001f);
        float[] tap = {200, 300};
        // Mapping the tap through the view's matrix lands it on the screen centre (540, 960), so
        // the zoom brings the tapped point to the middle.
        target.getMatrix().mapPoints(tap);
        assertEquals(540f, tap[0], 0.5f);
        assertEquals(960f, tap[1], 0.5f);
        assertEquals(1f, state.overlayView.getAlpha(), 0f);
        assertEquals(View.VISIBLE, state.actionView.getVisibility());
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);
        // Still animating at about 912 ms, and stopped after another 2100 ms.
        assertTrue(zoom.animating);
        idle(2100);
        assertFalse(zoom.animating);

        AdFrameView frame = add(new AdFrameView(activity));
        zoom.startHide(frame, show, hide);
        assertTrue(zoom.animating);
        // startHide hides the action view at once. About 1300 ms later, the frame and overlay are
        // transparent, the scale is back to 1 and the hide callback has run a second time.
        assertEquals(View.INVISIBLE, state.actionView.getVisibility());
        idle(1300);
        assertEquals(0f, frame.getAlpha(), 0f);
        assertEquals(0f, state.overlayView.getAlpha(), 0f);
        assertEquals(1f, target.getScaleX(), 0.001f);
        assertFalse(zoom.animating);
        assertEquals(2, calls[1]);
    }

    // A zoom-out begun within 2 s of a zoom-in's end stays animating until it ends.
    @Test
    public void zoomOutSoonAfterZoomInStaysAnimating() {
        // Null callbacks and an empty state are accepted. The 800 ms and 1200 ms checks place the
        // end of the zoom-out between those two times.
        ZoomAnimator zoom = new ZoomAnimator(true, add(new View(activity)), 200, 300, new SceneView.SceneViewState(), 1080, 1920, 2f);
        zoom.startShow(null, null);
        idle(2300);
        zoom.startHide(null, null, null);
        idle(800);
        assertTrue(zoom.animating);
        idle(400);
        assertFalse(zoom.animating);
    }

    @Test
    public void containerFadesAndEndsOpaque() {
        SceneView.SceneViewState state = new SceneView.SceneViewState();
        state.adContainer = add(new FrameLayout(activity));
        // The animator runs from 0 to 0.6 over 300 ms. Midway the container alpha is strictly
        // between those values, but once the animator ends the listener leaves it fully opaque at
        // 1.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 0.6f).setDuration(300);
        animator.addUpdateListener(new AlphaUpdateListener(state));
        animator.addListener(new AlphaAnimatorListener(state));
        animator.start();
        idle(150);
        float mid = state.adContainer.getAlpha();
        assertTrue(mid > 0f && mid < 0.6f);
        idle(300);
        assertEquals(1f, state.adContainer.getAlpha(), 0f);
    }

    @Test
    public void showIsRecordedAndTextLinkTapReachesCurrentAd() {
        SceneView.SceneViewState state = new SceneView.SceneViewState();
        state.adLifeInfo = new WallpaperLifeInfo.AdLifeInfo();
        long before = System.currentTimeMillis();
        // Running the task marks the show as successful and stamps a show time no earlier than
        // just before the run.
        new AdShowTask(state).run();
        assertTrue(state.adLifeInfo.isShowSuccess);
        assertTrue(state.adLifeInfo.adShowTime >= before);

        SceneView scene = add(new SceneView(activity));
        final BaseAdView ad = new BaseAdView(activity);
        final String[] seen = new String[1];
        ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { seen[0] = ad.clickType; }
        });
        scene.currentAdView = ad;
        // The click listener on the ad sees clickType "text_link_click", so the text-link listener
        // sets that type on the scene's current ad before clicking it.
        new TextLinkClickListener(scene).onClick(null);
        assertEquals("text_link_click", seen[0]);
    }

    @Test
    public void adPartsFadeIn() {
        CPlayAdView playView = add(new CPlayAdView(activity));
        View a = new View(activity);
        View b = new View(activity);
        a.setVisibility(View.GONE);
        b.setVisibility(View.GONE);
        playView.addView(a);
        playView.addView(b);
        // The first view becomes firstFadeView, closeS is set, and the second view is visible at
        // once. After about 300 ms both views are fully opaque.
        new FadeInTask(playView, new ArrayList<View>(Arrays.asList(a, b))).run();
        assertSame(a, playView.firstFadeView);
        assertTrue(playView.showState.closeS);
        assertEquals(View.VISIBLE, b.getVisibility());
        idle(300);
        assertEquals(1f, a.getAlpha(), 0f);
        assertEquals(1f, b.getAlpha(), 0f);
    }
}
