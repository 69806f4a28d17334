/*
 * Robolectric tests run the wallpaper app's pieces against an AppFixture that is started before
 * each test and stopped after it. They cover the paged wallpaper API and its cache fallback,
 * parsing of a page response, loading lock-screen wallpapers from file preferences, the list
 * dialog and permission helper, and the guide video view. API results and failures all land in the
 * shared results list through one ApiCallback, so tests wait on its size with AppFixture.await and
 * then read entries in arrival order. The last test swaps in SurfaceShadow to see which Surface
 * the media player receives.
 */
package com.zk.funit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.support.v7.widget.RecyclerView;

import app.api.ApiHelper;
import app.api.WallpaperRequest;
import app.video.GuideContentView;
import app.wallpaper.model.WallpaperInfoModel;
import app.wallpaper.model.callback.ApiCallback;
import app.wallpaper.ui.DialogHelper;
import app.wallpaper.ui.PermissionHelper;
import core.lockscreen.base.data.LockScreenStore;
import core.lockscreen.base.data.bean.LockScreenResponse;
import core.lockscreen.base.data.bean.WallpaperItem;
import core.lockscreen.base.data.net.response.WallpaperPageResponse;

import com.lzy.okgo.cache.CacheMode;
import com.zk.common.config.AppConfig;
import com.zk.funit.view.widget.gallery.GuidePageViewItem;
import com.zk.lk_common.CryptoUtil;
import com.zk.lk_common.MySharedPreferences;
import com.zk.lk_common.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallpaper app's parts and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPartsTest {
	AppFixture fixture;
	/**
	 * Holds entities from onSuccess and messages from onFailure in one list, so a test tells them
	 * apart only by the index it expects and the cast it applies.
	 */
	final List<Object> results = new ArrayList<>();
	/**
	 * One callback serves every request here; the tag and raw json are dropped, so only the parsed
	 * entity or the failure text is checked.
	 */
	final ApiCallback callback = new ApiCallback() {
		@Override
		public void onSuccess(int tag, String json, Object entity) {
			results.add(entity);
		}

		@Override
		public void onFailure(int tag, String msg) {
			results.add(msg);
		}
	};

	@Before
	public void setUp() throws Exception {
		fixture = new AppFixture().start(24, 2);
	}

	@After
	public void tearDown() {
		fixture.stop();
	}

	/**
	 * The request's tag is the page number and its body is CryptoUtil's encoding of a JSON query
	 * for that page with size 5; results always go to the shared callback.
	 */
	ApiHelper.ApiRequestBuilder page(int page, CacheMode mode) throws Exception {
		return new ApiHelper.ApiRequestBuilder().setUrl(AppConfig.getServer() + "/wallpaper/list")
				.setTag(page).setBody(CryptoUtil.encode("{\"type\":1,\"page\":" + page + ",\"size\":5}"))
				.setResponseClass(WallpaperPageResponse.class).setCacheMode(mode).setCallback(callback);
	}

	@Test
	public void apiAnswersFromNetworkThenCacheThenFails() throws Exception {
		// The first call reaches the running fixture; the test expects page 2 of five-item pages
		// to begin at wp05.
		ApiHelper.execute(page(2, CacheMode.REQUEST_FAILED_READ_CACHE));
		assertTrue(AppFixture.await(() -> results.size() == 1));
		WallpaperPageResponse first = (WallpaperPageResponse) results.get(0);
		assertEquals("wp05", first.data.data.get(0).wallpaper_id);
		// With the fixture stopped, the second page-2 answer, still a parsed response with page
		// "2", is expected to be the body cached by the first call under
		// REQUEST_FAILED_READ_CACHE.
		fixture.stop();
		ApiHelper.execute(page(2, CacheMode.REQUEST_FAILED_READ_CACHE));
		assertTrue(AppFixture.await(() -> results.size() == 2));
		assertEquals("2", ((WallpaperPageResponse) results.get(1)).data.page);
		// Page 3 was never fetched and NO_CACHE allows no fallback, so onFailure must receive the
		// app's error_txt string.
		ApiHelper.execute(page(3, CacheMode.NO_CACHE));
		assertTrue(AppFixture.await(() -> results.size() == 3));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_txt), results.get(2));
	}

	@Test
	public void serverRefusalReachesOnFailureWithItsMessage() throws Exception {
		// Liking an id the fixture does not know is refused, and the server's own message, not the
		// generic error_txt, must reach onFailure.
		new WallpaperRequest().setLike("no-such-id", true, callback);
		assertTrue(AppFixture.await(() -> results.size() == 1));
		assertEquals("no such wallpaper", results.get(0));
	}

	@Test
	public void parseSkipsEmptyAndRepeatedIdsAndKeepsPageOneOnBadNumber() {
		WallpaperPageResponse r = new WallpaperPageResponse();
		r.data = new WallpaperPageResponse.PageData();
		r.data.page = "x";
		r.data.data = new ArrayList<>();
		// Trace: "a" is kept, "" is skipped as empty, the second "a" is skipped as a repeat and
		// "b" is kept, giving [a, b]; page "x" is not a number, so page stays 1; small_url becomes
		// preview_url, so "a" reads back "sa".
		for (String id : new String[]{"a", "", "a", "b"}) {
			WallpaperPageResponse.PageData.WallpaperEntry e = new WallpaperPageResponse.PageData.WallpaperEntry();
			e.wallpaper_id = id;
			e.small_url = "s" + id;
			r.data.data.add(e);
		}
		WallpaperInfoModel.ParseResult result = WallpaperInfoModel.parseResponse(r);
		assertEquals(1, result.page);
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(result.wallpaperList.get(0).wp_id, result.wallpaperList.get(1).wp_id));
		assertEquals("sa", result.wallpaperList.get(0).preview_url);
	}

	@Test
	public void lockScreenWallpapersComeFromFilePreferences() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		MySharedPreferences sp = MySharedPreferences.getSharedPreferences(
				Util.getSaveDir(ctx, ".adtemp", AppConfig.mPrefix, ctx.getPackageName()), "ui_wallpaper_info_file");
		sp.edit().putString("wallpaper_info", "{\"res_list\":[{\"wpid\":\"w1\",\"url\":\"u1\",\"textTitle\":\"T\"},"
				+ "{\"wpid\":\"w2\",\"url\":\"u2\"}]}").commit();
		// Only u1 gets a resource folder, named by its url's hashCode plus _res, with a bj.jpg
		// inside; w2 has none and is expected to be left out of the loaded list.
		File res = new File(ctx.getExternalFilesDir(""), "Android/MagazineWallpaper/wallpaper/" + "u1".hashCode() + "_res");
		assertTrue(res.mkdirs() && new File(res, "bj.jpg").createNewFile());
		// The like flag is stored apart from the preferences and must be merged into the loaded
		// item.
		LockScreenStore.getInstance().updateLike("w1", true);
		// Loading is asynchronous; the Runnable that adds "done" marks its end, which await polls
		// for.
		WallpaperInfoModel.getInstance().loadLockScreenWallpapers(() -> results.add("done"));
		assertTrue(AppFixture.await(() -> results.size() == 1));
		List<WallpaperItem> list = WallpaperInfoModel.getInstance().lockScreenWallpapers;
		assertEquals(1, list.size());
		assertEquals("w1", list.get(0).wp_id);
		assertTrue(list.get(0).like);
		assertEquals(res.getAbsolutePath() + "/bj.jpg", list.get(0).preview_path);
	}

	@Test
	public void listDialogReportsPickAndPermissionHelperAsks() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] picked = {-1};
		// The listener receives the clicked adapter position; picked starts at -1, so a click that
		// is never reported fails the check.
		Dialog dialog = DialogHelper.showListDialog(activity, Arrays.asList("a", "b", "c"), which -> picked[0] = which);
		dialog.show();
		RecyclerView rv = dialog.findViewById(R.id.recyclerview);
		// The result of await is not checked here; it only gives the RecyclerView time to lay out
		// its three rows before one is clicked.
		AppFixture.await(() -> rv.getChildCount() == 3);
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals(1, picked[0]);
		assertFalse(dialog.isShowing());

		final List<String> answers = new ArrayList<>();
		PermissionHelper helper = new PermissionHelper(activity, new String[]{Manifest.permission.CAMERA},
				new PermissionHelper.PermissionCallback() {
					public void onGranted() { answers.add("granted"); }
					public void onDenied(String[] p) { answers.add("denied " + p[0]); }
				});
		helper.checkAndRequest();
		assertEquals(1011, shadowOf(activity).getLastRequestedPermission().requestCode);
		// The result is fed back with request code 1011; a denial must report the denied
		// permission names and leave a dialog showing.
		helper.onRequestPermissionsResult(1011, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(Arrays.asList("denied " + Manifest.permission.CAMERA), answers);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void guidePagePlaysItsAssetVideo() {
		// Every data source reports a 1000 ms duration and no preparation delay, so prepare
		// completes as soon as the main looper runs.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GuidePageViewItem item = new GuidePageViewItem(activity, "guide/guide.mp4", true);
		activity.setContentView(item);
		// Attaching the view and preparing the player run as posted tasks, so the main looper is
		// drained before checking.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(item.contentView.isPrepared);
		assertTrue(item.contentView.mediaPlayer.isPlaying());
		assertTrue(FunitLib.getInstance().isGuidePageViewShowing());
		// stop pauses playback but keeps the view; only release drops contentView and clears
		// FunitLib's guide-showing flag.
		item.stop();
		assertFalse(item.contentView.mediaPlayer.isPlaying());
		item.release();
		assertNull(item.contentView);
		assertFalse(FunitLib.getInstance().isGuidePageViewShowing());
	}

	@Implements(MediaPlayer.class)
	public static class SurfaceShadow extends ShadowMediaPlayer {
		/**
		 * Static, so a test can read the last Surface that any shadowed MediaPlayer received; it
		 * keeps its value until reset by hand.
		 */
		static Surface surface;

		@Implementation
		protected void setSurface(Surface s) {
			surface = s;
		}
	}

	@Test
	@Config(shadows = SurfaceShadow.class)
	public void guideOpenedAgainDrawsOnTheSurface() {
		GuideContentView content = new GuideContentView(RuntimeEnvironment.getApplication());
		content.getView(RuntimeEnvironment.getApplication());
		// Robolectric creates no real surface, so the listener is fired by hand with a 1×1 texture
		// to give the view a Surface before open.
		content.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
		content.open("guide/guide.mp4", null);
		content.release();
		// Cleared between opens, so the assertion sees only what the player from the second open
		// received, which must be the view's own surface kept across release.
		SurfaceShadow.surface = null;
		content.open("guide/guide.mp4", null);
		assertSame(content.surface, SurfaceShadow.surface);
	}
}
