/*
 * Tests MainActivity's two WallpaperListFragment grids, All and favourites, against a fresh
 * AppFixture server per test that holds 24 wallpapers, two of them online. Each test sets the
 * network type before launching. It then idles the looper with AppFixture.await until the lists
 * reach the expected sizes.
 */
package com.zk.funit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.common.MobileDataPrefs;
import app.wallpaper.list.WallpaperListFragment;
import app.wallpaper.model.WallpaperInfoModel;

import com.zk.common.config.AppConfig;
import com.zk.funit.view.LKWallpaperPagerActivity;
import com.zk.funit.view.widget.gallery.GuidePageViewItem;
import com.zk.lk_common.MySharedPreferences;
import com.zk.lk_common.Util;
import com.sun.net.httpserver.HttpHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's grids against the stand-in wallpaper API (24 wallpapers, 2 online). */
@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {
	AppFixture fixture;
	MainActivity activity;
	WallpaperListFragment all, fav;

	@Before
	public void setUp() throws Exception {
		fixture = new AppFixture().start(24, 2);
	}

	@After
	public void tearDown() {
		fixture.stop();
	}

	static void skipGuide() {
		// Marks the guide as already shown, so launch goes straight to the grids and any prompt.
		// commit writes the flag before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences(MobileDataPrefs.PREFS, 0).edit()
				.putBoolean(MainActivity.GUIDE_SHOWN, true).commit();
	}

	void launch(int network) {
		// The network type must be set before setup, because the activity checks it while
		// starting. Fragments 0 and 1 are All and favourites.
		AppFixture.network(network);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		all = (WallpaperListFragment) activity.fragments.get(0);
		fav = (WallpaperListFragment) activity.fragments.get(1);
	}

	@Test
	public void gridShowsFirstPageThenNextOnScroll() throws Exception {
		launch(ConnectivityManager.TYPE_WIFI);
		// online set (wp00, wp01) first, then page 1 without repeats
		assertTrue(AppFixture.await(() -> all.pageIndex == 1 && all.dataList.size() == 20));
		assertTrue(all.hasMore);
		// Scrolling past the end requests the next page, which brings the last 4 of the 24 and
		// clears hasMore.
		all.recyclerView.scrollBy(0, 100000);
		assertTrue(AppFixture.await(() -> all.dataList.size() == 24));
		assertFalse(all.hasMore);
		assertEquals("wp23", all.dataList.get(23).wp_id);
	}

	@Test
	public void likeIsKeptAndShownInFavourites() throws Exception {
		launch(ConnectivityManager.TYPE_WIFI);
		assertTrue(AppFixture.await(() -> all.dataList.size() == 20));
		all.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like_state).performClick();
		// The like must reach the server and flip the item's like flag, and exactly one toast is
		// shown.
		assertTrue(AppFixture.await(() -> fixture.api.isLiked("wp00") && all.dataList.get(0).like));
		assertEquals(1, ShadowToast.shownToastCount());
		activity.viewPager.setCurrentItem(1);
		// Favourites, at tab 1, then lists only wp00 and shows no head view.
		assertTrue(AppFixture.await(() -> fav.dataList.size() == 1 && "wp00".equals(fav.dataList.get(0).wp_id)));
		assertFalse(fav.recyclerView.isHeadViewShown());
	}

	@Test
	public void emptyFavouritesShowGuessYouLike() throws Exception {
		launch(ConnectivityManager.TYPE_WIFI);
		assertTrue(AppFixture.await(() -> fav.recyclerView.isHeadViewShown() && fav.dataList.size() == 20));
		// The head view adds one to the 20 suggestions in the adapter count.
		assertEquals(21, fav.recyclerView.getAdapter().getItemCount());
	}

	@Test
	public void mobileDataPromptConfirmedLoadsBothLists() throws Exception {
		skipGuide();
		launch(ConnectivityManager.TYPE_MOBILE);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		// Until the prompt is confirmed, only the 2 online wallpapers are listed.
		assertEquals(2, all.dataList.size());
		prompt.findViewById(R.id.layout_confirm).performClick();
		assertTrue(AppFixture.await(() -> all.dataList.size() == 20 && fav.dataList.size() == 20));
		assertFalse(MobileDataPrefs.isMobileDataPrompt(activity));
	}

	@Test
	public void firstStartShowsGuideThatHoldsThePromptUntilTapped() throws Exception {
		launch(ConnectivityManager.TYPE_MOBILE);
		assertTrue(FunitLib.getInstance().isGuidePageViewShowing());
		// While the guide is up, both grids hold back their refresh and no prompt is shown.
		assertTrue(AppFixture.await(() -> all.pendingGuideRefresh && fav.pendingGuideRefresh));
		assertNull(ShadowDialog.getLatestDialog());
		GuidePageViewItem guide = activity.guideView;
		guide.performClick();
		assertNull(guide.getParent());
		assertFalse(FunitLib.getInstance().isGuidePageViewShowing());
		assertTrue(AppFixture.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		// A second launch finds the guide recorded as shown and creates none.
		assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().guideView);
	}

	/** Leaves the launcher before its two first requests (online set, favourites page) are answered. */
	void leaveBeforeTheAnswers(HttpHandler handler) throws Exception {
		// Every request waits on this latch, so no answer can arrive before the activity is
		// destroyed. A handler that is interrupted returns without replying.
		CountDownLatch answer = new CountDownLatch(1);
		AtomicInteger answered = new AtomicInteger();
		StubServer slow = new StubServer(0).handle("/wallpaper/", exchange -> {
			try {
				answer.await();
			} catch (InterruptedException e) {
				return;
			}
			handler.handle(exchange);
			answered.incrementAndGet();
		}).start();
		AppConfig.setServer(slow.address());
		skipGuide();
		AppFixture.network(ConnectivityManager.TYPE_WIFI);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause().stop().destroy();
		answer.countDown();
		// After the latch is released both answers must be sent. The sleep and one more idle then
		// let callbacks posted to the UI thread run against the destroyed activity.
		assertTrue(AppFixture.await(() -> answered.get() == 2));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		slow.stop();
	}

	@Test
	public void leavingBeforeTheFirstAnswerDoesNotCrash() throws Exception {
		leaveBeforeTheAnswers(fixture.api);
		// The model keeps the two online wallpapers even though the screen that asked for them is
		// gone.
		assertEquals(2, WallpaperInfoModel.getInstance().onlineWallpapers.size());
	}

	@Test
	public void leavingBeforeAFailedAnswerDoesNotCrash() throws Exception {
		// Each held request is answered with status 500 and an empty body.
		leaveBeforeTheAnswers(exchange -> StubServer.reply(exchange, 500, new byte[0]));
	}

	@Test
	public void lockScreenWallpapersJoinTheGridOnTheUiThread() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Stores a one-item lock-screen list (wpid w1, url u1) in the app's preference file. The
		// directory named from u1's hash code plus _res is created alongside it.
		MySharedPreferences.getSharedPreferences(Util.getSaveDir(ctx, ".adtemp", AppConfig.mPrefix, ctx.getPackageName()),
				"ui_wallpaper_info_file").edit().putString("wallpaper_info", "{\"res_list\":[{\"wpid\":\"w1\",\"url\":\"u1\"}]}").commit();
		assertTrue(new File(ctx.getExternalFilesDir(""), "Android/MagazineWallpaper/wallpaper/" + "u1".hashCode() + "_res").mkdirs());
		launch(ConnectivityManager.TYPE_WIFI);
		assertTrue(AppFixture.await(() -> all.dataList.size() == 20));
		// the grid set up again with an OS channel: the model's worker reads the lock screen's list
		FunitLib.getInstance().osChannel = "os";
		all.initData();
		// Sleeping does not run the main looper, so after a second the worker's result has not
		// reached the list yet. Only the idling in await applies it, which shows the list is
		// filled on the UI thread.
		Thread.sleep(1000);
		assertTrue(all.dataList.isEmpty());
		assertTrue(AppFixture.await(() -> !all.dataList.isEmpty() && "w1".equals(all.dataList.get(0).wp_id)));
	}

	@Test
	public void tapOpensPagerAtThatWallpaper() throws Exception {
		launch(ConnectivityManager.TYPE_WIFI);
		assertTrue(AppFixture.await(() -> all.dataList.size() == 20));
		all.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(LKWallpaperPagerActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped position 3 goes into the intent_key_type extra. The pager opens at that item,
		// which is the same object as the model's wallpaper at index 3.
		assertEquals(3, intent.getIntExtra("intent_key_type", -1));
		LKWallpaperPagerActivity pager = Robolectric.buildActivity(LKWallpaperPagerActivity.class, intent).setup().get();
		assertEquals(3, pager.viewPager.getCurrentItem());
		assertEquals(WallpaperInfoModel.getInstance().wallpapers.get(3), pager.items.get(3));
	}
}
