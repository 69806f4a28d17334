/*
 * Tests `ThirdAdClient` against a real `ThirdAdService`. One path is in-process binding through
 * Robolectric. The other drives the service's `IControl` binder through a Proxy, so each call is
 * parceled as it would be across processes. Each test starts from fresh SDK singletons and a
 * stubbed network that fills only "unit-fill". Requests answer through `rsp` into `answers`, while
 * events reach the registered listeners with code 1008 and a JSON body.
 */
package com.zk.common.thirdad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.quadetia.thirdsdk.AdManager;
import com.quadetia.thirdsdk.SdkManager;
import com.quadetia.thirdsdk.remote.RemoteManager;
import com.quadetia.thirdsdk.remote.ThirdAdService;
import com.quadetia.thirdsdk.utils.EventTracker;
import com.thridad.control.IControl;
import com.thridad.control.IResponse;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ads.NetworkAd;

@RunWith(RobolectricTestRunner.class)
public class ThirdAdClientTest {
	Application app;
	ThirdAdService service;
	/**
	 * Every `rsp` callback appends "code:msg" here, so the assertions see answers in the order
	 * they arrived.
	 */
	final List<String> answers = new ArrayList<>();
	final IResponse rsp = new IResponse.Stub() {
		@Override
		public void onResponse(int code, String msg) {
			answers.add(code + ":" + msg);
		}
	};

	@Before
	public void setUp() {
		// The singletons are cleared so that each test creates fresh instances bound to this
		// test's application and service.
		ThirdAdClient.mInstance = null;
		SdkManager.instance = null;
		RemoteManager.instance = null;
		AdManager.instance = null;
		app = RuntimeEnvironment.getApplication();
		service = Robolectric.setupService(ThirdAdService.class);
		// Registers a fill with an icon URL for the unit id "unit-fill"; any other unit id used in
		// these tests, such as "unit-empty", is expected to get no ad.
		NetworkAd.give("unit-fill", "http://icons/1.png");
	}

	static String request(String unitId, int adType, String adKey) throws Exception {
		// `adType` is put as a string, not a number, e.g. 1 becomes "1".
		return new JSONObject().put("appId", "a1").put("appKey", "k1").put("adId", "p1")
				.put("unitId", unitId).put("adType", String.valueOf(adType)).put("adKey", adKey).toString();
	}

	static String key(String adKey) throws Exception {
		return new JSONObject().put("adKey", adKey).toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void clientBindsServiceRequestsAdsAndGetsEvents() throws Exception {
		assertSame(app, SdkManager.getInstance().context);
		ThirdAdClient client = ThirdAdClient.getInstance();
		final List<String> events = new ArrayList<>();
		client.addOnResponseListener(new ThirdAdClient.Listener() {
			@Override
			public void onResponse(int retCode, String strResult) {
				events.add(retCode + ":" + strResult);
			}
		});
		// Unbound: no answer; an event before any response is registered is dropped.
		assertNull(client.doCommand(ThirdAdCommand.GET_AD_IS_READY, key("k1")));
		EventTracker.logEvent(null, "early");

		// Makes Robolectric's `bindService` for this component deliver the service's binder to the
		// client.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ThirdAdService.class), service.onBind(new Intent()));
		client.bindAdService(app);
		// The service connection is delivered on the main looper, so `getControl()` is null until
		// the looper is idled.
		idle();
		assertNotNull(client.getControl());

		client.doComd(ThirdAdCommand.REQUEST_AD, request("unit-fill", 1, "k1"), rsp);
		client.doComd(ThirdAdCommand.REQUEST_AD, request("unit-empty", 7, "k2"), rsp);
		idle();
		// The tests expect 1006 for a filled request and 1007 for a failed one, each carrying the
		// request's `adKey`.
		assertEquals(Arrays.asList("1006:k1", "1007:k2"), answers);
		assertEquals("true", client.doCommand(ThirdAdCommand.GET_AD_IS_READY, key("k1")));
		assertEquals("false", client.doCommand(ThirdAdCommand.GET_AD_IS_READY, key("k2")));
		assertEquals("http://icons/1.png", client.doCommand(ThirdAdCommand.GET_AD_ICON_URL, key("k1")));

		// Four events are counted; the "early" event sent before binding is not among them.
		assertEquals(4, events.size());
		// `substring(5)` skips the 4-digit code and the colon, e.g. "1008:{...}" leaves the JSON
		// body.
		JSONObject first = new JSONObject(events.get(0).substring(5));
		assertEquals("1008", events.get(0).substring(0, 4));
		assertEquals(EventTracker.EVENT_REQUEST_NATIVE, first.getString("action"));
		assertEquals("k1", first.getString("adKey"));
		assertEquals(EventTracker.EVENT_REQUEST_INTERSTITIAL_FAIL, new JSONObject(events.get(3).substring(5)).getString("action"));
	}

	@Test
	public void acrossProcessesCallsTravelAsParcelsAndShowIsLoggedOncePerAd() throws Exception {
		// The service runs in ":remote": the client holds a Proxy, not the Stub.
		IControl control = new IControl.Stub.Proxy(service.onBind(new Intent()));
		final List<String> events = new ArrayList<>();
		control.registerResponse(new IResponse.Stub() {
			@Override
			public void onResponse(int code, String msg) {
				events.add(code + ":" + msg);
			}
		});
		control.doComd(ThirdAdCommand.REQUEST_AD, request("unit-fill", 2, "k3"), rsp);
		// Unit "unit-fill" fills, but `adType` 99 still fails with 1007, so the type alone decides
		// this outcome.
		control.doComd(ThirdAdCommand.REQUEST_AD, request("unit-fill", 99, "k4"), rsp);
		idle();
		assertEquals(Arrays.asList("1006:k3", "1007:k4"), answers);

		assertEquals("true", control.doCommand(ThirdAdCommand.LOAD_READY_AD, key("k3")));
		// Loading the same ready ad twice returns "true" both times, while the count below expects
		// exactly one show event for k3.
		assertEquals("true", control.doCommand(ThirdAdCommand.LOAD_READY_AD, key("k3")));
		assertEquals("false", control.doCommand(ThirdAdCommand.LOAD_READY_AD, key("k4")));
		idle();
		int shows = 0;
		for (String e : events) {
			if (e.contains(EventTracker.EVENT_REWARDVIDEO_SHOW)) shows++;
		}
		assertEquals(1, shows);
		// A log command returns null as its answer.
		assertNull(control.doCommand(ThirdAdCommand.FUNIT_DO_FLURRY_LOG_EVENT, "{\"action\":\"a\",\"x\":\"1\"}"));
	}

	// A listener that removes itself in its callback keeps no other listener from the response
	@Test
	public void listenerRemovingItselfLeavesTheOthersServed() throws Exception {
		// The first listener removes itself during the dispatch; the second listener must still
		// get that response and the next one. The expected order "once", "1008:e", "1008:f" shows
		// that the removed listener was called only once.
		final ThirdAdClient client = ThirdAdClient.getInstance();
		final List<String> heard = new ArrayList<>();
		client.addOnResponseListener(new ThirdAdClient.Listener() {
			@Override
			public void onResponse(int retCode, String strResult) {
				client.removeOnResponseListener(this);
				heard.add("once");
			}
		});
		client.addOnResponseListener((code, msg) -> heard.add(code + ":" + msg));
		// Calling `mResponse` directly skips the service and drives the dispatch to the listeners
		// on its own.
		client.mResponse.onResponse(1008, "e");
		client.mResponse.onResponse(1008, "f");
		assertEquals(Arrays.asList("once", "1008:e", "1008:f"), heard);
	}
}
