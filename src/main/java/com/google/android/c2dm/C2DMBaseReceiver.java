/*
 * Handles C2DM broadcasts. A REGISTRATION saves the registration id in the "c2dm" preferences,
 * where getRegistrationId, and so Storm8MainActivity.loadPage, reads it. A RECEIVE from the
 * configured sender shows the message both as a custom toast and as a notification that opens
 * mainClass. The static c2dmNotification fields supply the layout, ids, icon, title and target, so
 * they must be set before any RECEIVE arrives.
 */
package com.google.android.c2dm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Keeps the registration id; shows messages from the sender. */
public class C2DMBaseReceiver extends BroadcastReceiver {
	/** Set by the app's receiver. */
	public static class c2dmNotification {
		public static int toastLayout;
		public static int toastTextId;
		public static int iconDrawable;
		public static Class<?> mainClass;
		public static String appName;
	}

	/**
	 * A message whose "from" extra differs from this id, or is absent, is ignored, since equals
	 * with a null argument is false.
	 */
	private final String senderId;

	public C2DMBaseReceiver(String senderId) {
		this.senderId = senderId;
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences("c2dm", Context.MODE_PRIVATE).getString("registration_id", null);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
			// commit writes synchronously, so a page load right after this broadcast already sees
			// the id; an absent extra leaves getRegistrationId returning null, which loadPage
			// treats as not registered.
			context.getSharedPreferences("c2dm", Context.MODE_PRIVATE).edit().putString("registration_id", intent.getStringExtra("registration_id")).commit();
		} else if (action.equals("com.google.android.c2dm.intent.RECEIVE") && senderId.equals(intent.getStringExtra("from"))) {
			String message = intent.getStringExtra("message");
			View layout = LayoutInflater.from(context).inflate(c2dmNotification.toastLayout, null);
			((TextView) layout.findViewById(c2dmNotification.toastTextId)).setText(message);
			Toast toast = new Toast(context);
			toast.setView(layout);
			toast.show();

			// Every notification uses id 0, so a new message replaces the previous one, and
			// auto-cancel removes it once tapped.
			Notification notification = new Notification.Builder(context)
					.setSmallIcon(c2dmNotification.iconDrawable)
					.setContentTitle(c2dmNotification.appName)
					.setContentText(message)
					.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, c2dmNotification.mainClass), 0))
					.setAutoCancel(true)
					.build();
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
		}
	}
}
