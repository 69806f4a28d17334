/*
 * Checks that the JSON beans survive a round trip: a bean is written with `toString()`, parsed as
 * a `JSONObject`, read into a fresh instance and then compared field by field. The tests cover
 * nested list encoding, empty lists, null fields, subclass records that inherit parent fields, and
 * reading the same object twice.
 */
package com.zk.common.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ad.ads.magadsdk.AdRequest;
import com.gartatra.p.stats.RunningInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON beans read back what they write. */
@RunWith(RobolectricTestRunner.class)
public class BeansJsonTest {

    @Test
    public void requestInfoAndWallpaperRoundTrip() throws Exception {
        UIInfoForRequestAd info = new UIInfoForRequestAd();
        info.positionKey = "pos";
        info.onAttachedTime = 1234L;
        info.ratioWH = 1.5f;
        info.sceneViewXmlPath = "/theme/scene.xml";
        info.requestAdCount = 3;
        UIInfos infos = new UIInfos();
        infos.mUIInfoForRequestAdList.add(info);

        JSONObject json = new JSONObject(infos.toString());
        // `UIInfos` stores its list as one string under "data", not as a nested array; that string
        // holds a JSON array whose items are themselves JSON object strings.
        assertTrue(json.get("data") instanceof String);
        // The key "attach time" contains a space, so the written keys differ from the Java field
        // names.
        assertTrue(new JSONObject(new org.json.JSONArray(json.getString("data")).getString(0)).has("attach time"));
        UIInfos back = new UIInfos();
        back.readFromJSON(json);
        UIInfoForRequestAd got = back.mUIInfoForRequestAdList.get(0);
        // `getKey()` is expected to return the `positionKey` that was set above.
        assertEquals("pos", got.getKey());
        assertEquals(1234L, got.onAttachedTime);
        assertEquals(1.5f, got.ratioWH, 0f);
        assertEquals("/theme/scene.xml", got.sceneViewXmlPath);
        assertEquals(3, got.requestAdCount);

        MagazineWallpaperInfo wp = new MagazineWallpaperInfo();
        wp.url = "http://wp/1.jpg";
        wp.clickAction = "open";
        wp.lock = true;
        MagazineWallpaperInfo wpBack = new MagazineWallpaperInfo();
        wpBack.readFromJSON(new JSONObject(wp.toString()));
        assertEquals("open", wpBack.clickAction);
        assertTrue(wpBack.lock);
        // After the readback, the original and the copy must also compare equal through
        // `MagazineWallpaperInfo.equals`.
        assertEquals(wp, wpBack);

        ShowAdResData show = new ShowAdResData("slot");
        show.isCPlay = true;
        ShowAdResData showBack = new ShowAdResData();
        showBack.readFromJSON(new JSONObject(show.toString()));
        assertTrue(showBack.isCPlay);

        AdRequest request = new AdRequest();
        request.mAppInfo = new AdRequest.AppInfo();
        request.mAppInfo.appId = "app-1";
        request.mAppInfo.appVersion = "1.2";
        // `AdRequest` is rebuilt through its `CREATOR.createFromJSON` factory rather than through
        // an instance `readFromJSON`.
        AdRequest requestBack = AdRequest.CREATOR.createFromJSON(new JSONObject(request.toString()));
        assertEquals("app-1", requestBack.mAppInfo.appId);
        assertEquals("1.2", requestBack.mAppInfo.appVersion);
    }

    @Test
    public void emptyListsAndNullFieldsReadBackWithoutError() throws Exception {
        UIInfos back = new UIInfos();
        // An empty `UIInfos` must write and read back with no exception, giving an empty list.
        back.readFromJSON(new JSONObject(new UIInfos().toString()));
        assertTrue(back.mUIInfoForRequestAdList.isEmpty());

        TrackLog log = new TrackLog();
        log.logKey = "k";
        TrackLog logBack = new TrackLog();
        logBack.readFromJSON(new JSONObject(log.toString()));
        assertEquals("k", logBack.logKey);
        // A field that was never set must read back as null and not as a string such as "null".
        assertNull(logBack.logMessage);
    }

    @Test
    public void clickRecordKeepsFractionsShortKeysAndParentFields() throws Exception {
        ClickAdResData click = new ClickAdResData("slot");
        click.downRawX = 120.6f;
        click.upRawY = 33.25f;
        click.fullSc = true;
        click.closeS = true;
        click.width = 320;
        click.height = 50;
        click.isCPlay = true;

        JSONObject json = new JSONObject(click.toString());
        assertTrue(json.getBoolean("fullSc"));
        assertTrue(json.getBoolean("closeS"));
        ClickAdResData back = new ClickAdResData();
        back.readFromJSON(json);
        // The tolerance of 0.0001 checks that fractions such as 120.6 are not rounded to whole
        // numbers.
        assertEquals(120.6f, back.downRawX, 0.0001f);
        assertEquals(33.25f, back.upRawY, 0.0001f);
        assertTrue(back.fullSc && back.closeS);
        // `ctc` was never set, so it has to read back as false.
        assertFalse(back.ctc);
        assertEquals(320, back.width);
        assertEquals(50, back.height);
        // `positionKey` comes from the constructor argument "slot"; this checks that the parent
        // fields are written alongside the click fields.
        assertEquals("slot", back.positionKey);
        ShowAdResData asShow = back;
        assertTrue(asShow.isCPlay);
    }

    @Test
    public void runningInfoKeepsItsCountsOverSaveAndReload() throws Exception {
        RunningInfo info = new RunningInfo();
        info.runningInfo = new int[] {3, 5};
        // Reading into the same instance twice checks that each reload replaces the counts instead
        // of adding to them or appending, so {3, 5} stays {3, 5}.
        info.fromJson(new JSONObject(info.toString()));
        info.fromJson(new JSONObject(info.toString()));
        assertArrayEquals(new int[] {3, 5}, info.runningInfo);
    }
}
