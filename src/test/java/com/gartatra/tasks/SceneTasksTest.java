/*
 * Checks that scene tasks write data into a lock-screen engine and refresh the scene's child
 * views. engine() writes a manifest.xml wrapped in a Lockscreen element into a new temp folder and
 * parses it with a new LkEngineImpl, so each test declares only the elements it needs. text()
 * reads a TextElementView by its index under the engine's root view; that index follows the order
 * of the Text elements in the manifest. Tasks are run directly, or posted to the scene and run by
 * idling the main looper.
 */
package com.gartatra.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.gartatra.view.SceneView;
import com.gartatra.view.ad.AdPagedView;
import com.gartatra.view.ad.BaseAdView;
import com.gartatra.view.ad.LocalTemplateView;
import com.zk.engine.lk_interfaces.impl.LkEngineImpl;
import com.zk.engine.lk_view.TextElementView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTasksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    private SceneView scene;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        scene = new SceneView(activity);
        activity.setContentView(scene);
    }

    private LkEngineImpl engine(String body) throws Exception {
        File dir = tmp.newFolder();
        // The manifest body is wrapped in a single Lockscreen root element and written as UTF-8.
        FileOutputStream out = new FileOutputStream(new File(dir, "manifest.xml"));
        out.write(("<Lockscreen>" + body + "</Lockscreen>").getBytes("UTF-8"));
        out.close();
        LkEngineImpl engine = new LkEngineImpl(activity, 0);
        engine.parser.parse(dir.getAbsolutePath(), null);
        return engine;
    }

    private String text(int index) {
        return ((TextElementView) scene.engine.core.rootView.getChildAt(index)).text;
    }

    @Test
    public void weatherAndCountsShowInTheTheme() throws Exception {
        // Each Text element joins engine variables in its expression, so the rendered string shows
        // which variable each task argument reached.
        scene.engine = engine("<Text textExp=\"@cityName+','+@temperature+','+@description+','+@weather_type+','+@wind\"/>"
                + "<Text textExp=\"@confirmed+'/'+@confirmed_now+'/'+@dead_all+'/'+@recovery_all\"/>");
        scene.addView(scene.engine.core.rootView);

        new WeatherDataTask(scene, "Oslo", "-3", "Snow", "7", "NW 4").run();
        new NcovDataTask(scene, "10", "4", "1", "5").run();

        // WeatherDataTask's five arguments fill cityName, temperature, description, weather_type
        // and wind in that order. NcovDataTask's four fill the counts joined by slashes.
        assertEquals("Oslo,-3,Snow,7,NW 4", text(0));
        assertEquals("10/4/1/5", text(1));
    }

    @Test
    public void refreshReachesEngineAndEachChildType() throws Exception {
        scene.engine = engine("");
        LocalTemplateView template = new LocalTemplateView(activity);
        // The template has its own engine, so the refresh has to reach it separately from the
        // scene's engine.
        template.lkEngine = engine("");
        BaseAdView ad = new BaseAdView(activity);
        AdPagedView paged = new AdPagedView(activity);
        View page = new View(activity);
        paged.addView(page);
        View other = new View(activity);
        scene.childViews.put("ad", ad);
        scene.childViews.put("template", template);
        scene.childViews.put("paged", paged);
        scene.childViews.put("other", other);
        for (View child : scene.childViews.values()) {
            scene.addView(child);
        }
        // Idling flushes the invalidations caused by adding the views. Clearing the flags
        // afterwards means only invalidations from the task are counted.
        shadowOf(Looper.getMainLooper()).idle();
        for (View v : new View[]{ad, page, other}) {
            shadowOf(v).clearWasInvalidated();
        }
        // A "stale" time lets a refreshed value show up as a change in either engine.
        scene.engine.core.variables.setValue("time", "stale");
        template.lkEngine.core.variables.setValue("time", "stale");

        scene.post(new SceneViewsTask(scene));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals("stale", scene.engine.core.variables.getValue("time"));
        assertNotEquals("stale", template.lkEngine.core.variables.getValue("time"));
        // A BaseAdView is invalidated directly, an AdPagedView through its page, and a plain View
        // is left alone.
        assertTrue(shadowOf(ad).wasInvalidated());
        assertTrue(shadowOf(page).wasInvalidated());
        assertFalse(shadowOf(other).wasInvalidated());
    }
}
