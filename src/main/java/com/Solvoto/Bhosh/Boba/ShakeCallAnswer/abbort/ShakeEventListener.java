/*
 * Turns each accelerometer reading into its squared size in g, drops weak or too frequent
 * readings, and calls the registered OnShakeListener when five times that ratio, truncated,
 * reaches the threshold given to the constructor. Callers construct it with a threshold and set
 * the listener before it receives readings.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Measures accelerometer readings as Setting shows them to the user, and calls onShake when one
 * reaches the threshold saved there as "sensor_value". Setting's cap of 100 changes nothing here:
 * no saved threshold is above it.
 */
public class ShakeEventListener implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	private final float threshold;
	private OnShakeListener mShakeListener;
	/**
	 * Starts at 0, so the first reading with a ratio of 2 or more always passes the 200 ms check.
	 */
	private long lastUpdate;

	public ShakeEventListener(float threshold) {
		this.threshold = threshold;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	public void onSensorChanged(SensorEvent event) {
		float[] values = event.values;
		// The ratio is the squared size of the reading in g, so 2 g on one axis gives 4, and 5 * 4
		// = 20 is then compared with the threshold.
		float ratio = (values[0] * values[0] + values[1] * values[1] + values[2]
				* values[2]) / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = System.currentTimeMillis();
		// As in Setting: readings under a ratio of 2 are ignored, the rest taken at most every 200 ms.
		if (ratio < 2 || actualTime - lastUpdate < 200) {
			return;
		}
		// Only accepted readings set the time, so dropped ones never extend the 200 ms wait.
		lastUpdate = actualTime;
		// The cast truncates: 2.8 g gives a ratio of 7.84 and 39, which misses a threshold of 40,
		// while 2 g on two axes gives 8 and exactly 40, which fires.
		if ((int) (5 * ratio) >= threshold) {
			mShakeListener.onShake();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
