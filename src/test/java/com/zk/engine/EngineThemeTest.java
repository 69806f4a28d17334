/*
 * Drives LkEngineImpl end to end under Robolectric. Each test writes a theme folder (manifest.xml
 * plus two small PNGs) and has engine.parser parse it into views. It then checks the view tree,
 * the variables and the calls the engine makes on its host. The host is a dynamic proxy that logs
 * every IControl call as text, so assertions read call order and arguments from the calls list.
 * Time is advanced by idling the main looper, and touches are given in theme units.
 */
package com.zk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.zk.engine.lk_interfaces.IControl;
import com.zk.engine.lk_interfaces.impl.LkEngineImpl;
import com.zk.engine.lk_sdk.interfaces.EngineErrorListener;
import com.zk.engine.lk_unlock.BaseUnlocker;
import com.zk.engine.lk_view.TextElementView;
import com.zk.remote.CloudAdPreloader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Theme parsing, animations, commands and music, unlockers, and the "enc" and "vre" manifests. */
@RunWith(RobolectricTestRunner.class)
public class EngineThemeTest {

    /**
     * The theme is 360 units wide, and the engine evaluates expressions such as #screen_width/2
     * and #unlocker.move_y. Funny is a tag that adds no view. The unlocker's end point lies above
     * the screen, and its path runs straight up by one screen height.
     */
    static final String THEME = "<Lockscreen screenWidth=\"360\" notification=\"0\">"
            + "<Wallpaper y=\"#unlocker.move_y\"/>"
            + "<DateTime x=\"#screen_width/2\" y=\"100\" size=\"40\" format=\"HH:mm EEEE\" color=\"#FFFFFFFF\" align=\"center\"/>"
            + "<Text x=\"10\" y=\"200\" textExp=\"'City:'+@cityName\"/>"
            + "<Image name=\"icon\" src=\"a.png\">"
            + "<SourcesAnimation><Source src=\"a.png\" time=\"0\"/><Source src=\"b.png\" time=\"500\"/></SourcesAnimation>"
            + "<PositionAnimation><Position x=\"0\" y=\"0\" time=\"0\"/><Position x=\"100\" y=\"0\" time=\"1000\"/></PositionAnimation>"
            + "</Image>"
            + "<VariableAnimation name=\"level\"><AniFrame value=\"0\" time=\"0\"/><AniFrame value=\"10\" time=\"1000\"/></VariableAnimation>"
            + "<Funny><Image src=\"a.png\"/></Funny>"
            + "<ExternalCommands><Trigger action=\"resume\"><VariableCommand name=\"resumed\" expression=\"#resumed+1\"/>"
            + "<ExternCommand command=\"hello\"/></Trigger></ExternalCommands>"
            + "<Unlocker name=\"unlocker\" bounceInitSpeed=\"1500\" bounceAcceleration=\"3000\">"
            + "<StartPoint x=\"0\" y=\"0\" w=\"#screen_width\" h=\"#screen_height\"/>"
            + "<EndPoint x=\"0\" y=\"-240-#screen_height\" w=\"#screen_width\" h=\"#screen_height\">"
            + "<Path x=\"0\" y=\"0\"><Position x=\"0\" y=\"0\"/><Position x=\"0\" y=\"-#screen_height\"/></Path>"
            + "</EndPoint></Unlocker>"
            + "<MusicButton name=\"music_play\" x=\"0\" y=\"0\" w=\"50\" h=\"50\"/>"
            + "</Lockscreen>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    List<String> calls = new ArrayList<>();
    List<Integer> errors = new ArrayList<>();
    LkEngineImpl engine;
    float scale;

    @Before
    public void setUp() {
        engine = new LkEngineImpl(RuntimeEnvironment.getApplication(), 0);
        // Each call is logged as the method name followed by Arrays.toString of its arguments, for
        // example getBitmap[<path>a.png, 1.0]. Boolean methods answer false, and every other
        // method answers null.
        engine.core.control = (IControl) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IControl.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        // Unlock notifications go to the same proxy, so unlock calls land in the same calls list.
        engine.core.unlockListener = engine.core.control;
        // Records each view code passed to parseViewFail, so tests can compare the exact sequence
        // of parse errors.
        engine.core.errorListener = new EngineErrorListener() {
            public void parseViewFail(int viewCode) { errors.add(viewCode); }
        };
    }

    /**
     * Returns the folder path with no trailing separator. The 4x4 PNGs make the a.png and b.png
     * sources exist on disk.
     */
    String theme(String manifest) throws Exception {
        File dir = tmp.newFolder();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "manifest.xml"))) {
            out.write(manifest.getBytes("UTF-8"));
        }
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir.getAbsolutePath();
    }

    View load() throws Exception {
        View root = engine.parser.parse(theme(THEME), null);
        scale = engine.core.scale;
        return root;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(View root, int action, float x, float y) {
        // Multiplies theme units by scale to get screen pixels, so tests can give coordinates as
        // the theme writes them.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * scale, y * scale, 0));
    }

    float moveY() {
        return Float.parseFloat(engine.core.variables.getValue("unlocker.move_y"));
    }

    @Test
    public void themeParsesIntoViews() throws Exception {
        View root = load();
        assertNotNull(root);
        assertEquals(root, engine.core.rootView);
        // There are four direct children: the DateTime at index 1 and the Text at index 2 are read
        // below, and Funny adds none.
        assertEquals(4, engine.core.rootView.getChildCount());   // the unknown tag adds nothing
        assertEquals("0", engine.core.settings.get("notification"));
        // scale = screenWidth / 360, where 360 is the manifest's screenWidth; a 720-pixel-wide
        // screen would give 2.
        assertEquals(engine.core.screenWidth / 360f, scale, 0.001f);
        assertEquals("parseManifestStart", calls.get(0));   // images are asked of the host first
        assertTrue(calls.contains("getBitmap[" + engine.core.themePath + "a.png, 1.0]"));
        assertEquals("parseManifestEnd", calls.get(calls.size() - 1));

        assertTrue(calls.contains("getBitmap[" + engine.core.themePath + "default_lock_wallpaper.jpg, 1.0]"));   // the wallpaper
        TextElementView date = (TextElementView) engine.core.rootView.getChildAt(1);
        assertEquals(new SimpleDateFormat("HH:mm EEEE").format(new Date()), date.text);
        // #screen_width/2 gives 180 theme units, which the engine holds in pixels as 180 * scale.
        assertEquals(180 * scale, date.xExpression.value, 0.01f);
        TextElementView text = (TextElementView) engine.core.rootView.getChildAt(2);
        engine.core.variables.setValue("cityName", "Oslo");
        assertEquals("City:Oslo", text.text);

        // Reloading with the same core, path and settings but Locale.GERMAN rebuilds the views.
        // The date is reformatted in German, while the cityName variable survives the reload.
        engine.core.reloadWith(engine.core, Locale.GERMAN, engine.core.themePath, engine.core.settings);
        date = (TextElementView) engine.core.rootView.getChildAt(1);
        assertEquals(new SimpleDateFormat("HH:mm EEEE", Locale.GERMAN).format(new Date()), date.text);
        assertEquals("City:Oslo", ((TextElementView) engine.core.rootView.getChildAt(2)).text);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void badThemesReportTheirError() throws Exception {
        // A non-numeric time in a Source frame makes parse return null and report view code 3.
        assertNull(engine.parser.parse(theme(THEME.replace("time=\"500\"", "time=\"soon\"")), null));
        // An empty folder has no manifest, so parse returns null, reports code 1, and the last
        // host call asks for the default theme.
        assertNull(engine.parser.parse(tmp.newFolder().getAbsolutePath() + "/", null));
        assertTrue(calls.get(calls.size() - 1).startsWith("makeDefaultTheme"));
        assertEquals(Arrays.asList(3, 1), errors);
    }

    @Test
    public void animationsTickWhileThemePlays() throws Exception {
        load();
        View image = engine.core.rootView.findViewWithTag("icon");
        String b = "getBitmap[" + engine.core.themePath + "b.png, 1.0]";
        // b.png is not fetched at parse time; it is asked for only once playback passes its 500 ms
        // frame.
        assertTrue(!calls.contains(b));
        engine.parser.resume();
        idle(600);
        assertTrue(calls.contains(b));
        // At 600 ms into a move from 0 to 100 over 1000 ms, x = 60 units. The 0 to 10
        // VariableAnimation likewise reads 6.
        assertEquals(60 * scale, image.getTranslationX(), 2 * scale);
        assertEquals(6f, Float.parseFloat(engine.core.variables.getValue("level")), 0.2f);
        assertNotNull(engine.core.variables.getValue("time"));

        engine.parser.pause();
        float x = image.getTranslationX();
        idle(300);
        assertEquals(x, image.getTranslationX(), 0f);
        engine.parser.resume();
        idle(100);
        // The animation clock goes on from 600 ms, so 100 more ms gives 70 units and not the 100
        // that elapsed looper time would give.
        assertEquals(70 * scale, image.getTranslationX(), 2 * scale);   // goes on where it stopped
    }

    @Test
    public void triggersAndMusicButtons() throws Exception {
        View root = load();
        engine.parser.resume();
        // resume fires the resume trigger. #resumed+1 on an unset variable yields 1.0, and the
        // ExternCommand reaches the host as doExtraCommand.
        assertEquals("1.0", engine.core.variables.getValue("resumed"));
        assertTrue(calls.contains("doExtraCommand[hello]"));

        // A tap at (10, 10) falls inside the 50 by 50 music button, so it plays music and does not
        // unlock.
        touch(root, MotionEvent.ACTION_DOWN, 10, 10);
        touch(root, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(calls.contains("musicPlay"));
        assertTrue(engine.core.music.isPlaying);
        // clickables.get(1) is the music button. Once music is playing it reports no hit at the
        // same point, which leaves those touches to the unlocker at index 0.
        assertEquals(-1, calls.indexOf("unlock"));
        // while playing, the play button no longer takes touches: the unlocker gets them
        assertTrue(!engine.core.clickables.get(1).isTouched(10 * scale, 10 * scale));
    }

    @Test
    public void unlockerSlidesUnlocksAndBouncesBack() throws Exception {
        View root = load();
        touch(root, MotionEvent.ACTION_DOWN, 200, 500);
        touch(root, MotionEvent.ACTION_MOVE, 230, 400);
        // Moving from y 500 to y 400 drags the start area up by 100 units, and move_y holds that
        // offset.
        assertEquals(-100f, moveY(), 0.01f);
        // The 30-unit x movement is dropped because the path runs straight up.
        assertEquals("0.0", engine.core.variables.getValue("unlocker.move_x"));   // held on the path
        // By release a 50 ms vibration has been requested, but the end point was not reached, so
        // unlock is not called. The unlocker springs back with bounceInitSpeed 1500 and
        // bounceAcceleration 3000.
        touch(root, MotionEvent.ACTION_UP, 230, 400);
        assertTrue(calls.contains("vibrate[50]"));
        assertEquals(-1, calls.indexOf("unlock"));
        idle(30);
        // 30 ms into the bounce the offset lies strictly between -100 and 0. After another second
        // it is back at 0 and sliding has stopped.
        assertTrue(moveY() > -100f && moveY() < 0f);   // on its way back
        idle(1000);
        assertEquals(0f, moveY(), 0f);
        assertTrue(!engine.core.isSliding);

        touch(root, MotionEvent.ACTION_DOWN, 200, 500);
        touch(root, MotionEvent.ACTION_MOVE, 200, -5000);
        // A drag to y -5000 is clamped to the path's end, -#screen_height, which is screenHeight /
        // scale in theme units.
        assertEquals(-engine.core.screenHeight / scale, moveY(), 0.5f);   // the path's end bounds it
        touch(root, MotionEvent.ACTION_UP, 200, -5000);
        assertTrue(calls.contains("unlock"));
        idle(150);
        assertEquals(0f, moveY(), 0f);
        assertTrue(!((BaseUnlocker) engine.core.clickables.get(0)).targets.get(0).path.isHorizontal);   // an upward path
    }

    @Test
    public void sliderOnTargetUnlocksIntoItsIntent() throws Exception {
        // Uses the same theme, with the Unlocker tag renamed SliderEx and an Intent added to the
        // end point after its Path.
        View root = engine.parser.parse(theme(THEME.replace("Unlocker", "SliderEx")
                .replace("</Path>", "</Path><Intent action=\"android.intent.action.VIEW\" uri=\"http://a.b/\"/>")), null);
        scale = engine.core.scale;
        touch(root, MotionEvent.ACTION_DOWN, 200, 500);
        touch(root, MotionEvent.ACTION_MOVE, 200, 200);
        // There are two 50 ms vibrations: one on touch down and one when the drag reaches the end
        // point.
        assertEquals(2, calls.stream().filter("vibrate[50]"::equals).count());   // down, then on the target
        touch(root, MotionEvent.ACTION_UP, 200, 200);
        // Releasing on the target ends with the host asked to unlock and start the VIEW intent for
        // the given URI.
        assertTrue(calls.get(calls.size() - 1).startsWith("unlockWithStartActivity[Intent { act=android.intent.action.VIEW dat=http://a.b/"));
    }

    @Test
    public void encManifestParsesAndVreKeepsFailingWithoutItsKey() throws Exception {
        byte[] plain = THEME.getBytes("ISO-8859-1");
        StringBuilder enc = new StringBuilder("enc");
        for (int i = 0; i < plain.length; i++) {
            // XORs each ISO-8859-1 byte of THEME with CloudAdPreloader.xorKey, with the key index
            // cycling over the key's length. The result follows the three-character prefix enc.
            enc.append((char) ((plain[i] ^ CloudAdPreloader.xorKey[i % CloudAdPreloader.xorKey.length]) & 0xff));
        }
        File dir = new File(theme(""));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "manifest.xml"))) {
            out.write(enc.toString().getBytes("ISO-8859-1"));
        }
        assertNotNull(engine.parser.parse(dir.getPath(), null));
        assertEquals(4, engine.core.rootView.getChildCount());

        // A manifest prefixed with vre0000 is not parsed and reports view code 2.
        assertNull(engine.parser.parse(theme("vre0000" + THEME), null));
        assertEquals(Arrays.asList(2), errors);
    }
}
