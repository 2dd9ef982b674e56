/*
 * Starts the racing12 app as a launcher would, under Robolectric, and prints what came up: the
 * main activity's title, its tab labels and its loaded URL, and whether the splash it opened has
 * closed.
 */
package com.belratix.racing12;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/** The start: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();

	Activity start(Intent intent) throws Exception {
		// Resolves the intent to an activity class name through the package manager, then creates
		// that class and runs it through setup (create, start, resume).
		String name = packages.resolveActivity(intent, 0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void launch() throws Exception {
		Activity main = start(packages.getLaunchIntentForPackage("com.belratix.racing12"));
		Activity splash = start(shadowOf(main).getNextStartedActivity());
		// Five seconds of main-looper time passes the splash's 3-second delay, so its finish has
		// run before the prints.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		System.out.println("Title: " + main.getTitle());
		ViewGroup tabBar = main.findViewById(R.id.tab_bar);
		for (int i = 0; i < tabBar.getChildCount(); i++)
			System.out.println("Tab: " + ((TextView) tabBar.getChildAt(i).findViewById(R.id.button_label)).getText());
		System.out.println("Page: " + shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
		System.out.println(splash.getLocalClassName() + " closed: " + splash.isFinishing());
	}
}
