/*
 * Robolectric tests of the main screen, each opened through LaunchApp.launcher. The switch is read
 * from and written to the "DD" preferences as the string "isOn", a click on it shows a toast and
 * posts or cancels notification 999, and the buttons start Setting, Exit or a store page. Each
 * test changes preferences before launch, because the screen reads them as it is created.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = app.getSystemService(NotificationManager.class);

	private Notification notification() {
		// Gives null when no notification with id 999 is active, which the off cases assert.
		return shadowOf(nm).getNotification(999);
	}

	@Test
	public void launchShowsTheScreenWithTheSavedSwitch() throws Exception {
		// commit writes at once, so the value is in place before the activity reads it during
		// setup.
		app.getSharedPreferences("DD", 0).edit().putString("isOn", "true").commit();
		Activity main = LaunchApp.launcher();
		assertTrue(main instanceof MainActivity);
		assertTrue(((CheckBox) main.findViewById(R.id.checkBox1)).isChecked());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_setting).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.btn_exit).getVisibility());
		assertEquals("Shaking Call", shadowOf(notification()).getContentTitle());
	}

	@Test
	public void defaultPreferenceBooleanWinsOverTheSavedString() throws Exception {
		app.getSharedPreferences("DD", 0).edit().putString("isOn", "true").commit();
		// A boolean false under the same key in the default preferences turns the switch off
		// despite the string "true" in DD, and no notification is posted.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isOn", false).commit();
		assertFalse(((CheckBox) LaunchApp.launcher().findViewById(R.id.checkBox1)).isChecked());
		assertNull(notification());
	}

	@Test
	public void switchSavesTheStateToastsAndPostsOrCancelsTheNotification() throws Exception {
		// Nothing is saved, so the switch starts off and the first click turns it on.
		View checkBox = LaunchApp.launcher().findViewById(R.id.checkBox1);
		checkBox.performClick();
		assertEquals("true", app.getSharedPreferences("DD", 0).getString("isOn", null));
		assertEquals("Shake Call ON", ShadowToast.getTextOfLatestToast());
		assertNotNull(notification());
		checkBox.performClick();
		assertEquals("false", app.getSharedPreferences("DD", 0).getString("isOn", null));
		assertEquals("Shake Call OFF", ShadowToast.getTextOfLatestToast());
		assertNull(notification());
	}

	@Test
	public void tappingTheNotificationOpensMainActivity() throws Exception {
		LaunchApp.launcher().findViewById(R.id.checkBox1).performClick();
		// Drops the activities started so far, so the next read returns only the one that the
		// PendingIntent starts.
		shadowOf(app).clearNextStartedActivities();
		// send fires the notification's PendingIntent, as a tap on it does.
		notification().contentIntent.send();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsButtonOpensTheSensitivityScreen() throws Exception {
		Activity main = LaunchApp.launcher();
		main.findViewById(R.id.btn_setting).performClick();
		assertEquals(Setting.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening the sensitivity screen also finishes the main screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void exitButtonClosesEveryScreen() throws Exception {
		Activity main = LaunchApp.launcher();
		main.findViewById(R.id.btn_exit).performClick();
		assertTrue(main.isFinishing());
		Intent exit = shadowOf(main).getNextStartedActivity();
		assertEquals(Exit.class.getName(), exit.getComponent().getClassName());
		// Builds Exit from the exact intent the main screen sent and checks that it is finishing
		// right after setup.
		assertTrue(Robolectric.buildActivity(Exit.class, exit).setup().get().isFinishing());
	}

	@Test
	public void moreAppsOpensTheDevelopersStorePage() throws Exception {
		Activity main = LaunchApp.launcher();
		ArrayList<View> found = new ArrayList<View>();
		// The button is found by its visible text, and found.get(0) throws if no view shows "More
		// Apps".
		main.getWindow().getDecorView().findViewsWithText(found, "More Apps",
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Only the end of the link is checked: "=" followed by the accountName string.
		assertTrue(view.getDataString().endsWith("=" + main.getString(R.string.accountName)));
	}
}
