/*
 * Background thread that makes the date and time resources available on disk, then parses them on
 * the main thread and adds the resulting view. It first looks for a "success" marker in a
 * directory under view.rootPath, then in the app-private date_time_view_res directory. If neither
 * has one, it unzips the date_time.zip asset into the first directory and, if that fails, into the
 * second, writing the marker after a successful unzip. view.engine and the chosen path are the
 * state handed to the posted step.
 */
package magazine.view.task;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.magazine.view.MagazineTimeView;
import com.zk.engine.lk_interfaces.IParseCallBack;
import com.zk.engine.lk_interfaces.impl.LkEngineImpl;
import com.zk.lk_common.CommonLog;
import com.zk.lk_common.FileUtil;
import com.zk.lk_common.LogEx;

import java.io.File;
import java.io.IOException;

public class DateTimeViewLoader extends Thread {

    /**
     * The view whose rootPath and context are read here, and whose engine and engineView fields
     * this thread fills.
     */
    public final MagazineTimeView view;

    public DateTimeViewLoader(MagazineTimeView view, String name) {
        super(name);
        this.view = view;
    }


    @Override
    public void run() {
        // Any failure outside the posted step is logged and ends the thread, with no view added.
        try {
            // rootPath is joined directly to the package name, with no separator added between
            // them.
            String tempDecompressDir = view.rootPath + view.getContext().getPackageName() + "/" + "date_time_view_res/";
            File rootResDir = new File(tempDecompressDir);
            File rootMarker = new File(tempDecompressDir + "/" + "success");
            String resultDir = null;
            // A marker means an earlier run finished unzipping here, so the files are reused
            // without unzipping again.
            if (rootMarker.exists()) {
                view.engine = new LkEngineImpl(view.getContext(), 3);
                resultDir = rootResDir.getAbsolutePath();
            } else {
                File appResDir = view.getContext().getDir("date_time_view_res", Context.MODE_PRIVATE);
                File appMarker = new File((appResDir.getAbsolutePath() + "/") + "success");
                if (appMarker.exists()) {
                    view.engine = new LkEngineImpl(view.getContext(), 3);
                    resultDir = appResDir.getAbsolutePath();
                } else if (FileUtil.unzipFile(view.getContext().getAssets().open("date_time.zip"), rootResDir)) {
                    LogEx.getInstance().d("MagazineTimeView", "unzip success1");
                    if (!rootMarker.exists()) {
                        // The marker is created only after unzipFile reports success, so a failed
                        // extraction leaves no marker and is tried again on the next run.
                        rootMarker.createNewFile();
                    }
                    view.engine = new LkEngineImpl(view.getContext(), 3);
                    resultDir = rootResDir.getAbsolutePath();
                } else {
                    // Second attempt targets app-private storage; an IOException here leaves
                    // view.engine unset and the path empty.
                    try {
                        LogEx.getInstance().d("MagazineTimeView", "unzip fail, unzip to des=" + appResDir.getAbsolutePath());
                        if (FileUtil.unzipFile(view.getContext().getAssets().open("date_time.zip"), appResDir)) {
                            LogEx.getInstance().d("MagazineTimeView", "unzip success2");
                            if (!appMarker.exists()) {

                                appMarker.createNewFile();
                            }
                            view.engine = new LkEngineImpl(view.getContext(), 3);
                            resultDir = appResDir.getAbsolutePath();
                        } else {
                            LogEx.getInstance().e("MagazineTimeView", "unzip fail");
                            // With the engine never created, the posted step skips parsing.
                            resultDir = "";
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        resultDir = "";
                    }
                }
            }
            // Copied into a final local so the anonymous Runnable can capture it.
            final String path = resultDir;
            // Parsing and addView change the view hierarchy, so they run on the main looper after
            // the file work finishes.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (view.engine != null) {
                            File file = new File(path);
                            if (file.exists()) {
                                //加载引擎
                                view.engineView = view.engine.parser.parse(path, new IParseCallBack() {
                                    @Override
                                    public void onParseEnd() {
                                    }
                                });
                                if (view.engineView != null) {
                                    //加到view
                                    view.addView(view.engineView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    Rect localVisibleRect = new Rect();
                                    // getLocalVisibleRect returns false when no part of the view
                                    // is on screen; the engine view is still added, but
                                    // parser.resume is not called.
                                    if (!view.getLocalVisibleRect(localVisibleRect)) {
                                        return;
                                    }
                                    view.engine.parser.resume();
                                }
                            }
                        }
                    } catch (Throwable ex) {
                        // This runs later on the main thread, so the outer catch never sees these
                        // failures; they are logged here instead.
                        CommonLog.printLog("MagazineTimeView", ex, ex.getMessage());
                    }
                }
            });
        } catch (Throwable th) {
            CommonLog.printLog("MagazineTimeView", th, th.getMessage());
        }

    }
}
