/*
 * Base view for theme elements. parseAttributes builds the x, y, w and h expressions with this
 * view as their listener, so any change to a value redraws the view. ThemeParser.addAnimation
 * fills the animations list, and the start, pause and stop methods walk through it. The animation
 * callbacks (alpha, rotation, translation, visibility) map directly onto the View's own properties
 * instead of changing the expressions.
 */
package com.zk.engine.lk_view;

import android.view.View;

import com.zk.engine.lk_animation.AbstractAnimation;
import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.interfaces.ElementViewInterface;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * A theme element drawn over the whole root view at its x, y (pixels, from scaled
 * expressions). Animation translation, rotation and alpha go to the View's own properties.
 */
public abstract class ElementView extends View implements ElementViewInterface, Expression.ExpressionChangeListener {

    public EngineContext engine;
    public String name;
    public Expression xExpression;
    public Expression yExpression;
    public Expression wExpression;
    public Expression hExpression;
    // size set by a SizeAnimation, -1 until then
    public float animationWidth = -1;
    public float animationHeight = -1;
    public ArrayList<AbstractAnimation> animations = new ArrayList<>();

    public ElementView(EngineContext engine) {
        super(engine.context);
        this.engine = engine;
    }

    public void parseAttributes(XmlPullParser xpp) {
        name = xpp.getAttributeValue(null, "name");
        // The name becomes the View tag; it is null when the attribute is absent.
        setTag(name);
        xExpression = new Expression(engine, null, xpp.getAttributeValue(null, "x"), 0f, this, true);
        yExpression = new Expression(engine, null, xpp.getAttributeValue(null, "y"), 0f, this, true);
        // Width and height default to -1 when missing, while x and y default to 0.
        wExpression = new Expression(engine, null, xpp.getAttributeValue(null, "w"), -1f, this, true);
        hExpression = new Expression(engine, null, xpp.getAttributeValue(null, "h"), -1f, this, true);
    }

    @Override
    public void onExpressionChange(String expression, float value) {
        postInvalidate();
    }

    @Override
    public void setAnimationSize(float w, float h) {
        animationWidth = w;
        animationHeight = h;
        postInvalidate();
    }

    @Override
    public EngineContext getEngineContext() {
        return engine;
    }

    @Override
    public void startAnimation() {
        // ThemeParser.build calls this once the whole tree is parsed; each animation's started
        // flag is cleared before start is called.
        for (AbstractAnimation animation : animations) {
            animation.started = false;
            animation.start();
        }
    }

    @Override
    public void pauseAnimation() {
        for (AbstractAnimation animation : animations) {
            animation.started = false;
        }
    }

    @Override
    public void stopAnimation() {
        for (AbstractAnimation animation : animations) {
            animation.started = false;
            // Unlike pauseAnimation, which only clears started, this also rewinds each animation
            // to progress 0.
            animation.applyProgress(0);
        }
    }

    @Override
    public void setExtraAlpha(float alpha) {
        setAlpha(alpha);
    }

    @Override
    public void setExtraRotation(float rotation) {
        // The pivot is the element's own x and y, so it rotates about its anchor rather than the
        // centre of the full-size view.
        setPivotX(xExpression.value);
        setPivotY(yExpression.value);
        setRotation(rotation);
    }

    @Override
    public void setExtraRotationX(float rotationX) {
        setRotationX(rotationX);
    }

    @Override
    public void setExtraRotationY(float rotationY) {
        setRotationY(rotationY);
    }

    @Override
    public void setExtraTranslate(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    @Override
    public void setActive(float active) {
        setEnabled(active != 0);
    }

    @Override
    public void setVisibility(float visibility) {
        // 0 hides the view with INVISIBLE, not GONE; any other value shows it.
        setVisibility(visibility != 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setMoveBy(float offset, float time) {
        // This moves relative to the current translation; time is cast to whole milliseconds for
        // the duration.
        animate().translationXBy(offset).setDuration((long) time);
    }

    @Override
    public void onParentValueChange(String value) {
        postInvalidate();
    }
}
