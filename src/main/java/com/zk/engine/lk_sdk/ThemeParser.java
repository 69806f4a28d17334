/*
 * Loads a theme directory's manifest into the shared engine context and builds its views from it.
 * parse stores the normalized directory in core.themePath, then calls clear and build in that
 * order, so a second theme never stacks on the first. build picks a reader by the file's first
 * three bytes, then pull-parses the tree. parseTag sends each tag to a handler: elements go into
 * core.rootView and the elements list, unlockers and buttons go into core.clickables, and
 * animations go both to their owning element and to core.animationManager. The integer result of
 * build decides whether parse returns the root view or null.
 */
package com.zk.engine.lk_sdk;

import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import com.zk.engine.lk_animation.AbstractAnimation;
import com.zk.engine.lk_animation.PositionAnimation;
import com.zk.engine.lk_animation.SizeAnimation;
import com.zk.engine.lk_animation.SourcesAnimation;
import com.zk.engine.lk_animation.VariableAnimation;
import com.zk.engine.lk_command.CommandAction;
import com.zk.engine.lk_command.CommandButton;
import com.zk.engine.lk_decrypt.FileDecryptor;
import com.zk.engine.lk_interfaces.IParseCallBack;
import com.zk.engine.lk_music.MusicButton;
import com.zk.engine.lk_unlock.BaseUnlocker;
import com.zk.engine.lk_unlock.SliderUnlocker;
import com.zk.engine.lk_unlock.TapUnlocker;
import com.zk.engine.lk_unlock.Thumb;
import com.zk.engine.lk_unlock.UnlockPathParser;
import com.zk.engine.lk_variable.VariableValue;
import com.zk.engine.lk_view.ElementView;
import com.zk.engine.lk_view.ImageElementView;
import com.zk.engine.lk_view.TextElementView;
import com.zk.remote.CloudAdPreloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads <dir>/manifest.xml (plain, "enc" or "vre" coded) into the theme's root view. Tags: Lockscreen (screenWidth; all its
 * attributes become settings), Wallpaper, Image, Text, DateTime, Unlocker / SliderEx (StartPoint,
 * EndPoint with Path, Intent, Trigger), MusicButton / Button (Normal, Pressed, Trigger),
 * PositionAnimation, SizeAnimation, SourcesAnimation (inside an element), VariableAnimation (name)
 * and ExternalCommands. Unknown tags are skipped. A theme that can't be read or parsed is told to
 * the error listener and gives null.
 */
public class ThemeParser {

    /**
     * Result codes of build, with 0 meaning success; any nonzero code is passed to
     * core.errorListener.parseViewFail by parse.
     */
    public static final int ERROR_NO_MANIFEST = 1;
    public static final int ERROR_DECRYPT = 2;
    public static final int ERROR_PARSE = 3;

    /**
     * Shared engine state that parsing fills in; the constructor also registers this parser as
     * core.parser.
     */
    public EngineContext core;
    /**
     * Elements in document order, including Normal and Pressed button images; build starts each
     * one's animations after the whole tree is read.
     */
    public ArrayList<ElementView> elements = new ArrayList<>();

    public ThemeParser(EngineContext core) {
        this.core = core;
        core.parser = this;
    }

    /**
     * dir may end with "/" or not.
     */
    public View parse(String dir, IParseCallBack callBack) {
        // build appends "manifest.xml" straight onto themePath, so the slash is needed: "themes/a"
        // and "themes/a/" both become "themes/a/manifest.xml".
        core.themePath = dir.endsWith("/") ? dir : dir + "/";
        // Runs before build so that views, clickables, animations and triggers from a previously
        // parsed theme are dropped instead of mixed in.
        clear();
        int error = build();
        if (error != 0 && core.errorListener != null) core.errorListener.parseViewFail(error);
        // The callback is told in both cases, success and failure, after the error listener.
        if (callBack != null) callBack.onParseEnd();
        return error == 0 ? core.rootView : null;
    }

    /**
     * Starts (or continues) the animations and the clock, and runs the "resume" trigger.
     */
    public void resume() {
        core.animationManager.resumeAll();
        core.externalCommands.dispatch("resume");
    }

    public void pause() {
        core.animationManager.pauseAll();
        core.externalCommands.dispatch("pause");
    }

    // Drops what an earlier parse built, settings included; variable values stay, their listeners go.
    public void clear() {
        core.rootView.removeAllViews();
        core.settings.clear();
        elements.clear();
        core.clickables.clear();
        core.animationManager.animations.clear();
        // The clock is put back as the first animation after every clear; the theme's own
        // animations are appended behind it.
        core.animationManager.animations.add(core.clock);
        core.externalCommands.triggers.clear();
        synchronized (core.variables) {
            // Elements that registered these listeners are being discarded, so only the listeners
            // go; the stored strings carry over into the next theme.
            for (VariableValue value : core.variables.variables.values()) {
                value.listeners.clear();
            }
        }
        // build only sets the width when the root has screenWidth, so this reset keeps a theme
        // without it from inheriting the previous theme's width.
        core.setThemeWidth(core.screenWidth);
    }

    public int build() {
        String path = core.themePath + "manifest.xml";
        // A missing manifest is first handed to core.control to create a default theme; if the
        // file still does not exist, the FileInputStream below throws and build returns
        // ERROR_NO_MANIFEST.
        if (!new File(path).exists() && core.control != null) core.control.makeDefaultTheme(core.themePath);
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[3];
            // The three header bytes are compared as ISO-8859-1, one character per byte; a file
            // shorter than three bytes makes read return less than 3 and falls to the else branch.
            if (in.read(head) == 3 && new String(head, "ISO-8859-1").equals("vre")) {
                in.close();
                // The decoded copy is written beside the manifest as manifest.dec and is parsed in
                // place of it; a failed decode ends the build with ERROR_DECRYPT.
                String decrypted = core.themePath + "manifest.dec";
                if (!FileDecryptor.decryptFile(path, decrypted)) return ERROR_DECRYPT;
                in = new FileInputStream(decrypted);
            } else {
                // Reading the header consumed bytes, so this stream is closed and the file is
                // opened again from its start.
                in.close();
                // plain, or XOR-coded behind an "enc" header
                in = CloudAdPreloader.openDecryptedStream(path);
                if (in == null) return ERROR_NO_MANIFEST;
            }
        } catch (IOException e) {
            return ERROR_NO_MANIFEST;
        }
        // parseManifestStart and parseManifestEnd bracket the parse; End runs in the finally
        // block, so it follows Start on every outcome, including the early ERROR_PARSE return when
        // the root is not Lockscreen.
        if (core.control != null) core.control.parseManifestStart();
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(in, null);
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.START_TAG) eventType = xpp.next();
            if (!xpp.getName().equals("Lockscreen")) return ERROR_PARSE;
            // Every root attribute, screenWidth included, is stored as a string setting under its
            // own name.
            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                core.settings.put(xpp.getAttributeName(i), xpp.getAttributeValue(i));
            }
            String screenWidth = xpp.getAttributeValue(null, "screenWidth");
            // A screenWidth that is not a number throws NumberFormatException, which the catch
            // below turns into ERROR_PARSE.
            if (screenWidth != null) core.setThemeWidth(Float.parseFloat(screenWidth));
            // owner is null at the top level, so Position, Size and Sources animations placed
            // directly under Lockscreen are skipped.
            parseChildren(xpp, null);
            for (ElementView element : elements) {
                element.startAnimation();
            }
            return 0;
        } catch (Exception e) {
            Log.w("ThemeParser", "theme parse failed", e);
            return ERROR_PARSE;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
            if (core.control != null) core.control.parseManifestEnd();
        }
    }

    /**
     * Parses the children of the current start tag up to its end tag; owner is the element
     * they belong to (for animations), or null.
     */
    public void parseChildren(XmlPullParser xpp, ElementView owner) throws XmlPullParserException, IOException {
        // This is the depth of the current start tag; nextChild returns false at the end tag of
        // that same depth.
        int depth = xpp.getDepth();
        while (nextChild(xpp, depth)) parseTag(xpp, owner);
    }

    public void parseTag(XmlPullParser xpp, ElementView owner) throws XmlPullParserException, IOException {
        // Set from readFromXml or parseTriggers; a false result throws, and build reports that as
        // ERROR_PARSE.
        boolean read = true;
        switch (xpp.getName()) {
            case "Wallpaper":
            case "Image":
                // Image and Wallpaper both become an ImageElementView; the flag is true only for
                // Wallpaper.
                parseElement(xpp, new ImageElementView(core, xpp.getName().equals("Wallpaper")));
                return;
            case "Text":
            case "DateTime":
                // Text and DateTime share TextElementView, with the flag true only for DateTime;
                // the children are then parsed with the text as owner, so animations inside it
                // attach to it.
                TextElementView text = new TextElementView(core);
                text.parseAttributes(xpp, xpp.getName().equals("DateTime"));
                addElement(text);
                parseChildren(xpp, text);
                return;
            case "Unlocker":
            case "SliderEx":
                // Unlocker builds a TapUnlocker and SliderEx builds a SliderUnlocker;
                // parseUnlocker then reads both the same way.
                parseUnlocker(xpp, xpp.getName().equals("Unlocker") ? new TapUnlocker(core) : new SliderUnlocker(core));
                return;
            case "MusicButton":
            case "Button":
                // Button builds a plain CommandButton and MusicButton builds a MusicButton, which
                // is passed as a CommandButton.
                parseButton(xpp, xpp.getName().equals("Button") ? new CommandButton(core) : new MusicButton(core));
                return;
            case "ExternalCommands":
                read = core.externalCommands.parseTriggers(xpp, "ExternalCommands");
                break;
            case "VariableAnimation":
                String name = xpp.getAttributeValue(null, "name");
                core.variables.getValue(name);
                VariableAnimation variableAnimation = new VariableAnimation(core, core.variables.get(name));
                read = variableAnimation.readFromXml(xpp);
                // Variable animations belong to no element, so they go only to the manager and are
                // not started by the element loop in build.
                core.animationManager.animations.add(variableAnimation);
                break;
            case "PositionAnimation":
                // Position and size animations need an element to move; without one, the tag and
                // everything inside it are skipped.
                if (owner == null) { skip(xpp); return; }
                PositionAnimation position = new PositionAnimation(owner);
                read = position.readFromXml(xpp);
                addAnimation(owner, position);
                break;
            case "SizeAnimation":
                if (owner == null) { skip(xpp); return; }
                SizeAnimation size = new SizeAnimation(owner);
                read = size.readFromXml(xpp);
                addAnimation(owner, size);
                break;
            case "SourcesAnimation":
                // Only image elements take SourcesAnimation; for example, one inside a Text tag is
                // skipped.
                if (!(owner instanceof ImageElementView)) { skip(xpp); return; }
                SourcesAnimation sources = new SourcesAnimation((ImageElementView) owner);
                read = sources.readFromXml(xpp);
                addAnimation(owner, sources);
                break;
            default:
                skip(xpp);
        }
        if (!read) throw new XmlPullParserException("bad " + xpp.getName());
    }

    public void parseElement(XmlPullParser xpp, ImageElementView element) throws XmlPullParserException, IOException {
        element.parseAttributes(xpp);
        addElement(element);
        // The element is added before its children are read, so its animations find it already in
        // the root view.
        parseChildren(xpp, element);
    }

    public void addElement(ElementView element) {
        elements.add(element);
        // Every element fills the whole root view; it places itself at its own x and y.
        core.rootView.addView(element, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addAnimation(ElementView owner, AbstractAnimation animation) {
        owner.animations.add(animation);
        // Registered twice: the owner's list drives per-element start, pause and stop, and the
        // manager's list is what resumeAll and pauseAll run.
        core.animationManager.animations.add(animation);
    }

    public void parseUnlocker(XmlPullParser xpp, BaseUnlocker unlocker) throws XmlPullParserException, IOException {
        String name = xpp.getAttributeValue(null, "name");
        // Without a name, the field default "unlocker" is kept, which gives the variables
        // unlocker.move_x and unlocker.move_y.
        if (name != null) unlocker.name = name;
        // A missing attribute gives 0; when both values are 0 or less, Thumb.animateTo jumps back
        // instead of bouncing.
        unlocker.bounceInitSpeed = parseFloat(xpp.getAttributeValue(null, "bounceInitSpeed"));
        unlocker.bounceAcceleration = parseFloat(xpp.getAttributeValue(null, "bounceAcceleration"));
        int depth = xpp.getDepth();
        while (nextChild(xpp, depth)) {
            if (xpp.getName().equals("StartPoint")) {
                // A later StartPoint replaces an earlier one; the slider's x and y expressions
                // become the origin that onTouchCancel animates back to.
                unlocker.slider = parseThumb(xpp);
                unlocker.originX = unlocker.slider.xExpression;
                unlocker.originY = unlocker.slider.yExpression;
            } else if (xpp.getName().equals("EndPoint")) {
                unlocker.targets.add(parseThumb(xpp));
            } else {
                skip(xpp);
            }
        }
        // An unlocker without a StartPoint fails the whole theme with ERROR_PARSE.
        if (unlocker.slider == null) throw new XmlPullParserException("no StartPoint in " + unlocker.name);
        // Zeroes the slider offset and publishes the move variables before any touch; at any
        // scale, 0 / scale gives "0.0".
        unlocker.moveTo(0, 0, true);
        unlocker.reset();
        core.clickables.add(unlocker);
    }

    public Thumb parseThumb(XmlPullParser xpp) throws XmlPullParserException, IOException {
        Thumb thumb = new Thumb(core);
        thumb.parseAttributes(xpp);
        int depth = xpp.getDepth();
        while (nextChild(xpp, depth)) {
            String tag = xpp.getName();
            if (tag.equals("Path")) {
                thumb.path = new UnlockPathParser(core);
                if (!thumb.path.parseXml(xpp, "Path")) throw new XmlPullParserException("bad Path");
            } else if (tag.equals("Intent")) {
                thumb.intent = CommandAction.parseIntent(xpp);
                skip(xpp);
            } else if (tag.equals("Trigger")) {
                thumb.command = new CommandAction(core);
                if (!thumb.command.parse(xpp, "Trigger")) throw new XmlPullParserException("bad Trigger");
            } else {
                skip(xpp);
            }
        }
        return thumb;
    }

    public void parseButton(XmlPullParser xpp, CommandButton button) throws XmlPullParserException, IOException {
        // When parseAttributes returns false, the whole button tag is skipped and the button is
        // never registered as clickable.
        if (!button.parseAttributes(xpp, core.themePath)) {
            skip(xpp);
            return;
        }
        int depth = xpp.getDepth();
        while (nextChild(xpp, depth)) {
            String tag = xpp.getName();
            if (tag.equals("Normal") || tag.equals("Pressed")) {
                ImageElementView image = new ImageElementView(core, false);
                // State images are parsed as full image elements, so they are also added to the
                // root view and to elements like any other image.
                parseElement(xpp, image);
                if (tag.equals("Normal")) button.normalImage = image;
                else button.pressedImage = image;
            } else if (tag.equals("Trigger")) {
                CommandAction action = new CommandAction(core);
                if (!action.parse(xpp, "Trigger")) throw new XmlPullParserException("bad Trigger");
                button.actions.add(action);
            } else {
                skip(xpp);
            }
        }
        // one state image alone serves for both states
        if (button.normalImage == null) button.normalImage = button.pressedImage;
        if (button.pressedImage == null) button.pressedImage = button.normalImage;
        // stop is called only when there are two distinct images; a single shared image is left as
        // it is.
        if (button.pressedImage != null && button.pressedImage != button.normalImage) button.pressedImage.stop();
        core.clickables.add(button);
    }

    public static float parseFloat(String value) {
        // An absent attribute (null) gives 0; a non-numeric value throws NumberFormatException,
        // which build reports as ERROR_PARSE.
        return value == null ? 0f : Float.parseFloat(value);
    }

    // Skips the current start tag with everything inside it.
    public static void skip(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int depth = xpp.getDepth();
        while (nextChild(xpp, depth)) skip(xpp);
    }

    /**
     * Moves to the next child start tag of the tag at depth; false at that tag's end tag.
     */
    public static boolean nextChild(XmlPullParser xpp, int depth) throws XmlPullParserException, IOException {
        // Text, comments and end tags of other depths are passed over; for example, with
        // Lockscreen at depth 1, its own end tag at depth 1 returns false.
        int eventType = xpp.next();
        while (eventType != XmlPullParser.START_TAG) {
            if (eventType == XmlPullParser.END_TAG && xpp.getDepth() == depth) return false;
            // A truncated document throws here rather than looping, and build reports it as
            // ERROR_PARSE.
            if (eventType == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("unexpected end");
            eventType = xpp.next();
        }
        return true;
    }
}
