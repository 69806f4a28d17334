/*
 * A rectangular hot spot on the theme. Its four scaled expressions define touchRegion, which is
 * rebuilt whenever any of them changes. Touch callbacks run the CommandActions whose message
 * matches the gesture, and swap the normal and pressed images when they are present.
 */
package com.zk.engine.lk_command;

import android.graphics.RectF;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.interfaces.Clickable;
import com.zk.engine.lk_view.ImageElementView;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A touch region (x, y, w, h) running its triggers by touch message (down, up, double), with
 * optional normal and pressed state images.
 */
public class CommandButton implements Clickable, Expression.ExpressionChangeListener {

    public EngineContext engineContext;
    public Expression xExpression;
    public Expression yExpression;
    public Expression wExpression;
    public Expression hExpression;
    public RectF touchRegion = new RectF();
    public List<CommandAction> actions = new ArrayList<>();
    public ImageElementView normalImage;
    public ImageElementView pressedImage;

    public CommandButton(EngineContext engineContext) {
        this.engineContext = engineContext;
    }

    public boolean parseAttributes(XmlPullParser parser, String path) {
        xExpression = new Expression(engineContext, null, parser.getAttributeValue(null, "x"), 0f, this, true);
        yExpression = new Expression(engineContext, null, parser.getAttributeValue(null, "y"), 0f, this, true);
        wExpression = new Expression(engineContext, null, parser.getAttributeValue(null, "w"), 0f, this, true);
        hExpression = new Expression(engineContext, null, parser.getAttributeValue(null, "h"), 0f, this, true);
        // The Expression constructor never calls its listener, so the region is built once here;
        // with x=10, y=20, w=100, h=50 and scale 2 it becomes (20, 40, 220, 140).
        onExpressionChange(null, 0);
        return true;
    }

    @Override
    public void onExpressionChange(String expression, float value) {
        // The arguments are ignored and all four current values are reread, so a change to one
        // variable updates the whole rectangle.
        touchRegion.set(xExpression.value, yExpression.value,
                xExpression.value + wExpression.value, yExpression.value + hExpression.value);
    }

    public void perform(String message) {
        for (CommandAction commandAction : actions) {
            // Every action with a matching message runs, in list order; actions with no message
            // never match.
            if (message.equals(commandAction.mMessage)) commandAction.execute();
        }
    }

    @Override
    public boolean isTouched(float x, float y) {
        // RectF.contains is false for an empty or inverted rectangle, so a zero or negative width
        // or height makes the button untouchable.
        return touchRegion.contains(x, y);
    }

    @Override
    public boolean isDisable() {
        return false;
    }

    @Override
    public void onTouchDown(float x, float y) {
        perform("down");
        if (normalImage != null) {
            normalImage.stop();
            pressedImage.start(true);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onTouchUp(float x, float y) {
        // The images are restored before the "up" triggers run.
        onTouchCancel(x, y);
        perform("up");
    }

    @Override
    public void onTouchCancel(float x, float y) {
        if (normalImage != null) {
            pressedImage.stop();
            normalImage.start(true);
        }
    }

    @Override
    public void onDoubleDown() {
        perform("double");
    }

    @Override
    public void onClick() {
    }
}
