/*
 * Shows the game server's pages in a WebView with a tab bar, page-dependent backgrounds and a
 * JavaScript sound bridge, while a concrete subclass supplies every resource id, host, secret and
 * sender id through the abstract getters. onCreate wires the views, requests C2DM registration and
 * loads the home page. Tab clicks also go through loadPage, which signs each URL and adds the
 * registration id that C2DMBaseReceiver stores. At each page start the WebView client asks
 * getPageBg for the content background.
 */
package com.belratix.base;

import java.math.BigInteger;
import java.security.MessageDigest;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.c2dm.C2DMBaseReceiver;

/** The game screen: the server's pages in a WebView. */
public abstract class Storm8MainActivity extends Activity {
	/** 12 for com.belratix.racing12; 0 with no number. */
	protected int packageNumber;
	/**
	 * Assigned in onCreate, and loadPage and the page-start hook both use it, so neither may run
	 * before onCreate.
	 */
	protected WebView webView;

	public static class TabButtonInfo {
		final int drawable;
		final String label;
		final String page;

		public TabButtonInfo(int drawable, String label, String page) {
			this.drawable = drawable;
			this.label = label;
			this.page = page;
		}
	}

	/** The pages' JavaScript "Sounds". */
	public class Sounds {
		/**
		 * The annotation exposes playSound to page JavaScript. A name whose resource is 0 plays
		 * nothing, and each call gets its own player, which is released when playback completes.
		 */
		@JavascriptInterface
		public void playSound(String name) {
			int resource = getSoundResource(name);
			if (resource != 0) {
				MediaPlayer player = MediaPlayer.create(Storm8MainActivity.this, resource);
				player.setOnCompletionListener(MediaPlayer::release);
				player.start();
			}
		}
	}

	public abstract boolean isQA();
	public abstract String getAppName();
	public abstract String getHostPrefix();
	public abstract String getClientVersion();
	public abstract String getPfSecret();
	public abstract int getMainLayout();
	public abstract int getContentId();
	public abstract int getWebViewId();
	public abstract int getMenuId();
	public abstract int getBankBg();
	public abstract int getDefaultBg();
	public abstract int getEquipmentBg();
	public abstract int getFightBg();
	public abstract int getHospitalBg();
	public abstract int getMissionsBg();
	public abstract int getSoundResource(String fileName);
	public abstract int getTabBarId();
	public abstract int getTabButtonLayout();
	public abstract int getTabButtonBgId();
	public abstract int getTabButtonImageId();
	public abstract int getTabButtonLabelId();
	public abstract TabButtonInfo[] getTabButtons();
	public abstract String getC2DMSenderId();
	public abstract String getAdMobId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the package name's trailing digits: com.belratix.racing12 gives "12", while a name
		// without trailing digits gives an empty string and so 0; a digit run too long for an int
		// makes parseInt throw.
		String number = getPackageName().replaceAll(".*?(\\d*)$", "$1");
		packageNumber = number.isEmpty() ? 0 : Integer.parseInt(number);
		setContentView(getMainLayout());
		setTitle(getAppName());
		webView = findViewById(getWebViewId());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new Sounds(), "Sounds");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				findViewById(getContentId()).setBackgroundResource(getPageBg(url));
			}
		});
		ViewGroup tabBar = findViewById(getTabBarId());
		for (final TabButtonInfo info : getTabButtons()) {
			// With attachToRoot false the button takes the tab bar's layout params without being
			// added, so the addView below adds it exactly once.
			View button = getLayoutInflater().inflate(getTabButtonLayout(), tabBar, false);
			((ImageView) button.findViewById(getTabButtonImageId())).setImageResource(info.drawable);
			((TextView) button.findViewById(getTabButtonLabelId())).setText(info.label);
			// The listener sits on the background view inside the button, and each loop pass
			// captures its own info, so each tab opens its own page.
			button.findViewById(getTabButtonBgId()).setOnClickListener(v -> loadPage(info.page));
			tabBar.addView(button);
		}
		startActivity(getIntent());
		// Registration is asynchronous: the id arrives later as a REGISTRATION broadcast, so page
		// loads before that carry no c2dm parameter.
		startService(new Intent("com.google.android.c2dm.intent.REGISTER").setPackage("com.google.android.gsf")
				.putExtra("app", PendingIntent.getBroadcast(this, 0, new Intent(), 0)).putExtra("sender", getC2DMSenderId()));
		loadPage("/home.php");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuId(), menu);
		return true;
	}

	public boolean loadPage(String page) {
		String udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String url = "http://" + getHostPrefix() + page + "?version=" + getClientVersion()
				+ "&udid=" + udid + "&pf=" + md5(udid + getPfSecret());
		String registrationId = C2DMBaseReceiver.getRegistrationId(this);
		if (registrationId != null)
			url += "&c2dm=" + registrationId;
		webView.loadUrl(url);
		return true;
	}

	/**
	 * Drops the query first, so home.php?next=bank.php still gets the default background; the
	 * checks run in order and the first matching path suffix wins.
	 */
	int getPageBg(String url) {
		String path = url.split("\\?")[0];
		return path.endsWith("/bank.php") ? getBankBg()
				: path.endsWith("/fight.php") ? getFightBg()
				: path.endsWith("/equipment.php") ? getEquipmentBg()
				: path.endsWith("/hospital.php") ? getHospitalBg()
				: path.endsWith("/missions.php") ? getMissionsBg() : getDefaultBg();
	}

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			// Reading the digest as a positive BigInteger and padding to 32 hex digits keeps
			// leading zero bytes, which would otherwise vanish from the hex text.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
