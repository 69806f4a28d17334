/*
 * Animates an element view's width and height through key frames read from XML, interpolating
 * linearly between frames and handing the result to setAnimationSize. readFromXml fills keyFrames
 * and sets duration to the largest frame time. applyProgress then locates the segment around the
 * progress. lastWidth and lastHeight hold the size last sent, so a repeated size causes no call.
 */
package com.zk.engine.lk_animation;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.interfaces.ElementViewInterface;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SizeAnimation extends AbstractAnimation {
    public static final String TAG = "SizeAnimation";

    public ElementViewInterface view;

    public long duration;
    public ArrayList<SizeKeyFrame> keyFrames;
    public float lastWidth;
    public float lastHeight;

    public SizeAnimation(ElementViewInterface view){
        this.view = view;
        keyFrames = new ArrayList<>();
        lastWidth = -1f;
        lastHeight = -1f;
    }

    /**
     * Reads events until the SizeAnimation end tag, collecting each Size element's w, h and time.
     * Parser and I/O errors give false, but an absent or unparsable time throws
     * NumberFormatException.
     */
    public boolean readFromXml(XmlPullParser xml){
        try {
            int eventType = xml.next();
            while(true){
                if(eventType == XmlPullParser.START_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("Size")){
                        Expression widthExpression = new Expression(view.getEngineContext(), null , xml.getAttributeValue(null, "w"), 0f
                                , null, true);
                        Expression heightExpression = new Expression(view.getEngineContext(), null , xml.getAttributeValue(null, "h"), 0f
                                , null, true);
                        long time = Long.parseLong(xml.getAttributeValue(null, "time"));

                        // Duration tracks the maximum time. Frames are stored in document order,
                        // and interpolation assumes ascending times.
                        if(time > duration)
                            duration = time;

                        SizeKeyFrame keyFrame = new SizeKeyFrame(widthExpression, heightExpression, time);
                        keyFrames.add(keyFrame);
                    }

                } else if(eventType == XmlPullParser.END_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("SizeAnimation"))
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
    public long getDuration() {
        return duration;
    }

    @Override
    public void applyProgress(long progress) {
        // Until a frame is passed, the segment starts at time 0 with a size of 0 by 0. These
        // locals shadow the fields of the same names.
        long lastKeyTime = 0;
        float lastWidth = 0;
        float lastHeight = 0;
        for(int i = 0, C = keyFrames.size(); i < C; i++){
            SizeKeyFrame keyFrame = keyFrames.get(i);

            // Passed frames become the segment start. Progress beyond the last frame ends the loop
            // with no update.
            if(progress > keyFrame.time){
                lastWidth = keyFrame.widthExpression.value;
                lastHeight = keyFrame.heightExpression.value;
                lastKeyTime = keyFrame.time;
                continue;
            }

            // Exactly on a key time, the frame's own size is sent without interpolation.
            if(progress == keyFrame.time){
                if(!Float.valueOf(keyFrame.widthExpression.value).equals(this.lastWidth) || !Float.valueOf(keyFrame.heightExpression.value).equals(this.lastHeight)){
                    view.setAnimationSize(keyFrame.widthExpression.value, keyFrame.heightExpression.value);
                    this.lastWidth = keyFrame.widthExpression.value;
                    this.lastHeight = keyFrame.heightExpression.value;
                }
                return;
            }

            long timeInterval = keyFrame.time - lastKeyTime;
            // For example, with frames at 0 (w 100) and 400 (w 200) and progress 100: the first
            // frame is passed, step is 0.25 and width = 100 + 100 × 0.25 = 125.
            float step = (float)(progress - lastKeyTime) / timeInterval;

            float nowWidth = lastWidth + (keyFrame.widthExpression.value - lastWidth) * step;
            float nowHeight = lastHeight + (keyFrame.heightExpression.value - lastHeight) * step;

            // The fields start at -1, so the first computed size is sent unless it is exactly -1
            // by -1. Float.equals treats NaN as equal to itself.
            if(!Float.valueOf(nowWidth).equals(this.lastWidth) || !Float.valueOf(nowHeight).equals(this.lastHeight)){
                view.setAnimationSize(nowWidth, nowHeight);
                this.lastWidth = nowWidth;
                this.lastHeight = nowHeight;
            }
            return;
        }
    }

    /**
     * One size key frame: width and height expressions plus a time in milliseconds. The expression
     * values are read on each apply.
     */
    public class SizeKeyFrame{
        public Expression widthExpression;
        public Expression heightExpression;
        public long time;

        public SizeKeyFrame(Expression widthExpression, Expression heightExpression, long time) {
            this.widthExpression = widthExpression;
            this.heightExpression = heightExpression;
            this.time = time;
        }
    }
}
