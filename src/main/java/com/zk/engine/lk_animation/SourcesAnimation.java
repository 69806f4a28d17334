/*
 * Switches an image element between sources listed in XML key frames as progress advances, with no
 * blending. readFromXml fills keyFrames and sets duration to the largest time. applyProgress picks
 * a frame and calls setSource only when the chosen source differs from currentSource.
 */
package com.zk.engine.lk_animation;

import com.zk.engine.lk_view.ImageElementView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SourcesAnimation extends AbstractAnimation {
    public static final String TAG = "SourcesAnimation";

    public ImageElementView imageView;

    public long duration;
    public ArrayList<SourceKeyFrame> keyFrames;
    public String currentSource;

    public SourcesAnimation(ImageElementView imageView){
        this.imageView = imageView;
        keyFrames = new ArrayList<>();
        currentSource = "";
    }

    /**
     * Collects src and time from each Source element up to the closing SourcesAnimation tag.
     * Parser or I/O errors return false, while an unparsable time throws NumberFormatException.
     */
    public boolean readFromXml(XmlPullParser xml){
        try {
            int eventType = xml.next();
            while(true){
                if(eventType == XmlPullParser.START_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("Source")){
                        String source = xml.getAttributeValue(null, "src");
                        long time = Long.parseLong(xml.getAttributeValue(null, "time"));

                        if(time > duration)
                            duration = time;

                        SourceKeyFrame keyFrame = new SourceKeyFrame(source, time);
                        keyFrames.add(keyFrame);
                    }

                } else if(eventType == XmlPullParser.END_TAG){

                    String tagName = xml.getName();
                    if(tagName.equals("SourcesAnimation"))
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
        // First frame whose time has not passed yet; past the end, the last frame
        SourceKeyFrame foundFrame = null;
        for(int i = 0, C = keyFrames.size(); i < C; i++){
            SourceKeyFrame keyFrame = keyFrames.get(i);

            // A frame's source shows until its time has passed. For example, frames a at 100 and b
            // at 200 give a for progress 0 to 100 and b for 101 to 200.
            if(progress > keyFrame.time)
                continue;

            foundFrame = keyFrame;
            break;
        }
        if(foundFrame == null) {
            if(keyFrames.isEmpty())
                return;
            foundFrame = keyFrames.get(keyFrames.size() - 1);
        }

        // Comparing with the last source set avoids setting the same image again on every tick.
        if(!currentSource.equals(foundFrame.source)){
            currentSource = foundFrame.source;
            imageView.setSource(currentSource);
        }
    }

    /**
     * Pairs an image source string with the time in milliseconds up to which it is shown.
     */
    public class SourceKeyFrame{
        public String source;
        public long time;

        public SourceKeyFrame(String source, long time) {
            this.source = source;
            this.time = time;
        }
    }
}
