/*
 * Fills in the inherited c2dmNotification settings once when the class loads, and passes the
 * sender address to the base receiver.
 */
package com.belratix.racing12;

import com.google.android.c2dm.C2DMBaseReceiver;

public class C2DMReceiver extends C2DMBaseReceiver {
	public final static String C2DM_SENDER = "push-sender@mail.example"; 
	
	static {
		// Runs before any receiver instance is constructed.
		c2dmNotification.toastLayout = R.layout.notification_toast;
		c2dmNotification.toastTextId = R.id.text;
		c2dmNotification.iconDrawable = R.drawable.icon;
		c2dmNotification.mainClass = Main.class;
		c2dmNotification.appName = "Racing Live";
	}

	public C2DMReceiver() {
		super(C2DM_SENDER);
	}
}
