/*
 * Robolectric tests of WebViewActivity: the first opens a page from a running AppFixture and
 * checks the title, loading dialog, text zoom and back button; the second checks which links the
 * WebView client keeps and which it hands to other activities.
 */
package com.zk.funit;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.zk.funit.view.widget.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	@Test
	public void pageLoadsWithTitleZoomAndBack() throws Exception {
		AppFixture fixture = new AppFixture().start(1, 0);
		String url = fixture.server.address() + "/wallpaper/img/wp00.png";
		// The from extra becomes the title text; with these extras the page is expected to use
		// text zoom 200.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("loadUrl", url).putExtra("from", "News").putExtra("PARAMS_From_Type", "1");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertNull(activity.getActionBar());
		assertEquals("News", activity.titleView.getText().toString());
		assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
		assertEquals(200, activity.webView.getSettings().getTextZoom());
		assertTrue(activity.loadingDialog.isShowing());
		// Robolectric loads nothing, so the end of the page is signalled by calling onPageFinished
		// by hand, which must dismiss the loading dialog.
		shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
		assertFalse(activity.loadingDialog.isShowing());
		activity.backView.performClick();
		assertTrue(activity.isFinishing());
		fixture.stop();
	}

	@Test
	public void linksOffThePageHostLeaveTheApp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("loadUrl", "http://news.example/a");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebViewClient client = shadowOf(activity.webView).getWebViewClient();
		// Same host with another scheme: the client takes the link and loads it in its own
		// WebView.
		assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://news.example/b"));
		assertEquals("https://news.example/b", shadowOf(activity.webView).getLastLoadedUrl());
		// Another host or a non-web scheme is also taken by the client, but it is started as an
		// activity with the url as data, and the WebView's last url stays unchanged.
		for (String other : new String[]{"http://other.example/c", "tel:123"}) {
			assertTrue(client.shouldOverrideUrlLoading(activity.webView, other));
			assertEquals(other, shadowOf(activity).getNextStartedActivity().getDataString());
		}
		assertEquals("https://news.example/b", shadowOf(activity.webView).getLastLoadedUrl());
	}
}
