/*
 * Checks the state of a fresh install: the database, the first flag, the "boot" preference and a
 * single bottom Brightness hotspot. Launching Customize then shows the LoadScreen splash, followed
 * by one welcome window whose button closes it. A welcome dialog comes next, and its OK shows the
 * toast about the service switch.
 */
package com.pridaria.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends SwipeTest {

	@Test
	public void freshInstallShowsSplashThenWelcome() throws Exception {
		assertTrue(app.getDatabasePath("hotspots_config.db").exists());
		assertTrue(Customize.first);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("boot", false));
		assertEquals(1, app.getProperty(1));
		HotSpot hs = app.hotSpots.get(0);
		assertEquals(Gravity.BOTTOM, hs.gravity);
		assertEquals("Brightness", hs.getTypeWords());

		Customize c = Robolectric.buildActivity(Customize.class).setup().get();
		assertTrue(windows().get(0) instanceof LoadScreen);
		// Waits 3.3 s of real time before idling, so the splash's timed step is due once the
		// looper runs.
		Thread.sleep(3300);
		idle();
		assertEquals(1, windows().size());
		View first = windows().get(0);
		first.findViewById(R.id.button1).performClick();
		assertTrue(windows().isEmpty());

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(c.getString(R.string.welcome), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Start by turning on 'Service status' button", ShadowToast.getTextOfLatestToast());
	}
}
