/*
 * Robolectric test that asks the package manager for the app's launch intent, builds that activity
 * through its full setup, and prints the content view tree to standard output, one view per line,
 * indented two spaces per level. MainActivityTest opens its screen through launcher, so both
 * follow whatever class the manifest names.
 */
package com.Solvoto.Bhosh.Boba.ShakeCallAnswer.abbort;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here: opens the activity that the manifest's launcher
 * entry names and prints the views it shows. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	/** Opens the screen that the manifest's launcher entry names, as the launcher does. */
	static Activity launcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Returns null if the manifest has no launcher entry, and the next line would then throw.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup runs create, start, resume and makes the window visible, so views are laid out as
		// on a device.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void launch() throws Exception {
		Activity activity = launcher();
		System.out.println("Opened " + activity.getLocalClassName());
		print(activity.findViewById(android.R.id.content), "");
	}

	private void print(View view, String indent) {
		// Views without an id have NO_ID, which is -1, so only positive ids are looked up by name.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " on" : " off") : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + state);
		// The instanceof check runs on every pass, so a view that is not a group prints no
		// children.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
