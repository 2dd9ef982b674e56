/*
 * Checks the racing12 subclasses against the base behaviour under Robolectric. Each test gets a
 * fresh Main from the field initialisers and drives it through the WebView, tab bar, menu,
 * JavaScript bridge or simulated C2DM broadcasts. It then reads results back through shadows such
 * as the last loaded URL, the latest toast and the posted notifications.
 */
package com.belratix.racing12;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	Main main = Robolectric.buildActivity(Main.class).setup().get();
	WebView webView = main.findViewById(R.id.webview);

	String page() {
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** Broadcasts as C2DM does. */
	void c2dm(String action, String from) {
		// The category is the package name, and every call carries all three extras; idle()
		// delivers the broadcast before the caller checks anything.
		Intent answer = new Intent("com.google.android.c2dm.intent." + action).addCategory("com.belratix.racing12");
		main.sendBroadcast(answer.putExtra("registration_id", "reg-1").putExtra("from", from).putExtra("message", "Race won"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startOpensSplashHomeAndRegistersForC2DM() {
		assertEquals("Racing Live", main.getTitle());
		assertEquals("com.belratix.racing12.SPLASH", shadowOf(main).getNextStartedActivity().getAction());
		// The udid is whatever ANDROID_ID the test environment holds, so only the prefix is fixed
		// here.
		assertTrue(page().startsWith("http://rl.game.example/home.php?version=a1.58&udid="));
		Intent register = shadowOf(main).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("push-sender@mail.example", register.getStringExtra("sender"));
	}

	@Test
	public void pageUrlIsSignedAndCarriesRegistrationId() {
		// A fixed ANDROID_ID makes the udid and its pf hash predictable, so the whole URL can be
		// compared.
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertTrue(main.loadPage("/bank.php"));
		assertEquals("http://rl.game.example/bank.php?version=a1.58&udid=abc&pf=a75df97c65b52ce2ad51b6a8bdfca56c", page());
		// After this REGISTRATION broadcast stores reg-1, the same page load gains the c2dm
		// parameter after pf.
		c2dm("REGISTRATION", null);
		main.loadPage("/bank.php");
		assertTrue(page().endsWith("a75df97c65b52ce2ad51b6a8bdfca56c&c2dm=reg-1"));
	}

	@Test
	public void tabsLoadTheirPages() {
		ViewGroup tabBar = main.findViewById(R.id.tab_bar);
		assertEquals("Race", ((TextView) tabBar.getChildAt(2).findViewById(R.id.button_label)).getText());
		// Child 2 is the "Race" tab, whose page is fight.php.
		tabBar.getChildAt(2).performClick();
		assertTrue(page().contains("/fight.php?"));
	}

	@Test
	public void menuLoadsItsPagesAndNotOthers() {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertTrue(main.onOptionsItemSelected(menu.findItem(R.id.investment)));
		assertTrue(page().contains("/investment.php?"));
		// clickMenuItem(1) returning false shows that an item id of 1 is not handled.
		assertFalse(shadowOf(main).clickMenuItem(1));
	}

	int backgroundFor(String url) {
		// Calls the WebView client's page-start hook directly, then reads which drawable resource
		// the content background was created from.
		shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
		return shadowOf(main.findViewById(R.id.content).getBackground()).getCreatedFromResId();
	}

	@Test
	public void backgroundFollowsPage() {
		assertEquals(R.drawable.bg_fight, backgroundFor("http://h/fight.php"));
		// bank.php appearing only in the query must not select the bank background.
		assertEquals(R.drawable.bg_default, backgroundFor("http://h/home.php?next=bank.php"));
	}

	@Test
	public void soundsPlayByName() {
		ShadowMediaPlayer[] played = new ShadowMediaPlayer[1];
		// The create listener captures any player that playSound makes, so played[0] stays null
		// when none is created.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = shadow);
		// Registers media info for the tap resource's data source so the shadow player can be
		// created and started.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.belratix.racing12/" + R.raw.tap), new ShadowMediaPlayer.MediaInfo(100, 0));
		Main.Sounds sounds = (Main.Sounds) shadowOf(webView).getJavascriptInterface("Sounds");
		sounds.playSound("nosound");
		assertNull(played[0]);
		sounds.playSound("tap");
		assertEquals(ShadowMediaPlayer.State.STARTED, played[0].getState());
	}

	@Test
	public void splashClosesItself() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Exactly the 3000 ms splash delay is enough for the posted finish to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void c2dmMessageShowsOnlyFromSender() {
		NotificationManager notifications = (NotificationManager) main.getSystemService(Main.NOTIFICATION_SERVICE);
		// A message from another sender must not produce a toast.
		c2dm("RECEIVE", "someone@else.example");
		assertNull(ShadowToast.getLatestToast());
		c2dm("RECEIVE", "push-sender@mail.example");
		assertEquals("Race won", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Racing Live", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Main.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
