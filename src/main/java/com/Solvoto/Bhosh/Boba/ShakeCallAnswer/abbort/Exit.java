/*
 * An activity that calls finish straight after the superclass onCreate, so it shows nothing.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by MainActivity's Exit button, after the main screen closes. It closes at once, so no
 * screen of the app stays open.
 */
public class Exit extends Activity {
	protected void onCreate(Bundle bundle) {
		// Android throws if an activity's onCreate skips the superclass call, so it must stay
		// before finish.
		super.onCreate(bundle);
		finish();
	}
}
