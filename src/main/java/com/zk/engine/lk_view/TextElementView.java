/*
 * Draws one line of theme text, either from a string expression or from the current clock
 * formatted with a date pattern. parseAttributes reads size, color, align and the content source
 * from the tag and must run before the first draw, since onDraw reads sizeExpression. Both content
 * paths end in onStringExpressionChange, which stores the text and posts a redraw only when it
 * differs. onDraw turns the top-left y into a baseline using the paint's ascent.
 */
package com.zk.engine.lk_view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_expression.StringExpression;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_variable.VariableChangeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;

/**
 * Tags Text (string expression textExp) and DateTime (format, redrawn on each "time" change).
 * y is the top of the text; align (left, center, right) places it around x.
 */
public class TextElementView extends ElementView implements StringExpression.StringExpressionChangeListener, VariableChangeListener {

    /**
     * Set only for Text tags; stays null for DateTime.
     */
    public StringExpression textExpression;
    /**
     * Set only for DateTime tags; onVariableChange formats with it, so it is only called once this
     * is set.
     */
    public SimpleDateFormat dateFormat;
    public Expression sizeExpression;
    public String text = "";
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextElementView(EngineContext engine) {
        super(engine);
    }

    public void parseAttributes(XmlPullParser xpp, boolean dateTime) {
        super.parseAttributes(xpp);
        // Without a size attribute the default is 24 theme units scaled to the screen, e.g. 36
        // pixels at engine.scale 1.5.
        sizeExpression = new Expression(engine, null, xpp.getAttributeValue(null, "size"), 24f * engine.scale, this, true);
        String color = xpp.getAttributeValue(null, "color");
        // Color.parseColor throws IllegalArgumentException on a string it does not recognise, so a
        // bad color attribute stops parsing here.
        paint.setColor(color == null ? Color.BLACK : Color.parseColor(color));
        String align = xpp.getAttributeValue(null, "align");
        paint.setTextAlign("center".equals(align) ? Paint.Align.CENTER
                : "right".equals(align) ? Paint.Align.RIGHT : Paint.Align.LEFT);
        if (dateTime) {
            String format = xpp.getAttributeValue(null, "format");
            dateFormat = new SimpleDateFormat(format == null ? "HH:mm" : format, engine.getLocale());
            engine.registerVariableListener("time", this);
            // Formats the clock once now, so the text is filled before the first "time" change
            // arrives.
            onVariableChange("time", null);
        } else {
            String textExp = xpp.getAttributeValue(null, "textExp");
            textExpression = new StringExpression(engine, textExp == null ? "" : textExp, this);
        }
    }

    @Override
    public void onVariableChange(String varName, String varValue) {
        // The variable's value is ignored; each change reformats the current time, so the text
        // follows the device clock and locale.
        onStringExpressionChange(dateFormat.format(new Date()));
    }

    @Override
    public void onStringExpressionChange(String value) {
        // An unchanged value skips the redraw, which keeps a per-minute "time" tick from
        // repainting "HH:mm" text that did not change; value must not be null.
        if (!value.equals(text)) {
            text = value;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextSize(sizeExpression.value);
        // ascent() is negative, so subtracting it moves the baseline down by the text's height
        // above it: with y 100 and ascent -28 the text is drawn at baseline 128 and its top sits
        // at 100.
        canvas.drawText(text, xExpression.value, yExpression.value - paint.ascent(), paint);
    }
}
