/*
 * Copies each frame's animated value onto the scene state's ad container as its alpha, and skips
 * frames while the container is null.
 */
package com.gartatra.tasks;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.gartatra.view.SceneView;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SceneView.SceneViewState viewState;

    public AlphaUpdateListener(SceneView.SceneViewState state) {
        this.viewState = state;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator built from floats, such as one made with ofFloat.
        float alpha = (Float)animation.getAnimatedValue();
        ViewGroup viewGroup = this.viewState.adContainer;
        if (viewGroup != null) {
            viewGroup.setAlpha(alpha);
        }
    }
}
