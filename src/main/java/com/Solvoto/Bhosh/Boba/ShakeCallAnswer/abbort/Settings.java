/*
 * Preference-screen toggle for the same feature. The "isOn" checkbox from R.xml.settings lives in
 * the default shared preferences, which MainActivity consults first when restoring its checkbox.
 * Changing it posts or cancels a notification with its own text and icon, under the same id 999
 * that MainActivity uses. The screen finishes as soon as it is paused.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

public class Settings extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener {
	private final int NOTIFICATION_ID = 999;
	CheckBoxPreference isOn;
	NotificationManager nm;
	SharedPreferences preferences;
	Notification noti;
	PendingIntent pendingIntent;

	private void buildNotification() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
		builder.setTicker("Air Call : On");
		builder.setContentTitle("Air Call");
		builder.setContentText("Air Calling is On.");
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentIntent(pendingIntent);
		noti = builder.getNotification();
		noti.flags = Notification.FLAG_AUTO_CANCEL;
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		addPreferencesFromResource(R.xml.settings);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		isOn = (CheckBoxPreference) findPreference("isOn");
		isOn.setOnPreferenceChangeListener(this);
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		buildNotification();
		// The default here is true, so the notification appears even before the preference was
		// ever saved.
		if (preferences.getBoolean("isOn", true))
			nm.notify(NOTIFICATION_ID, noti);
	}

	protected void onPause() {
		super.onPause();
		// Leaving the foreground always closes this screen, so it never stays on the back stack.
		finish();
	}

	/**
	 * newValue is the new checkbox value. Returning true lets the preference save it.
	 */
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// For a CheckBoxPreference the new value arrives as a Boolean, so the cast holds.
		if (!(Boolean) newValue) {
			nm.cancel(NOTIFICATION_ID);
		} else {
			nm.notify(NOTIFICATION_ID, noti);
		}
		return true;
	}
}
