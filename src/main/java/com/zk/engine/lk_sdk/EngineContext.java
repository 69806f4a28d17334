package com.zk.engine.lk_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zk.engine.lk_animation.AnimationManager;
import com.zk.engine.lk_animation.ClockAnimation;
import com.zk.engine.lk_command.ExternalCommands;
import com.zk.engine.lk_interfaces.IControl;
import com.zk.engine.lk_interfaces.IEngineBitmap;
import com.zk.engine.lk_interfaces.impl.MusicImpl;
import com.zk.engine.lk_sdk.interfaces.Clickable;
import com.zk.engine.lk_sdk.interfaces.EngineErrorListener;
import com.zk.engine.lk_variable.VariableChangeListener;
import com.zk.engine.lk_variable.VariableStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The state of one theme: its variables, animation tick, touch targets, and the host's side
 * (control, unlockListener, errorListener), which the host sets before parsing.
 */
public class EngineContext {

    public Context context;
    public boolean released;
    // milliseconds between animation ticks
    public int frameInterval = 16;
    public VariableStore variables;
    public AnimationManager animationManager;
    public ClockAnimation clock;
    public ExternalCommands externalCommands;
    public MusicImpl music;
    public ArrayList<Clickable> clickables = new ArrayList<>();

    // host side: both are normally the host's engine manager
    public IControl control;
    public IControl unlockListener;
    public EngineErrorListener errorListener;

    public boolean isSliding;
    public ViewGroup rootView;
    // forced locale for dates; null follows the system's
    public Locale locale;
    public String themePath;
    // theme settings: the attributes of the root <Lockscreen> tag, e.g. "notification"
    public Map<String, String> settings = new HashMap<>();
    public ThemeParser parser;

    // screen size in pixels, and pixels per theme unit (<Lockscreen screenWidth>)
    public int screenWidth;
    public int screenHeight;
    public float scale = 1f;

    public EngineContext(Context context) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        variables = new VariableStore(this);
        setThemeWidth(screenWidth);
        animationManager = new AnimationManager(this);
        clock = new ClockAnimation(this);
        animationManager.animations.add(clock);
        externalCommands = new ExternalCommands(this);
        music = new MusicImpl(this);
    }

    /**
     * Sets the theme's design width; the built-ins screen_width and screen_height are in theme
     * units.
     */
    public void setThemeWidth(float themeWidth) {
        scale = screenWidth / themeWidth;
        variables.setValue("screen_width", String.valueOf(Math.round(themeWidth)));
        variables.setValue("screen_height", String.valueOf(Math.round(screenHeight / scale)));
    }

    public Locale getLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    public void registerVariableListener(String name, VariableChangeListener listener) {
        variables.addListener(name, listener);
    }

    public void vibrate(long milliseconds) {
        if (control != null) control.vibrate(milliseconds);
    }

    /**
     * Runs the theme's "unlock" external trigger before a plain unlock.
     */
    public void beforeUnlock() {
        externalCommands.dispatch("unlock");
    }

    /**
     * An image of the theme: through the host's bitmap cache when there is a host (id = the
     * file's path), else decoded here. Null when it can't be read.
     */
    public IEngineBitmap loadBitmap(String src) {
        if (src == null)
            return null;
        String path = src.startsWith("/") ? src : themePath + src;
        if (control != null) {
            IEngineBitmap bitmap = control.getBitmap(path, 1f);
            if (bitmap != null)
                return bitmap;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            return null;
        return new IEngineBitmap() {
            public int getWidth() { return bitmap.getWidth(); }
            public int getHeight() { return bitmap.getHeight(); }
            public Bitmap getBitmap() { return bitmap; }
            public void recycle() { bitmap.recycle(); }
        };
    }

    /**
     * Rebuilds the theme into the same root view, with the given locale (null: the system's
     * current one) and theme path; the settings map is refilled from the manifest. Variable values stay.
     */
    public void reloadWith(EngineContext source, Locale locale, String themePath, Map<String, String> settings) {
        this.locale = locale;
        this.settings = settings;
        parser.parse(themePath, null);
    }
}
