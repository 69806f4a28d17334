/*
 * Moves an element view along key frames read from XML, interpolating x and y linearly between
 * frames and passing the result to setExtraTranslate. readFromXml must run first to fill keyFrames
 * and set duration to the largest frame time. applyProgress then finds the segment that holds the
 * given progress. lastX and lastY remember the last offset sent, so an unchanged position is not
 * sent again.
 */
package com.zk.engine.lk_animation;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.interfaces.ElementViewInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PositionAnimation extends AbstractAnimation {
    public static final String TAG = "PositionAnimation";

    public ElementViewInterface view;

    public long duration;
    public ArrayList<PositionKeyFrame> keyFrames;
    public float lastX;
    public float lastY;

    public PositionAnimation(ElementViewInterface view){
        this.view = view;
        keyFrames = new ArrayList<>();
        lastX = -1f;
        lastY = -1f;
    }

    /**
     * Consumes parser events up to the closing PositionAnimation tag and returns false on parser
     * or I/O errors. A missing or non-numeric time attribute throws NumberFormatException, which
     * is not caught here.
     */
    public boolean readFromXml(XmlPullParser xml){
        try {
            int eventType = xml.next();
            while(true){
                if(eventType == XmlPullParser.START_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("Position")){
                        Expression expressionX = new Expression(view.getEngineContext(), null , xml.getAttributeValue(null, "x"), 0f
                                , null, true);
                        Expression expressionY = new Expression(view.getEngineContext(), null , xml.getAttributeValue(null, "y"), 0f
                                , null, true);
                        long time = Long.parseLong(xml.getAttributeValue(null, "time"));

                        // Duration is the largest key time, not the last one read. Frames keep
                        // document order, and applyProgress expects that order to be ascending.
                        if(time > duration)
                            duration = time;

                        PositionKeyFrame keyFrame = new PositionKeyFrame(expressionX, expressionY, time);
                        keyFrames.add(keyFrame);
                    }

                } else if(eventType == XmlPullParser.END_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("PositionAnimation"))
                        break;

                }
                eventType = xml.next();
            }

            return true;

        } catch (XmlPullParserException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void applyProgress(long progress) {
        // Until a frame is passed, the segment starts at time 0 at offset (0, 0), so the first
        // frame is approached from the origin. These locals shadow the fields.
        long lastKeyTime = 0;
        float lastX = 0;
        float lastY = 0;
        for(int i = 0, C = keyFrames.size(); i < C; i++){
            PositionKeyFrame keyFrame = keyFrames.get(i);

            // Frames already passed become the segment start. If progress lies beyond every frame,
            // the loop ends without updating the view.
            if(progress > keyFrame.time){
                lastX = keyFrame.xExpression.value;
                lastY = keyFrame.yExpression.value;
                lastKeyTime = keyFrame.time;
                continue;
            }

            if(progress == keyFrame.time){
                // Float.equals compares bit patterns, so NaN matches NaN while 0.0 differs from
                // -0.0. The fields start at -1, so any other first offset is sent.
                if(!Float.valueOf(keyFrame.xExpression.value).equals(this.lastX) || !Float.valueOf(keyFrame.yExpression.value).equals(this.lastY)){
                    view.setExtraTranslate(keyFrame.xExpression.value, keyFrame.yExpression.value);
                    this.lastX = keyFrame.xExpression.value;
                    this.lastY = keyFrame.yExpression.value;
                }
                return;
            }

            long timeInterval = keyFrame.time - lastKeyTime;
            // For example, with frames at 100 (x 10) and 300 (x 50) and progress 200: lastKeyTime
            // is 100, step is 0.5 and x = 10 + 40 × 0.5 = 30.
            float step = (float)(progress - lastKeyTime) / timeInterval;

            float nowX = lastX + (keyFrame.xExpression.value - lastX) * step;
            float nowY = lastY + (keyFrame.yExpression.value - lastY) * step;

            if(!Float.valueOf(nowX).equals(this.lastX) || !Float.valueOf(nowY).equals(this.lastY)){
                view.setExtraTranslate(nowX, nowY);
                this.lastX = nowX;
                this.lastY = nowY;
            }
            return;
        }
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Pairs x and y expressions with a key time in milliseconds. The expression values are read
     * again on every apply.
     */
    public class PositionKeyFrame{
        public Expression xExpression;
        public Expression yExpression;
        public long time;

        public PositionKeyFrame(Expression xExpression, Expression yExpression, long time) {
            this.xExpression = xExpression;
            this.yExpression = yExpression;
            this.time = time;
        }
    }
}
