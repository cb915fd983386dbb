package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {

	Context appContext;
	String contactName;
	Intent currentIntent;
	static MyPhoneStateListener PhoneListener;

	@Override
	public void onReceive(Context c, Intent i) {
		// Kept in a field because the call-state listener uses it after this method returns.
		appContext = c;
		try {

			SharedPreferences sharedpreferences = appContext
					.getSharedPreferences("DD", Context.MODE_PRIVATE);
			String isOn = sharedpreferences.getString("isOn", null);
			// If it was never saved, isOn is null and the exception is caught below. Neither
			// branch then runs.
			if (isOn.equals("true")) {
				TelephonyManager tmgr = (TelephonyManager) c
						.getSystemService(Context.TELEPHONY_SERVICE);

				// One listener serves every later broadcast while the process lives.
				if (PhoneListener == null) {
					PhoneListener = new MyPhoneStateListener();
					tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
				}

			} else {
				appContext.stopService(new Intent(appContext,
						SensorActiveService.class));
			}
		} catch (Exception e) {
			Log.e("Phone Receive Error", " " + e);
		}
	}

	private class MyPhoneStateListener extends PhoneStateListener {

		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				// An incoming call starts the shake detection service
				Intent intent = new Intent(appContext, SensorActiveService.class);
				appContext.startService(intent);

				break;
			default:
				// The call was answered or has ended, so shaking no longer answers it
				appContext.stopService(new Intent(appContext,
						SensorActiveService.class));
				break;
			}
		}
	};
}
