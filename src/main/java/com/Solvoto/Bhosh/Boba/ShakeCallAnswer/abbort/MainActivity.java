/*
 * Main screen for switching shake answering on or off. The checkbox state is stored as the string
 * "true" or "false" under "isOn" in the private "DD" preferences, which MyReceiver and
 * SensorActiveService compare against "true". Ticking the box posts a status notification and
 * unticking cancels it. onCreate wires the listener, builds the notification and only then
 * restores the checkbox, because restoring can fire onCheckedChanged, which needs nm and noti. The
 * setting and exit buttons leave this screen and finish it, and the ad object is told about pause
 * and resume.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private RunAdd add;
	/**
	 * Settings posts and cancels under the same id, so either screen's notification replaces the
	 * other's.
	 */
	private final int NOTIFICATION_ID = 999;
	NotificationManager nm;
	SharedPreferences preferences;
	private CheckBox checkBox;
	Notification noti;
	PendingIntent pendingIntent;
	String str;
	Button exitButton, settingButton;
	MyReceiver myReceiver;
	StartAppAd startAppAd = new StartAppAd(this);

	private void buildNotification() {
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// Tapping the notification reopens this activity.
		pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
		builder.setTicker("Shaking Call: On");
		builder.setContentTitle("Shaking Call");
		builder.setContentText("Shaking Call Receive is ON.");
		builder.setSmallIcon(R.drawable.ntfiction);
		builder.setContentIntent(pendingIntent);
		noti = builder.getNotification();
		// The assignment replaces any flags the builder set, leaving only auto-cancel, so a tap
		// removes the notification.
		noti.flags = Notification.FLAG_AUTO_CANCEL;
	}

	public void onBackPressed() {
		super.onBackPressed();

	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences sharedpreferences = getSharedPreferences("DD", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedpreferences
				.edit();
		// Stored as text rather than a boolean because the readers of "DD" call equals("true") on
		// it.
		str = String.valueOf(isChecked);
		editor.putString("isOn", str);
		if (str.equals("true")) {
			Toast.makeText(getApplicationContext(), "Shake Call ON", Toast.LENGTH_SHORT).show();
		}
		if (str.equals("false")) {
			Toast.makeText(getApplicationContext(), "Shake Call OFF", Toast.LENGTH_SHORT).show();
		}
		// commit writes synchronously, so a broadcast arriving right after the toggle already sees
		// the new value.
		editor.commit();
		if (!isChecked) {
			nm.cancel(NOTIFICATION_ID);
		} else {
			nm.notify(NOTIFICATION_ID, noti);
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the developer's store listing, built from the accountName string resource.
		String name = getResources().getString(R.string.accountName);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store/apps/developer?id="
						+ name)));
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		//Startapp start
        	StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID","YOUR_STARTAPP_APP_ID", true);
        	StartAppAd.showSlider(this);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		SharedPreferences sharedpreferences = getSharedPreferences("DD", MODE_PRIVATE);
		// Null when the box was never toggled; Boolean.parseBoolean(null) is false, so the first
		// launch falls back to off.
		String isOn = sharedpreferences.getString("isOn", null);
		boolean savedOn = Boolean.parseBoolean(isOn);
		checkBox = (CheckBox) findViewById(R.id.checkBox1);
		exitButton = (Button) findViewById(R.id.btn_exit);
		settingButton = (Button) findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						Setting.class);
				startActivity(intent);
				// This screen closes here; Setting's Back button starts a fresh MainActivity.
				finish();
			}
		});

		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				Intent intent = new Intent(getApplicationContext(), Exit.class);
				startActivity(intent);
				startAppAd.showAd();
		        	startAppAd.loadAd();
				finish();
			}
		});
		checkBox.setOnCheckedChangeListener(this);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		buildNotification();

		// The default-preferences "isOn" (written by Settings) wins, and savedOn from "DD" is used
		// only when that key is absent. If this changes the box's state, onCheckedChanged also
		// runs, writing "DD" and showing a toast.
		checkBox.setChecked(preferences.getBoolean("isOn", savedOn));
		if (checkBox.isChecked()) {
			// Notifying again with the same id only replaces the notification, so a double post
			// from the listener is harmless.
			nm.notify(NOTIFICATION_ID, noti);
		}

		add = new RunAdd(getApplicationContext());
		add.run();
	}

	public void onPause() {
		super.onPause();
	     startAppAd.onPause();
	}

	
	public void onResume() {
    super.onResume();
    startAppAd.onResume();
	}

}
