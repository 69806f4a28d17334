/*
 * Runs the lock-screen plug-in end to end inside Robolectric and reports each stage on standard
 * output. `main` starts the single JUnit test without a Maven test phase. The test builds a
 * fullscreen activity and starts the engine through `DefaultEngineLoader` with an `F2WHandler`
 * host. It then loads the theme view, draws the decor view into a PNG, drags the unlocker and
 * finally sends the destroy message.
 */
package com.quadetia.lockscreen;

import static android.os.Looper.getMainLooper;
import static com.quadetia.lockscreen.load.BaseMsgHandler.MSG_W2F_DESTROY;
import static com.quadetia.lockscreen.load.BaseMsgHandler.MSG_W2F_LOAD_BY_STREAM;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quadetia.lockscreen.LockscreenHost.F2WHandler;
import com.quadetia.lockscreen.LockscreenHost.ThemeStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import engine.loader.DefaultEngineLoader;

/**
 * Start 1: a lock-screen host in a few lines. It loads the plug-in, hands it the test theme
 * package as a stream (shown and played), saves a PNG of the window, slides the unlocker up and
 * prints the MSG_F2W_* messages that come back.
 * Run: mvn -B -q test-compile exec:exec@start -Dstart=com.quadetia.lockscreen.LockscreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockscreenStart {

    /**
     * Exits with status 0 only when every test passed, and 1 otherwise, after printing each
     * failure's stack trace.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LockscreenStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme has to be set before `setup()` runs `onCreate`, because the window decor is
        // built from whatever theme is active at that point.
        controller.get().setTheme(android.R.style.Theme_Material_NoActionBar_Fullscreen);
        Activity activity = controller.setup().get();
        F2WHandler host = new F2WHandler();
        host.print = true;
        DefaultEngineLoader loader = new DefaultEngineLoader();
        // The printed result is the loader's own return value; the test continues whatever it is.
        System.out.println("initEngine: " + loader.initEngine(activity, host, 0));

        ThemeStream theme = new ThemeStream(new ByteArrayInputStream(LockscreenHost.themePackage(null)), "theme", null);
        // The handler's return value is cast straight to `View`, so any other return type makes
        // this line throw `ClassCastException`.
        View view = (View) loader.handler.handleMessage(LockscreenHost.message(MSG_W2F_LOAD_BY_STREAM, 1, 1, theme));
        System.out.println("theme view: " + view);
        activity.setContentView(view);
        // Advancing the main looper by 100 ms runs the layout pass and any callbacks posted with a
        // delay up to that time, so the decor has its size before it is drawn.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));

        View decor = activity.getWindow().getDecorView();
        // `createBitmap` throws if the width or height is 0, so this line depends on the layout
        // done by the idle above.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and `FileOutputStream` fails if `target`
        // does not exist.
        File png = new File("target/lockscreen-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: " + png.getAbsolutePath());

        System.out.println("sliding the unlocker up");
        // The negative dy of -600 moves the pointer upward, which is what slides the unlocker up.
        LockscreenHost.drag(loader.handler.mEngineManager.engineHolder.engineContext, 0, -600);
        // Runs the work the drag posted to the main looper before the view's visibility is read.
        shadowOf(getMainLooper()).idle();
        System.out.println("theme view visible after the unlock: " + (view.getVisibility() == View.VISIBLE));
        System.out.println("destroy: " + loader.dispatchMessage(LockscreenHost.message(MSG_W2F_DESTROY, 0, 0, null)));
    }
}
