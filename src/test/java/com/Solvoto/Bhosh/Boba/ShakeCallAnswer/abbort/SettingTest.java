/*
 * Robolectric tests of Setting, the sensitivity screen: the hint shows the saved "sensor_value",
 * the seek bar and progress bar move together, a reading is shown as five times its squared size
 * in g, Save stores the shown value, and Back starts MainActivity. Sensors are added to the shadow
 * SensorManager before the screen is built.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String text(Setting setting) {
		return ((TextView) setting.findViewById(R.id.sensitivity)).getText().toString();
	}

	/**
	 * Asserts that both bars hold the same progress, so every call also checks that they move
	 * together.
	 */
	private int bars(Setting setting) {
		int pbar = ((ProgressBar) setting.findViewById(R.id.pbar)).getProgress();
		assertEquals(pbar, ((SeekBar) setting.findViewById(R.id.seekBar1)).getProgress());
		return pbar;
	}

	@Test
	public void shakeMeasuresSaveStoresAndBackReturns() {
		// Saved before the screen is built, because the hint reads the value as the screen is
		// created.
		app.getSharedPreferences("DD", 0).edit().putFloat("sensor_value", 30).commit();
		SensorManager sensors = app.getSystemService(SensorManager.class);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before the build, so Setting finds an accelerometer when it registers for
		// readings.
		shadowOf(sensors).addSensor(accelerometer);
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals("Now sensitivity is 30.0.",
				((TextView) setting.findViewById(R.id.sensitivity)).getHint().toString());
		assertEquals(30, bars(setting));

		((SeekBar) setting.findViewById(R.id.seekBar1)).setProgress(60);
		// The label depends on the value: 60 is High, 45 is Normal (Recommended) and 15 is low.
		assertEquals("The detected sensitivity is : 60\n\nSensitivity : High", text(setting));

		// 3 g: 5 * 9 = 45.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 0, 0, 3 * 9.80665f }).build());
		assertEquals("The detected sensitivity is : 45\n\nSensitivity : Normal (Recommended)",
				text(setting));
		assertEquals(45, bars(setting));

		TextView save = (TextView) setting.findViewById(R.id.button1);
		save.performClick();
		// A delta of 0 demands exactly 45, the value shown when Save was clicked.
		assertEquals(45f, app.getSharedPreferences("DD", 0).getFloat("sensor_value", 0), 0);
		assertEquals("Saved", save.getText().toString());

		setting.findViewById(R.id.back).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void seekBarUnder15IsRaisedTo15() {
		// Nothing is saved here, so the hint shows 15.0.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		assertEquals("Now sensitivity is 15.0.",
				((TextView) setting.findViewById(R.id.sensitivity)).getHint().toString());
		((SeekBar) setting.findViewById(R.id.seekBar1)).setProgress(5);
		// A seek bar value of 5 is shown, stored and saved as 15.
		assertEquals("The detected sensitivity is : 15\n\nSensitivity : low", text(setting));
		assertEquals(15, bars(setting));
		setting.findViewById(R.id.button1).performClick();
		assertEquals(15f, app.getSharedPreferences("DD", 0).getFloat("sensor_value", 0), 0);
	}
}
