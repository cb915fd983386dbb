/*
 * Runs only while a call rings: MyReceiver starts it on CALL_STATE_RINGING and stops it on any
 * other call state. It feeds the accelerometer into ShakeEventListener with the threshold Setting
 * saved as "sensor_value" (15 if never saved). On a shake it simulates a headset button release to
 * answer the call. "isOn" is read once in onCreate, so toggling after the service has started does
 * not affect it. onDestroy unregisters the listener and ends the process.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.view.KeyEvent;

public class SensorActiveService extends Service {

	ShakeEventListener mSensorListener;
	SensorManager mSensorManager;
	Thread t;
	Context context;

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Only startService is supported; binding throws.
	 */
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SharedPreferences sharedpreferences = getSharedPreferences("DD", MODE_PRIVATE);
		// Null if never saved; then equals throws inside onShake, the exception is swallowed and
		// no call is answered.
		final String isOn = sharedpreferences.getString("isOn", null);
		// Get an instance of the SensorManager
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// Answer the ringing call when a shake reaches the sensitivity saved in Setting
		mSensorListener = new ShakeEventListener(sharedpreferences.getFloat(
				"sensor_value", 15));
		mSensorListener
				.setOnShakeListener(new ShakeEventListener.OnShakeListener() {

					public void onShake() {
						try {
							if (isOn.equals("true")) {
								acceptCall();
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Sends a key-up of KEYCODE_HEADSETHOOK as a media button broadcast, which the phone app
	 * handles like pressing a wired headset's button. The ordered broadcast reaches only receivers
	 * holding CALL_PRIVILEGED.
	 */
	protected void acceptCall() {
		Intent headsetHookIntent = new Intent(
				Intent.ACTION_MEDIA_BUTTON);
		headsetHookIntent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		sendOrderedBroadcast(headsetHookIntent,
				"android.permission.CALL_PRIVILEGED");
	}

	/**
	 * Each start request runs the three helpers below, and each one registers the same shake
	 * listener for the accelerometer at UI rate from a new thread.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		onResume();
		onPause();
		onStop();
	}

	private void onStop() {

		t = new Thread(new Runnable() {

			public void run() {
				mSensorManager.registerListener(mSensorListener, mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
			}
		});
		t.start();

	}

	private void onPause() {

		t = new Thread(new Runnable() {

			public void run() {
				mSensorManager.registerListener(mSensorListener, mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
			}
		});
		t.start();
	}

	private void onResume() {

		t = new Thread(new Runnable() {

			public void run() {
				mSensorManager.registerListener(mSensorListener, mSensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
						SensorManager.SENSOR_DELAY_UI);
			}
		});
		t.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// System.exit ends the whole process, so MyReceiver's static PhoneListener is also gone
		// and gets registered again on the next broadcast.
		mSensorManager.unregisterListener(mSensorListener);
		System.exit(0);
	}

}
