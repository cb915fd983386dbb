/*
 * Robolectric tests of the call path: a phone-state broadcast starts or stops SensorActiveService
 * according to the saved switch, and the running service turns a reading at or above the saved
 * sensitivity of 40 into an ordered ACTION_MEDIA_BUTTON broadcast carrying KEYCODE_HEADSETHOOK. A
 * receiver registered before each test records those key codes. shake sends one reading and then
 * drains the main looper, so queued broadcasts arrive before the asserts.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTelephonyManager;

/** MyReceiver and SensorActiveService. No test destroys the service: its onDestroy ends the process. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAnswerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = app.getSystemService(SensorManager.class);
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/** Key codes of the ordered broadcasts that reach a receiver holding CALL_PRIVILEGED. */
	private final List<Integer> answered = new ArrayList<Integer>();

	/**
	 * Writes the switch string and a sensitivity of 40 together, so every test starts from the
	 * same threshold.
	 */
	private void save(String isOn) {
		app.getSharedPreferences("DD", 0).edit().putString("isOn", isOn)
				.putFloat("sensor_value", 40).commit();
	}

	@Before
	public void listenAsTheCallApp() {
		// The permission is granted before the receiver is registered, so broadcasts that require
		// it are delivered.
		shadowOf(app).grantPermissions("android.permission.CALL_PRIVILEGED");
		app.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				// Only ordered broadcasts are counted, so a plain media-button broadcast does not
				// count as an answer.
				if (isOrderedBroadcast()) {
					answered.add(((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT))
							.getKeyCode());
				}
			}
		}, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
	}

	private void startService() throws Exception {
		// The sensor is added before the service starts, so the service finds an accelerometer.
		shadowOf(sensors).addSensor(accelerometer);
		SensorActiveService service = Robolectric.buildService(SensorActiveService.class).create()
				.startCommand(0, 1).get();
		// join blocks until t ends, so readings are sent only after it has finished.
		service.t.join();
	}

	/** One reading, given in g on each axis. */
	private void shake(float x, float y, float z) {
		float g = 9.80665f;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x * g, y * g, z * g }).build());
		// Runs the queued main-thread work, so a broadcast the reading causes is delivered before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void phoneStateBroadcastStartsTheServiceOnRingingAndStopsItWhenOff() {
		save("true");
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		// The number is given only as the ringing caller's number.
		phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		// Two phone-state broadcasts, one call: the service is started once.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SensorActiveService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// null shows that the second broadcast of the same call started nothing more.
		assertNull(shadowOf(app).getNextStartedService());
		// The call ends: the service stops.
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
		assertEquals(SensorActiveService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// With the switch off, a phone-state broadcast stops the service instead of starting it.
		save("false");
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SensorActiveService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void shakeAtTheSavedSensitivityAnswersAndAWeakerOneDoesNot() throws Exception {
		save("true");
		startService();
		shake(0, 0, 2.8f); // 5 * 7.84 = 39
		assertTrue(answered.isEmpty());
		// Waits past the 200 ms gap, so the second reading is not dropped as too frequent.
		Thread.sleep(250);
		// 2 g on two axes: 4 + 4 = 8, and 5 * 8 = 40 meets the saved 40.
		shake(2, 2, 0); // 5 * 8 = 40
		assertEquals(1, answered.size());
		assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, (int) answered.get(0));
	}

	@Test
	public void noAnswerWhenTheSwitchIsOffOrWithin200Ms() throws Exception {
		save("false");
		startService();
		// 5 g gives 5 * 25 = 125, far above 40, so the missing answer can only be due to the
		// switch.
		shake(0, 0, 5);
		assertTrue(answered.isEmpty());

		save("true");
		// A second service is started, this time with the switch on.
		startService();
		shake(0, 0, 5);
		// Sent within 200 ms of the first reading, so it is dropped and only one answer is
		// recorded.
		shake(0, 0, 5);
		assertEquals(1, answered.size());
	}
}
