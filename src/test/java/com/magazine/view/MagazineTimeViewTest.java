/*
 * Checks that MagazineTimeView unpacks its clock theme into a folder under a root path and shows a
 * clock from it. show builds the view in a fresh activity and polls until its engine view exists,
 * and clock reaches the first child of the engine's root view as a text element. One test proves
 * the unpacked folder is reused by editing its manifest between two views. The other shows that an
 * unusable root falls back to the app's private directory.
 */
package com.magazine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.zk.engine.lk_view.TextElementView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MagazineTimeViewTest {

    static MagazineTimeView show(String rootPath) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagazineTimeView view = new MagazineTimeView(activity, rootPath);
        activity.setContentView(view);
        // Real sleeps as well as looper drains let work outside the main looper finish. Up to 200
        // rounds of 20 ms, about 4 s, are allowed, and the view is returned even if engineView
        // never appears.
        for (int i = 0; i < 200 && view.engineView == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    static TextElementView clock(MagazineTimeView view) {
        return (TextElementView) view.engine.core.rootView.getChildAt(0);
    }

    // date_time.zip is unpacked once under rootPath; the clock theme's view is added and shows the time.
    @Test
    public void clockThemeUnzippedOnceAndShown() throws Exception {
        File root = Files.createTempDirectory("magroot").toFile();
        MagazineTimeView view = show(root.getAbsolutePath() + "/");
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) == view.engineView);
        // Two digits, a colon and two digits, as an HH:mm format produces.
        assertTrue(clock(view).text.matches("\\d\\d:\\d\\d"));
        File dir = new File(root, view.getContext().getPackageName() + "/date_time_view_res");
        assertTrue(new File(dir, "success").exists());

        // A second view reads the unpacked folder as it is, with no new unzip.
        File manifest = new File(dir, "manifest.xml");
        // Rewriting the format to 'x'HH makes the clock start with a literal x, which the second
        // view shows only if it reads the folder as left and does not unzip again.
        String changed = new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8).replace("HH:mm", "'x'HH");
        try (FileOutputStream out = new FileOutputStream(manifest)) {
            out.write(changed.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(clock(show(root.getAbsolutePath() + "/")).text.startsWith("x"));
    }

    // An unwritable rootPath falls back to the app's own date_time_view_res dir.
    @Test
    public void unwritableRootFallsBackToAppDir() throws Exception {
        File notADir = File.createTempFile("magroot", ".file");
        MagazineTimeView view = show(notADir.getAbsolutePath() + "/");
        assertTrue(view.engineView != null);
        assertTrue(new File(view.getContext().getDir("date_time_view_res", Context.MODE_PRIVATE), "success").exists());
        // The root is a regular file, so nothing can be created beneath it.
        assertFalse(new File(notADir, "success").exists());
    }
}
