/*
 * Animates a numeric engine variable through key frames read from XML, interpolating linearly and
 * writing the result to the variable as text. The constructor starts the animation before
 * readFromXml adds any frames, so that first zero-progress apply finds no frames and writes
 * nothing. lastValue caches the last value written, so the variable is set only when it changes.
 */
package com.zk.engine.lk_animation;

import com.zk.engine.lk_expression.Expression;
import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_variable.VariableValue;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableAnimation extends AbstractAnimation {
    public static final String TAG = "VariableAnimation";

    public EngineContext engine;
    public VariableValue variable;

    public long duration;
    public ArrayList<VariableKeyFrame> keyFrames;

    public float lastValue;

    public VariableAnimation(EngineContext engine, VariableValue variable){
        this.engine = engine;
        this.variable = variable;
        keyFrames = new ArrayList<>();
        // Float.MAX_VALUE marks "nothing written yet", so the first computed value is written
        // unless it equals that value.
        lastValue = Float.MAX_VALUE;
        start();
    }

    /**
     * Reads AniFrame elements up to the closing VariableAnimation tag. Parser or stream errors
     * return false, but a missing or non-numeric time throws NumberFormatException.
     */
    public boolean readFromXml(XmlPullParser xml){
        try {
            int eventType = xml.next();
            while(true){
                if(eventType == XmlPullParser.START_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("AniFrame")){
                        Expression valueExpression = new Expression(engine, null, xml.getAttributeValue(null, "value")
                                , 0f, null, false);
                        long time = Long.parseLong(xml.getAttributeValue(null, "time"));

                        // Duration becomes the largest key time. Frames stay in document order,
                        // which must be ascending for the segment search.
                        if(time > duration)
                            duration = time;

                        VariableKeyFrame keyFrame = new VariableKeyFrame(valueExpression, time);
                        keyFrames.add(keyFrame);
                    }

                } else if(eventType == XmlPullParser.END_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("VariableAnimation"))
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
        long lastKeyTime = 0;
        // The segment start defaults to value 0 at time 0. This local shadows the field of the
        // same name.
        float lastValue = 0;
        for(int i = 0, C = keyFrames.size(); i < C; i++){
            VariableKeyFrame keyFrame = keyFrames.get(i);

            // Passed frames become the segment start. Progress beyond every frame writes nothing.
            if(progress > keyFrame.time){
                lastValue = keyFrame.valueExpression.value;
                lastKeyTime = keyFrame.time;
                continue;
            }

            if(progress == keyFrame.time){
                if(!Float.valueOf(keyFrame.valueExpression.value).equals(this.lastValue)){
                    // The float becomes text through Java's float formatting, for example 30f
                    // becomes "30.0".
                    variable.setValue(keyFrame.valueExpression.value+"");
                    this.lastValue = keyFrame.valueExpression.value;
                }
                return;
            }

            long timeInterval = keyFrame.time - lastKeyTime;
            // For example, with frames at 200 (value 10) and 600 (value 50) and progress 500: step
            // is 300 / 400 = 0.75 and value = 10 + 40 × 0.75 = 40.
            float step = (float)(progress - lastKeyTime) / timeInterval;

            float nowValue = lastValue + (keyFrame.valueExpression.value - lastValue) * step;

            if(!Float.valueOf(nowValue).equals(this.lastValue)){
                variable.setValue(nowValue+"");
                this.lastValue = nowValue;
            }
            return;
        }
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * A value expression paired with its key time in milliseconds. The value is read anew on each
     * apply.
     */
    public class VariableKeyFrame{
        public Expression valueExpression;
        public long time;

        public VariableKeyFrame(Expression valueExpression, long time) {
            this.valueExpression = valueExpression;
            this.time = time;
        }
    }
}
