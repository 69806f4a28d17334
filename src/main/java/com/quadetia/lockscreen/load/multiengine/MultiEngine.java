package com.quadetia.lockscreen.load.multiengine;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.quadetia.engine.bitmap.BitmapManager;
import com.quadetia.lockscreen.enginemanager.LockscreenEngineManager;
import com.quadetia.lockscreen.load.BaseMsgHandler;
import com.zk.lk_common.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Several themes at once (loader config bit 1), each under its id in its own dir
 * getDir("lockscreen_multi")/id/ with its own engine manager. The MSG_W2F_MULTI_* messages take
 * the theme id as obj (a String), except VIEW_NEW (obj like MSG_W2F_LOAD_BY_STREAM's: public
 * fields stream and name = id) and SET/ADD/DEL_SHOW_THEMES (obj a List or array of ids). The
 * themes shown in turn are showThemes; current is the one shown, and mEngineManager is its
 * manager, so the other messages, handed to BaseMsgHandler, act on it. Destroy releases every theme.
 */
public class MultiEngine extends BaseMsgHandler {
    public final LinkedHashMap<String, LockscreenEngineManager> managers = new LinkedHashMap<>();
    public final ArrayList<String> showThemes = new ArrayList<>();
    public String currentId;

    @Override
    public Object handleMessage(Message msg) {
        String id = msg.obj instanceof String ? (String) msg.obj : null;
        switch (msg.what) {
            case MSG_W2F_MULTI_SET_SHOW_THEMES:
                showThemes.clear();
                showThemes.addAll(ids(msg.obj));
                return true;
            case MSG_W2F_MULTI_ADD_SHOW_THEMES:
                showThemes.addAll(ids(msg.obj));
                return true;
            case MSG_W2F_MULTI_DEL_SHOW_THEMES:
                showThemes.removeAll(ids(msg.obj));
                return true;
            case MSG_W2F_MULTI_GET_SHOW_THEMES:
                return new ArrayList<>(showThemes);
            case MSG_W2F_MULTI_GET_CURRENT_THEME_ID:
                return currentId;
            case MSG_W2F_MULTI_GET_VIEW:
                return currentId == null ? null : getView(currentId);
            case MSG_W2F_MULTI_SHOW_NEXT:
                return showNext();
            case MSG_W2F_MULTI_HIDE:
                return hide(currentId);
            case MSG_W2F_MULTI_VIEW_NEW:
                return newTheme(msg.obj);
            case MSG_W2F_MULTI_VIEW_LOAD:
            case MSG_W2F_MULTI_GET_THEME_BY_ID:
                return getView(id);
            case MSG_W2F_MULTI_RELEASE_THEME_BY_ID:
            case MSG_W2F_MULTI_VIEW_RELEASE: {
                LockscreenEngineManager manager = managers.remove(id);
                if (manager != null) {
                    manager.release();
                }
                if (id != null && id.equals(currentId)) {
                    currentId = null;
                    mEngineManager = null;
                }
                return manager != null;
            }
            case MSG_W2F_MULTI_ENGINE_RESUME_BY_ID:
            case MSG_W2F_MULTI_VIEW_RESUME:
                if (!managers.containsKey(id)) {
                    return false;
                }
                managers.get(id).resume();
                return true;
            case MSG_W2F_MULTI_ENGINE_PAUSE_BY_ID:
            case MSG_W2F_MULTI_VIEW_PAUSE:
                if (!managers.containsKey(id)) {
                    return false;
                }
                managers.get(id).stop();
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    public boolean handleDestory() {
        for (LockscreenEngineManager manager : managers.values()) {
            manager.release();
        }
        managers.clear();
        currentId = null;
        mEngineManager = null;
        return super.handleDestory();
    }

    /** An unlock from any theme also hides the current one. */
    @Override
    public boolean handleUnlock() {
        hide(currentId);
        return super.handleUnlock();
    }

    public static List<String> ids(Object obj) {
        if (obj instanceof String[]) {
            return Arrays.asList((String[]) obj);
        }
        ArrayList<String> list = new ArrayList<>();
        if (obj instanceof List) {
            for (Object o : (List<?>) obj) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    public String themeDir(String id) {
        return mContext.getDir("lockscreen_multi", Context.MODE_PRIVATE).getAbsolutePath() + "/" + id + "/";
    }

    /** Installs the package of obj.stream as theme obj.name, dropping an earlier one of that id. */
    public boolean newTheme(Object obj) {
        try {
            InputStream is = (InputStream) obj.getClass().getField("stream").get(obj);
            String id = (String) obj.getClass().getField("name").get(obj);
            LockscreenEngineManager old = managers.remove(id);
            if (old != null) {
                old.release();
            }
            File dir = new File(themeDir(id));
            return FileUtil.unzipFile(is, dir) && new File(dir, "manifest.xml").exists();
        } catch (Exception e) {
            return false;
        }
    }

    /** The theme's root view, its engine manager built on first use; null when it fails. */
    public View getView(String id) {
        if (id == null) {
            return null;
        }
        LockscreenEngineManager manager = managers.get(id);
        if (manager == null) {
            BitmapManager bitmapManager = new BitmapManager();
            bitmapManager.setSize(mSw, mSh);
            manager = new LockscreenEngineManager();
            manager.bitmapManager = bitmapManager;
            bitmapManager.setEngineManager(manager);
            manager.msgHandler = this;
            manager.setContext(mContext);
            manager.vibrateUtil.setVibrateEnable(mIsVibrateEnable);
            if (manager.createView(themeDir(id), 0, 4) == null) {
                manager.release();
                return null;
            }
            managers.put(id, manager);
        }
        return manager.engineHolder.engineContext.rootView;
    }

    /** Pauses and hides the current theme, then shows and plays the next of showThemes. */
    public View showNext() {
        if (showThemes.isEmpty()) {
            return null;
        }
        int next = (showThemes.indexOf(currentId) + 1) % showThemes.size();
        hide(currentId);
        currentId = showThemes.get(next);
        View view = getView(currentId);
        mEngineManager = managers.get(currentId);
        if (view != null) {
            handleShow(true);
        }
        return view;
    }

    public boolean hide(String id) {
        LockscreenEngineManager manager = id == null ? null : managers.get(id);
        if (manager == null) {
            return false;
        }
        ViewGroup view = manager.engineHolder.engineContext.rootView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        manager.stop();
        return true;
    }
}
