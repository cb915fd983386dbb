/*
 * Checks that the app's ACTION_APPLICATION_PREFERENCES entry resolves to Settings, that opening it
 * posts notification 999 titled "Air Call", that each click on its isOn preference cancels or
 * reposts that notification, and that pausing the screen finishes it.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesLinkOpensTheScreenThatPostsAndCancelsTheNotification() {
		// setPackage limits the lookup to this app's own activities.
		Intent link = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
		ActivityInfo found = app.getPackageManager().resolveActivity(link, 0).activityInfo;
		assertEquals(Settings.class.getName(), found.name);

		// Built with the same intent the system would use when the link is followed.
		ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class, link).setup();
		Settings settings = controller.get();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		assertEquals("Air Call", shadowOf(shadowOf(nm).getNotification(999)).getContentTitle());

		// Simulates a tap on the preference: the first one turns it off and cancels the
		// notification, the second reposts it.
		settings.isOn.performClick(settings.getPreferenceScreen());
		assertNull(shadowOf(nm).getNotification(999));
		settings.isOn.performClick(settings.getPreferenceScreen());
		assertEquals("Air Call", shadowOf(shadowOf(nm).getNotification(999)).getContentTitle());

		// Pausing alone is enough to finish the screen.
		controller.pause();
		assertTrue(settings.isFinishing());
	}
}
