/*
 * Launches the app from the package's launch intent, as a launcher would, and prints the shown
 * activity's class. It then walks the view tree depth first from the decor view and prints the
 * entry name and class of every shown view that has an app resource id.
 */
package com.peldevo.mrt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class comes from the manifest, so this follows whatever activity is
		// declared there.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("showing: " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// App package resource ids carry 0x7f in their top byte, so framework ids and unset ids
		// are skipped; a child is still visited even when its parent is not printed.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f && view.isShown()) {
			System.out.println("  " + view.getResources().getResourceEntryName(view.getId()) + " (" + view.getClass().getSimpleName() + ")");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
