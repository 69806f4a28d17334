/*
 * Renders the magazine screen under Robolectric and saves it as a PNG, runnable as a JUnit test or
 * through main. It writes two gradient wallpaper images to the activity's files folder and builds
 * a MagazineContainer over them. It waits for the clock view, long-presses the screen centre to
 * open the popup and clicks like. It then draws the window's decor view and the popup onto one
 * bitmap and writes it to target/magazine-start.png. Progress is printed to standard output rather
 * than asserted.
 */
package com.magazine.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.quadetia.lockscreen.R;
import com.zk.common.bean.MagazineWallpaperInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Magazine start: the magazine container over two wallpapers with its clock, a long press on the
 * wallpaper opening the like / shield / lock popup, a click on "like"; saves a PNG of the window with the popup.
 * Run: mvn -B -q test-compile exec:exec@start -Dstart=com.magazine.view.MagazineStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagazineStart {

    /**
     * Runs the class through JUnitCore so the Robolectric runner sets up the Android environment,
     * prints each failure trace, and exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(MagazineStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Paints a vertical gradient from the top colour to the bottom colour over a 360x640 bitmap
     * and saves it as a PNG named by wpid under dir. It also fills in the title, description,
     * action and link so the container's text and button have content.
     */
    static MagazineWallpaperInfo wallpaper(File dir, String wpid, int top, int bottom) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, 640, top, bottom, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, 360, 640, paint);
        MagazineWallpaperInfo w = new MagazineWallpaperInfo();
        w.path = new File(dir, wpid + ".png").getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(w.path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        w.url = "http://127.0.0.1/" + wpid;
        w.wpid = wpid;
        w.textTitle = "Wallpaper " + wpid;
        w.textDes = "A magazine page";
        w.clickAction = "Read more";
        w.textLink = "http://127.0.0.1/story/" + wpid;
        return w;
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getFilesDir();
        MagazineContainer container = new MagazineContainer(activity, Arrays.asList(
                wallpaper(dir, "w1", Color.rgb(20, 60, 120), Color.rgb(230, 140, 60)),
                wallpaper(dir, "w2", Color.rgb(30, 110, 60), Color.rgb(200, 220, 120))));
        activity.setContentView(container);
        // The real sleeps let work outside the main looper finish, and each sleep is followed by a
        // looper drain. Up to 100 rounds of 20 ms, about 2 s, are allowed, and the run continues
        // whether or not the clock appeared.
        for (int i = 0; i < 100 && container.timeView.engineView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("clock shown: " + (container.timeView.engineView != null));

        long down = SystemClock.uptimeMillis();
        float x = container.screenWidth / 2f, y = container.screenHeight / 2f;
        // DOWN, then 800 ms of looper time (longer than the system long-press timeout), then UP at
        // the same point makes a long press.
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        container.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("popup showing: " + (popup != null && popup.isShowing()));
        popup.getContentView().findViewById(R.id.lkmag_like).performClick();
        System.out.println("liked " + container.wallpaperList.get(0).wpid + ": " + container.wallpaperList.get(0).like);

        // The popup has its own window, so the decor view does not contain it; the popup's root is
        // drawn on top after the canvas is moved to the popup's screen position.
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View popupRoot = popup.getContentView().getRootView();
        int[] at = new int[2];
        popupRoot.getLocationOnScreen(at);
        canvas.translate(at[0], at[1]);
        popupRoot.draw(canvas);
        // A relative path, so the file lands under target in the working directory.
        File png = new File("target/magazine-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved: " + png.getAbsolutePath());
    }
}
