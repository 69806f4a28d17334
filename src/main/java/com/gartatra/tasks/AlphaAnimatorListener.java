/*
 * Pins the scene state's ad container at alpha 0 when an animation starts and at 1 when it ends,
 * and takes no action on cancel or repeat. The container is looked up again at each callback, and
 * a null one is skipped.
 */
package com.gartatra.tasks;

import android.animation.Animator;
import android.view.ViewGroup;

import com.gartatra.view.SceneView;

public class AlphaAnimatorListener implements Animator.AnimatorListener {
    public final SceneView.SceneViewState viewState;

    public AlphaAnimatorListener(SceneView.SceneViewState state) {
        this.viewState = state;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ViewGroup viewGroup = this.viewState.adContainer;
        if (viewGroup != null) {
            viewGroup.setAlpha(0.0F);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup viewGroup = this.viewState.adContainer;
        if (viewGroup != null) {
            viewGroup.setAlpha(1.0F);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
