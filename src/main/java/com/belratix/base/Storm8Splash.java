/*
 * Shows the layout the subclass names, then finishes itself 3000 ms later through a delayed post
 * on the main looper; the tests idle at least that long to see it close.
 */
package com.belratix.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/** Shows the splash layout, then closes. */
public abstract class Storm8Splash extends Activity {
	static final long SPLASH_MILLIS = 3000;

	public abstract int getSplashLayoutId();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getSplashLayoutId());
		new Handler(Looper.getMainLooper()).postDelayed(this::finish, SPLASH_MILLIS);
	}
}
