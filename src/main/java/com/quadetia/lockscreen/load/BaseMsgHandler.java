/*
 * Receives lock-screen commands from a host framework and drives one LockscreenEngineManager
 * through its lifecycle: create it, load a theme from a stream, show, play, hide, unload and
 * destroy. handleMessage dispatches on msg.what to the handle* methods and returns a Boolean, a
 * View or null. The engine calls back through IUnlockInterface and EngineErrorListener, and those
 * callbacks reach the framework through mF2WHandler. Call init first, because it sets the context,
 * screen size, working directory and locale receiver that the later methods read. The no-op hooks
 * and the engineManagerNeedReload and ifUnlockWhileUnLockWithStartActivity checks let subclasses
 * customise how the manager is built and when the screen unlocks.
 */
package com.quadetia.lockscreen.load;

import com.gartatra.view.SceneView;
import com.gartatra.tasks.WeatherDataTask;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zk.engine.lk_sdk.EngineContext;
import com.zk.engine.lk_sdk.interfaces.EngineErrorListener;
import com.zk.engine.lk_sdk.interfaces.IUnlockInterface;
import com.zk.lk_common.LogEx;
import com.quadetia.appmain.util.IntentConverter;
import com.quadetia.appmain.util.LockScreenUtil;
import com.quadetia.engine.bitmap.BitmapManager;
import com.quadetia.lockscreen.enginemanager.LockscreenEngineManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("unused")
public class BaseMsgHandler implements IUnlockInterface, EngineErrorListener {
    /**
     * 基础版的锁屏消息处理者
     * init()方法用于初始化上下文和工作目录
     * handleMessage() 处理消息后的返回值有：显式返回true or false表示处理成功or失败；不返回任何东西表示不关心处理结果
     */

    // 用于传递给F的消息--- F by Framework
    public static final int MSG_F2W_UNLOCK = 1;
    /**
     * These outgoing codes reuse the values 1 to 3 of the incoming codes. They are only ever sent
     * through mF2WHandler, never passed to handleMessage, so the two sets do not clash.
     */
    public static final int MSG_F2W_ENGINE_ERROR = 2;
    public static final int MSG_F2W_START_ACTIVITY = 3;

    // 用于接收的Framework消息--- W by window
    public static final int MSG_W2F_CREATE = 1;
    public static final int MSG_W2F_DESTROY = 2;
    public static final int MSG_W2F_STOP = 3;
    public static final int MSG_W2F_PLAY = 4;
    public static final int MSG_W2F_LOAD_BY_STREAM = 5;
    public static final int MSG_W2F_RELOAD = 6;
    public static final int MSG_W2F_DISPATCH_KEY_EVENT = 7;
    public static final int MSG_W2F_UPDATE_WALLPAPER = 8;
    public static final int MSG_W2F_GET_BACKGROUND = 9;
    public static final int MSG_W2F_CHECK_BACKGROUND = 10;
    public static final int MSG_W2F_UNLOAD = 11;
    public static final int MSG_W2F_PHONE_INFO_CHANGGE = 12;
    public static final int MSG_W2F_SET_THEMEID = 13;
    public static final int MSG_W2F_SHOW = 14;
    public static final int MSG_W2F_HIDE = 15;
    public static final int MSG_W2F_REGIST_UNLOCKER_LISTENER = 16;
    public static final int MSG_W2F_UNREGIST_UNLOCKER_LISTENER = 17;
    public static final int MSG_W2F_SET_CALL_AND_SMS_NUMBER = 18;
    public static final int MSG_W2F_MULTI_SET_SHOW_THEMES = 20;
    public static final int MSG_W2F_MULTI_ADD_SHOW_THEMES = 21;
    public static final int MSG_W2F_MULTI_DEL_SHOW_THEMES = 22;
    public static final int MSG_W2F_MULTI_GET_VIEW = 23;
    public static final int MSG_W2F_MULTI_HIDE = 24;
    public static final int MSG_W2F_MULTI_SHOW_NEXT = 25;
    public static final int MSG_W2F_MULTI_GET_SHOW_THEMES = 26;
    public static final int MSG_W2F_MULTI_GET_CURRENT_THEME_ID = 27;
    public static final int MSG_W2F_MULTI_GET_THEME_BY_ID = 28;
    public static final int MSG_W2F_MULTI_RELEASE_THEME_BY_ID = 29;
    public static final int MSG_W2F_MULTI_ENGINE_RESUME_BY_ID = 31;
    public static final int MSG_W2F_MULTI_ENGINE_PAUSE_BY_ID = 32;
    public static final int MSG_W2F_MULTI_VIEW_NEW = 33;
    public static final int MSG_W2F_MULTI_VIEW_LOAD = 34;
    public static final int MSG_W2F_MULTI_VIEW_RELEASE = 35;
    public static final int MSG_W2F_MULTI_VIEW_RESUME = 36;
    public static final int MSG_W2F_MULTI_VIEW_PAUSE = 37;
    public static final int MSG_W2F_LANGUAGE_CHANGE = 41;
    public static final int MSG_W2F_WEATHER_CHANGE = 42;
    public static final int MSG_W2F_SET_OWNERINFO = 39;
    public static final int MSG_W2F_HAVE_LOCKSOUND = 101;
    public static final int MSG_W2F_SET_VIBRATE_ENABLE = 102;
    public static final int MSG_W2F_CHECK_NOTIFICATION_ENABLE = 103;

    /**
     * Each of these fields is public and can be replaced by a subclass or a caller. mSw and mSh
     * stay 0 until init runs getRealWH.
     */
    public Context mContext = null;
    public int mSw = 0, mSh = 0;
    public Handler mF2WHandler = null;
    /**
     * When true, startActivity and unLockWithStartActivity hand a converted activity string to the
     * framework instead of starting the Intent here.
     */
    public boolean mListenStartActivity = false;
    /**
     * The vibrate flag lives here as well as in the engine, so it survives a rebuild:
     * initEngineManager copies it into every new manager.
     */
    public boolean mIsVibrateEnable = true;// 默认LockScreen打开震动

    // 锁屏目录
    public String mWorkingDir = null;
    // 引擎管理器
    public LockscreenEngineManager mEngineManager = null;
    // 图片管理器
    public BitmapManager mEngineBitmapManager = null;

    public BroadcastReceiver mLanguageChangedReceiver = null;
    /**
     * The locale receiver is registered and unregistered on this context. init sets it to mContext
     * only when it is still null, so a caller can assign another context before init.
     */
    public Context mAppContext;

    public void initWorkingDir() {
        // getDir creates the private "lockscreen" directory if needed. The trailing slash lets
        // other code append file names directly.
        mWorkingDir = mContext.getDir("lockscreen", Context.MODE_PRIVATE)
                .getAbsolutePath()
                + "/";
    }

    public BaseMsgHandler() {
    }

    /**
     * Gets the full physical screen size. It starts from DisplayMetrics, then on API 14 to 16
     * calls the hidden getRawWidth/getRawHeight by reflection, and on 17 and later calls
     * getRealSize. If reflection fails, the metrics values are kept.
     */
    private void getRealWH() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int w = dm.widthPixels, h = dm.heightPixels;
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                w = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                h = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception ignored) {
            }
        }
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                w = realSize.x;
                h = realSize.y;
            } catch (Exception ignored) {
            }
        }
        // The bitmap manager is later sized from these two values, so they must be set before
        // initEngineManager runs.
        mSw = w;
        mSh = h;
    }

    /**
     * 初始化参数
     */
    public boolean init(Context context, Handler handler) {
        mContext = context;
        mF2WHandler = handler;
        // The screen size must come first because initEngineManager passes mSw and mSh to the
        // BitmapManager.
        getRealWH();

        initWorkingDir();
        if (mAppContext == null) {
            mAppContext = mContext;
        }
        // The receiver is created and registered only once, so calling init again does not
        // register it twice. handleDestory clears it again.
        if (mLanguageChangedReceiver == null) {
            mLanguageChangedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                        LogEx.getInstance().d("receive Intent.ACTION_LOCALE_CHANGED");
                        onLanguageChange();
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // 1000 is the highest priority normally allowed for an IntentFilter.
            filter.setPriority(1000);
            mAppContext.registerReceiver(mLanguageChangedReceiver,
                    filter);
        }
        return true;
    }

    public void initEngineManager(boolean forceInit) {
        // The existing manager is kept only if all four tests pass: its resources are loaded, a
        // "loaded" marker file exists in its dirPath, no forced init was asked for, and
        // engineManagerNeedReload is false. Otherwise it is released before a fresh one is built.
        if (mEngineManager != null &&
                (mEngineManager.resources == null
                        || !new File(mEngineManager.dirPath + "loaded").exists()
                        || forceInit
                        || engineManagerNeedReload())) {
            mEngineManager.release();
            mEngineManager = null;
        }

        if (mEngineManager == null) {
            // The bitmap manager and the engine manager point at each other, and the manager
            // points back to this handler. These links are made before the hooks and setContext
            // run, so overrides can use them.
            mEngineBitmapManager = new BitmapManager();
            mEngineBitmapManager.setSize(mSw, mSh);
            mEngineManager = new LockscreenEngineManager();
            mEngineManager.bitmapManager = mEngineBitmapManager;
            mEngineBitmapManager.setEngineManager(mEngineManager);
            mEngineManager.msgHandler = this;
            // The returned mode is not stored here, so the call matters only for what a subclass
            // override does.
            getLockWindowMode();
            setEngineManagerICallAndMmsInterface();
            setWeatherContntProvider();
            setSoundVibrateUtil();
            mEngineManager.setContext(mContext);
            // The flag is applied last, so a value set through setVibrateEnable before any manager
            // existed still takes effect.
            mEngineManager.vibrateUtil.setVibrateEnable(mIsVibrateEnable);
        }


    }

    public int getLockWindowMode() {
        return 2;
    }

    public void setSoundVibrateUtil() {
    }

    public void setWeatherContntProvider() {

    }

    public void setEngineManagerICallAndMmsInterface() {

    }

    public boolean engineManagerNeedReload() {
        if (mEngineManager == null)
            return false;
        // Compares exact classes, so an instance of any subclass of LockscreenEngineManager is
        // replaced with a plain one on the next initEngineManager.
        if (!mEngineManager.getClass().equals(LockscreenEngineManager.class))
            return true;
        return false;
    }

    public boolean handleStop() {
        try {
            // A null manager throws a NullPointerException here, which is caught and logged, so
            // stopping is harmless before a load.
            mEngineManager.stop();
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
        return true;
    }

    public boolean handleUnload() {
        // Stops first, then frees every bitmap, so nothing playing still uses the memory being
        // released.
        handleStop();
        try {
            mEngineManager.bitmapManager.releaseAllMem();
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
        return true;
    }

    public boolean handleHide() {
        try {
            // Asks the bitmap manager to free memory through postReleaseMem, then stops playback.
            // handleShow calls loadMem to bring the bitmaps back.
            mEngineManager.bitmapManager.postReleaseMem();
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
        return handleStop();
    }

    /**
     * After this the handler needs init and a load again. The manager, bitmap manager and locale
     * receiver are all dropped.
     */
    public boolean handleDestory() {
        try {
            if (mEngineManager != null) {
                mEngineManager.release();
                mEngineManager = null;
            }
            mEngineBitmapManager = null;
            if (mLanguageChangedReceiver != null) {
                try {
                    // unregisterReceiver throws IllegalArgumentException if the receiver is not
                    // registered. That is swallowed, so destroying twice does not fail.
                    mAppContext.unregisterReceiver(mLanguageChangedReceiver);
                } catch (Exception e) {
                }
                mLanguageChangedReceiver = null;
            }

            // A garbage collection is asked for 300 ms later on the main thread, after the
            // released engine objects have become unreachable.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogEx.getInstance().i(TAG, "now call system.gc()!");
                    System.gc();
                }
            }, 300L);
        } catch (Exception e) {
        }
        return true;
    }

    public View handleLoad(boolean loadThenShow, boolean playThenShow, boolean forceInit) {
        View rootView = null;
        initEngineManager(forceInit);
        // createView builds the theme view from mWorkingDir, which applyLockscreen fills when
        // loading by stream.
        rootView = mEngineManager.createView(mWorkingDir, 0, 4);
        // The view is only shown when it was created. A null view comes back unchanged and is not
        // shown.
        if (rootView != null && loadThenShow) {
            handleShow(playThenShow);
        }
        return rootView;
    }

    public boolean handlePlay() {
        try {
            // Engine data is refreshed before resuming, so the first frames after play show
            // current values.
            if (mEngineManager.engine != null)
                mEngineManager.engine.refreshDataOnResume();
            mEngineManager.resume();
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
        return true;
    }

    public boolean handleShow(boolean play) {
        try {
            // Reaches the root view through engineHolder and engineContext. A null link anywhere
            // in that chain is caught and logged.
            ViewGroup view = mEngineManager.engineHolder.engineContext.rootView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
        try {
            // Reloads the bitmaps that handleHide or handleUnload released.
            mEngineManager.bitmapManager.loadMem();
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
        if (play)
            return handlePlay();
        else return true;
    }

    public View handleLoad(String dir, InputStream is, boolean loadThenShow,
                           boolean playThenShow) {
        return handleLoad(dir, is, loadThenShow, playThenShow, null);
    }

    public View handleLoad(String dir, InputStream is, boolean loadThenShow,
                           boolean playThenShow, Runnable runnable) {
        boolean ret = applyLockscreen(mContext, is, runnable);
        // After new theme files are written, forceInit=true rebuilds the manager so it does not
        // reuse resources from the previous theme. When applying fails, null is returned and no
        // manager is touched.
        return ret ? handleLoad(loadThenShow, playThenShow, true) : null;
    }

    public boolean handleUnlock() {
        try {
            // The view is hidden at once. handleHide then frees memory and stops the engine.
            ViewGroup view = mEngineManager.engineHolder.engineContext.rootView;
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
        return handleHide();
    }

    /**
     * Returns a Boolean for messages whose success matters, the root View (or null) for load
     * messages, and null where the result is of no concern. HandlerHolder.dispatchMessage turns
     * this into true or false.
     */
    public Object handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_W2F_DESTROY:
                return handleDestory();
            case MSG_W2F_STOP:
                return handleStop();
            case MSG_W2F_PLAY:
                return handlePlay();
            // msg.obj can be any object with public fields named stream, name and callback, read
            // by reflection. If a field is missing, reading stops there, so it and any later
            // fields stay null; a null stream makes applyLockscreen decide the outcome.
            case MSG_W2F_LOAD_BY_STREAM: {
                InputStream is = null;
                String name = null;
                Runnable runnable = null;
                try {
                    is = (InputStream) msg.obj.getClass().getField("stream").get(msg.obj);
                    name = (String) msg.obj.getClass().getField("name").get(msg.obj);
                    runnable = (Runnable) msg.obj.getClass().getField("callback").get(msg.obj);
                } catch (Exception ignored) {
                }
                // arg1 > 0 shows the view right after loading, and arg2 > 0 also starts playback
                // when it is shown.
                return handleLoad(name, is, msg.arg1 > 0, msg.arg2 > 0, runnable);
            }
            case MSG_W2F_RELOAD:
                // A reload reuses the current manager when initEngineManager's checks allow it,
                // because forceInit is false.
                return handleLoad(msg.arg1 > 0, msg.arg2 > 0, false);
            case MSG_W2F_DISPATCH_KEY_EVENT:
                break;
            case MSG_W2F_UPDATE_WALLPAPER:
                try {
                    // A non-null obj is a source file path, copied over the engine's wallpaperPath
                    // before the pending wallpaper is applied. A null obj only applies a wallpaper
                    // already pending.
                    if (msg.obj != null) {
                        String url = (String) msg.obj;
                        if (mEngineManager != null) {
                            setWallpaper(mContext, url);
                            mEngineManager.applyPendingWallpaper();
                        }
                    } else {
                        if (mEngineManager != null) {
                            mEngineManager.applyPendingWallpaper();
                        }
                    }
                } catch (Exception e) {
                    LogEx.getInstance().e(TAG, "e =" + e.toString());
                }
                break;
            case MSG_W2F_UNLOAD:
                return handleUnload();
            case MSG_W2F_SET_THEMEID:
                return true;
            case MSG_W2F_SHOW:
                return handleShow(msg.arg1 > 0);
            case MSG_W2F_HIDE:
                return handleHide();
            case MSG_W2F_REGIST_UNLOCKER_LISTENER:
                mListenStartActivity = true;
                return true;
            case MSG_W2F_UNREGIST_UNLOCKER_LISTENER:
                mListenStartActivity = false;
                return true;
            case MSG_W2F_SET_CALL_AND_SMS_NUMBER:
                // arg1 is the missed-call count and arg2 the unread-message count.
                setCallAndSmsNumber(msg.arg1, msg.arg2);
                return true;
            // A null info is ignored by updateOwnerInfo, so the previous owner info stays.
            case MSG_W2F_SET_OWNERINFO: {
                String info = (String) msg.obj;
                updateOwnerInfo(info);
            }
            break;
            case MSG_W2F_LANGUAGE_CHANGE:
                onLanguageChange();
                break;
            case MSG_W2F_WEATHER_CHANGE:
                onWeatherInfoChange(msg.obj);
                break;
            case MSG_W2F_HAVE_LOCKSOUND:
                return haveLockSound();
            case MSG_W2F_SET_VIBRATE_ENABLE:
                // arg1 > 0 enables vibration. Any value of 0 or less disables it.
                setVibrateEnable(msg.arg1 > 0);
                break;
            case MSG_W2F_CHECK_NOTIFICATION_ENABLE:
                return canShowNotification();
            default:
                LogEx.getInstance().d(TAG, "no handle msg " + msg.what);
                break;
        }
        return null;
    }

    /**
     * obj carries public String fields, read like the load message's: cityName, temperature,
     * description, weatherType, wind; they go to the theme variables cityName, temperature,
     * description, weather_type, wind.
     */
    public void onWeatherInfoChange(Object obj) {
        try {
            // A null manager, a missing field or a root view that is not a SceneView throws, and
            // the exception is caught below. WeatherDataTask.run is called directly, so the task
            // runs on the calling thread.
            Class<?> c = obj.getClass();
            new WeatherDataTask((SceneView) mEngineManager.engine.core.rootView, (String) c.getField("cityName").get(obj),
                    (String) c.getField("temperature").get(obj), (String) c.getField("description").get(obj),
                    (String) c.getField("weatherType").get(obj), (String) c.getField("wind").get(obj)).run();
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
    }

    public void onLanguageChange() {
        if (mEngineManager != null) {
            EngineContext engineContext = mEngineManager.engineHolder.engineContext;
            // Reloads the theme with its own current locale, themePath and settings. This also
            // runs from the locale broadcast, on the thread that delivers broadcasts.
            engineContext.reloadWith(engineContext,
                    engineContext.locale, engineContext.themePath,
                    engineContext.settings);
        }
    }

    public static boolean applyLockscreen(Context context, InputStream is, Runnable runnable) {
        // The callback runs only when LockScreenUtil reports success, and it runs on the calling
        // thread before any view is built.
        if (!LockScreenUtil.applyLockscreen(context, is)) {
            return false;
        }
        if (runnable != null) {
            runnable.run();
        }
        return true;
    }

    public void setCallAndSmsNumber(int callCount, int smsCount) {
        try {
            // If the first call throws, the unread count is not set either.
            mEngineManager.engine.setMissedCall(callCount);
            mEngineManager.engine.setUnreadMms(smsCount);
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
    }

    public void updateOwnerInfo(String info) {
        try {
            // A null info leaves the current owner info unchanged.
            if (info != null)
                mEngineManager.ownerInfo = info;
        } catch (Exception e) {
            LogEx.getInstance().d("mEngineManager may be null");
        }
    }

    public static final String TAG = "BaseMsgHandler";

    @Override
    public void parseViewFail(int error) {
        Handler handler = mF2WHandler;
        if (handler != null) {
            // The error code travels boxed as msg.obj, not in arg1.
            handler.sendMessage(handler.obtainMessage(MSG_F2W_ENGINE_ERROR, error));
        }
    }

    @Override
    public void startActivity(Intent intent) {
        LogEx.getInstance().d("intent=" + intent);
        // IntentConverter turns the Intent into a string the framework can act on. When the result
        // is null, or nobody is listening, the Intent is started here instead.
        String active = IntentConverter.convert(intent);
        if (mListenStartActivity && active != null) {
            Handler handler = mF2WHandler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_F2W_START_ACTIVITY, active));
            }
        } else {
            startActivityImpl(intent);
        }
    }

    public void startActivityImpl(Intent intent) {
        try {
            // Any failure to start, for example no matching activity, is only printed.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void unLock() {
        Handler handler = mF2WHandler;
        if (handler != null) {
            // handleMessage is called directly rather than sending the message, so the framework's
            // unlock handling runs on this thread before the view is hidden.
            Message msg = handler.obtainMessage(MSG_F2W_UNLOCK);
            handler.handleMessage(msg);
        }
        handleUnlock();
    }

    @Override
    public void unLockWithStartActivity(Intent intent) {
        LogEx.getInstance().d("intent = " + intent);
        String active = IntentConverter.convert(intent);
        if (mListenStartActivity && active != null) {
            Handler handler = mF2WHandler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(MSG_F2W_START_ACTIVITY, active));
            }
        } else {
            startActivityImpl(intent);
        }
        // The base check always returns true. Subclasses can return false to start the activity
        // without unlocking.
        if (ifUnlockWhileUnLockWithStartActivity(intent)) {
            Handler handler = mF2WHandler;
            if (handler != null) {
                Message msg = handler.obtainMessage(MSG_F2W_UNLOCK);
                handler.handleMessage(msg);
            }
            // Announces the unlock together with the converted activity string. The extra is null
            // when the Intent could not be converted.
            Intent sender = new Intent("com.quadetia.lockscreen.unlocked");
            sender.putExtra("active", active);
            mContext.sendBroadcast(sender);
            handleUnlock();
        }
    }

    public boolean ifUnlockWhileUnLockWithStartActivity(Intent intent) {
        return true;
    }

    public void setWallpaper(Context context, String originalPath) {
        // Used only to locate the "new_wallpaper" marker file beside the wallpaper.
        File file = context.getDir("lockscreen", Context.MODE_PRIVATE);
        String targetPath = mEngineManager.wallpaperPath;
        File wallpaperFile = new File(targetPath);
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            // The source is opened first, so a missing source throws before the current wallpaper
            // is deleted.
            fis = new FileInputStream(originalPath);
            // The old target file is deleted before the copy, once the source is open.
            wallpaperFile.delete();
            wallpaperFile.createNewFile();
            fos = new FileOutputStream(wallpaperFile);
            byte[] buffer = new byte[8192];
            int count = 0;
            // Copies in 8 KB chunks until read returns -1 at end of stream. Every failure in the
            // copy is swallowed, leaving the target partly written or empty.
            while ((count = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
                fos.flush();
            }
            fis.close();
            fis = null;
            try {
                // The empty new_wallpaper file in the lockscreen directory marks that a new
                // wallpaper was written. It is created only once the copy has finished.
                File newWallpaperFile = new File(file.getAbsolutePath() + "/new_wallpaper");
                if (!newWallpaperFile.exists()) {
                    newWallpaperFile.createNewFile();
                }
            } catch (Exception e1) {
            }
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null)
                    fos.close();
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
            }
            fos = null;
        }
    }

    public void setVibrateEnable(boolean vibrateEnable) {
        mIsVibrateEnable = vibrateEnable;
        if (mEngineManager != null) {
            // Updates a live engine at once. A later manager gets the stored flag from
            // initEngineManager.
            mEngineManager.vibrateUtil.setVibrateEnable(vibrateEnable);
        }
    }

    public boolean canShowNotification() {
        try {
            // The "notification" setting is parsed as a float, and only exactly 0 means off. "1"
            // or "0.5" gives true, "0" or a missing value gives false, and text that is not a
            // number throws and gives false.
            String value = mEngineManager.engineHolder.engineContext.settings.get("notification");
            float v = 0;
            if (value != null) {
                v = Float.parseFloat(value);
            }
            if (v == 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    private boolean haveLockSound() {
        boolean haveLockSound = false;
        // Without a manager, no lock sound is reported.
        if (mEngineManager != null) {
            haveLockSound = mEngineManager.haveLockSound;
        }
        return haveLockSound;
    }

    /**
     * Reverses the array in place. For length 5, median is 2, so index 0 swaps with 4 and 1 with
     * 3, and the middle byte stays. A null array, or one of length 0 or 1, is left unchanged.
     */
    public static void transBytes(byte[] temp) {
        if (temp != null && temp.length > 1) {
            byte b;
            int size = temp.length;
            int median = size >> 1;
            int start = 0;
            int end = size - 1;
            for (int i = start; i < median; i++) {
                b = temp[i];
                temp[i] = temp[end - i];
                temp[end - i] = b;
            }
        }
    }
}
