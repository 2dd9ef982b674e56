/*
 * Supplies the splash layout resource to the inherited splash screen behaviour.
 */
package com.belratix.racing12;

import com.belratix.base.Storm8Splash;

public class Splash extends Storm8Splash {

	@Override
	public int getSplashLayoutId() {
		return R.layout.splash;
	}
}
