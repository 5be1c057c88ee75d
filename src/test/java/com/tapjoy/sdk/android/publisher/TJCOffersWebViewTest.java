/*
 * Robolectric tests of the TJCOffersWebView activity, driven only through its view tree, its alert
 * dialogs and the broadcasts it sends. Each test first sets the network state through online(),
 * then builds the activity with open() and reads the result through page(), dialogMessage() and
 * responses(). The point balance comes from the stub class h, which starts at zero and grows only
 * through givePoints. h keeps that balance in a static field that nothing here resets, so points
 * given and left unspent carry into later tests.
 */
package com.tapjoy.sdk.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gridy.getjar.GetjarConfig;
import com.evrotia.goscreenlock.theme.gridy.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TJCOffersWebViewTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * True installs a connected Wi-Fi NetworkInfo as the active network. False leaves no active
	 * network at all.
	 */
	private void online(final boolean on) {
		shadowOf((ConnectivityManager) this.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	/**
	 * The space in app_id tests URL encoding: the expected URL carries it as %20. setup() runs the
	 * activity through create, start and resume before it is returned.
	 */
	private TJCOffersWebView open() {
		final Intent start = new Intent(this.app, TJCOffersWebView.class).putExtra("URL_PARAMS", "app_id=a b").putExtra("USER_ID", "u1");
		return Robolectric.buildActivity(TJCOffersWebView.class, start).setup().get();
	}

	/**
	 * Under the content view, child 0 is the header and child 1 is the offers WebView; offline
	 * there is only one child, the error text.
	 */
	private ViewGroup page(final TJCOffersWebView activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Idling the main looper runs work the click posted, so results such as dialogs and broadcasts
	 * exist before the assertions.
	 */
	private void buy(final TJCOffersWebView activity) {
		activity.findViewById(R.id.buytheme).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * This throws if no alert dialog has been shown.
	 */
	private String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Counts every successful getJarResponse broadcast the application has sent, so repeated buys
	 * add up.
	 */
	private int responses() {
		int n = 0;
		for (final Intent sent : shadowOf(this.app).getBroadcastIntents())
			if ("com.evrotia.goscreenlock.action.getJarResponse".equals(sent.getAction()) && "success".equals(sent.getStringExtra("state")))
				n++;
		return n;
	}

	@Test
	public void opensTheHeaderAboveTheOffersPageOnlineAndTheErrorLayoutOffline() {
		this.online(true);
		final ViewGroup page = this.page(this.open());
		assertEquals(String.valueOf(GetjarConfig.price), ((TextView) page.getChildAt(0).findViewById(R.id.coinsnum)).getText().toString());
		// " 0 " is h's starting balance of zero, padded with spaces by the activity.
		assertEquals(" 0 ", ((TextView) page.getChildAt(0).findViewById(R.id.usercoin)).getText().toString());
		assertEquals("https://ws.tapjoyads.com/get_offers/webpage?app_id=a%20b&publisher_user_id=u1",
				shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
		// Started without extras: the page opens with no URL to load.
		assertEquals(null, shadowOf((WebView) this.page(Robolectric.buildActivity(TJCOffersWebView.class).setup().get()).getChildAt(1)).getLastLoadedUrl());

		this.online(false);
		final ViewGroup offline = this.page(this.open());
		assertEquals(1, offline.getChildCount());
		assertEquals(this.app.getString(R.string.tapjoy_no_net), ((TextView) offline.getChildAt(0)).getText().toString());
	}

	@Test
	public void buyingWithoutEnoughPointsSaysSoAndEnablesTheButtonAgain() {
		this.online(true);
		final TJCOffersWebView activity = this.open();
		this.buy(activity);
		assertEquals(this.app.getString(R.string.tapjoy_no_enough_coins), this.dialogMessage());
		assertTrue(activity.findViewById(R.id.buytheme).isEnabled());
		assertEquals(0, this.responses());
	}

	@Test
	public void buyingWithEnoughPointsTellsTheHostAndCloses() {
		this.online(true);
		// Exactly the price is given, so the spend succeeds and leaves h's balance at zero.
		h.givePoints(GetjarConfig.price);
		final TJCOffersWebView activity = this.open();
		this.buy(activity);
		assertEquals(1, this.responses());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buyingOfflineSaysSoAndSpendsNothing() {
		this.online(true);
		h.givePoints(GetjarConfig.price);
		final TJCOffersWebView activity = this.open();
		this.online(false);
		this.buy(activity);
		assertEquals(this.app.getString(R.string.tapjoy_no_net), this.dialogMessage());
		assertEquals(0, this.responses());
		assertFalse(activity.isFinishing());

		this.online(true);
		this.buy(activity);
		assertEquals(1, this.responses());
	}
}
