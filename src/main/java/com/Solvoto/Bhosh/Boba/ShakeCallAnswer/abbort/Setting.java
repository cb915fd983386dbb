/*
 * Calibration screen for shake sensitivity on a 15 to 100 scale. Strong accelerometer readings and
 * the seek bar both set sensed_value and refresh the progress bar, seek bar and text. Save stores
 * it as "sensor_value" in "DD", which SensorActiveService passes to ShakeEventListener. The
 * accelerometer listener is registered in onCreate and removed in onDestroy.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

@SuppressLint("CommitPrefEdits")
public class Setting extends Activity implements SensorEventListener {
	Button Back, Save;
	ProgressBar pbar;
	TextView senst;
	SeekBar sbar;
	final Context context = this;
	private SensorManager sensorManager;
	/**
	 * sensed_value is what Save writes; both input paths keep it within 15..100.
	 */
	int sensed_value = 0, shown = 0;
	/**
	 * Starts at 0, so the first strong reading always passes the 200 ms throttle.
	 */
	private long lastUpdate;
	float sensor_value;

	/**
	 * ratio is |a|² in units of g². At rest it is about 1 and ignored, since only ratio ≥ 2
	 * counts. A 2 g shake gives ratio 4, so sensed_value 20. Readings are taken at most once per
	 * 200 ms, and the cap of 100 is hit at ratio 20, about 4.5 g.
	 */
	private void getAccelerometer(SensorEvent event) {
		float[] values = event.values;
		float x = values[0];
		float y = values[1];
		float z = values[2];

		// Dividing by the square of standard gravity gives the squared acceleration in units of g
		// squared.
		float ratio = (x * x + y * y + z * z)
				/ (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
		long actualTime = System.currentTimeMillis();
		if (ratio < 2)
		{
			return;
		}
		if (actualTime - lastUpdate < 200) {
			return;
		}

		lastUpdate = actualTime;
		sensed_value = (int) (5 * ratio);
		if (sensed_value > 100) {
			sensed_value = 100;
		}

		Save.setText("Save Changes");
		senst.setText("The detected sensitivity is : " + sensed_value
				+ sensitivityLevel(sensed_value));
		pbar.setProgress(sensed_value);
		// When the progress changes, this fires the seek bar listener, which applies the same 15
		// floor and rewrites the text and progress bar.
		sbar.setProgress(sensed_value);

		// The floor comes after display. For example, ratio 2.5 gives 12 on screen, but 15 is what
		// Save would store.
		if (sensed_value < 15) {
			sensed_value = 15;
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		Back = (Button) findViewById(R.id.back);
		Save = (Button) findViewById(R.id.button1);
		pbar = (ProgressBar) findViewById(R.id.pbar);
		senst = (TextView) findViewById(R.id.sensitivity);
		sbar = (SeekBar) findViewById(R.id.seekBar1);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);

		SharedPreferences sp = getSharedPreferences("DD", MODE_PRIVATE);

		final SharedPreferences.Editor shake_prefs_edit = sp.edit();

		// The default of 15 matches the default SensorActiveService uses.
		sensor_value = sp.getFloat("sensor_value", 15);
		sensed_value = (int) sensor_value;

		senst.setHint("Now sensitivity is " + sensor_value + ".");
		pbar.setProgress((int) sensor_value);
		sbar.setProgress((int) sensor_value);

		sbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				Save.setText("Save Changes");

				sensed_value = progress;
				if (sensed_value < 15) {
					sensed_value = 15;
					// Re-enters this listener with 15, which passes the floor, so the recursion
					// stops after one level.
					sbar.setProgress(sensed_value);
					if (shown == 0) {
						shown = 1;
						}
				}
				pbar.setProgress(sensed_value);
				senst.setText("The detected sensitivity is : " + sensed_value
						+ sensitivityLevel(sensed_value));
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);
				// A new MainActivity is started because the old one finished when this screen
				// opened.
				finish();

			}
		});

		Save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The int is widened to float, matching the getFloat reads elsewhere.
				shake_prefs_edit.putFloat("sensor_value", sensed_value);
				Save.setText("Saved");
				shake_prefs_edit.putBoolean("shake_rec", false);
				shake_prefs_edit.putBoolean("shake_disc", false);
				shake_prefs_edit.commit();

			}
		});

	}

	/**
	 * Bands: under 25 low, 25–49 Normal, 50–79 High, 80–100 Very High, and an empty string above
	 * 100. The band is chosen from the field sensed_value, which is also what every caller passes.
	 */
	protected String sensitivityLevel(int value) {
		String senstvalue = "";
		if (sensed_value < 25) {
			senstvalue = "\n\nSensitivity : low";
		}
		if (sensed_value >= 25 && sensed_value < 50) {
			senstvalue = "\n\nSensitivity : Normal (Recommended)";
		}
		if (sensed_value >= 50 && sensed_value < 80) {
			senstvalue = "\n\nSensitivity : High";
		}
		if (sensed_value >= 80 && sensed_value <= 100) {
			senstvalue = "\n\nSensitivity : Very High";
		}
		return senstvalue;
	}

	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;

		if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			getAccelerometer(event);
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	protected void onDestroy() {
		super.onDestroy();
		// Without this the activity would keep receiving accelerometer events after it is
		// destroyed.
		sensorManager.unregisterListener(this);
	}
}
