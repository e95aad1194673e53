/*
 * Drives the main screen under Robolectric: the service toggle, adding and deleting hotspots, and
 * the settings fragment. Each test builds Customize with launch(), and most start the service
 * through the SwipeTest helper. The tests then check the app's hotspot list, the database rows
 * read by row(), the overlay windows from windows(), and the service and notification records in
 * the shadows.
 */
package com.pridaria.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.ListView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Vector;

public class CustomizeTest extends SwipeTest {

	Customize launch() {
		return Robolectric.buildActivity(Customize.class).setup().get();
	}

	/**
	 * Opens the database, reads one column of the hotspot row with that id and closes it again; it
	 * returns null when no such row exists.
	 */
	String row(int id, int column) {
		app.db.open();
		Cursor c = app.db.getHotspotConfig(String.valueOf(id));
		String s = c.moveToFirst() ? c.getString(column) : null;
		c.close();
		app.db.close();
		return s;
	}

	@Test
	public void toggleStartsAndStopsTheService() {
		Customize c = launch();
		HotSpot hs = app.hotSpots.get(0);
		c.findViewById(R.id.toggleButton1).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AdjusterService.class.getName(), started.getComponent().getClassName());
		// The click only records a start intent, so the service is built and started by hand from
		// that same intent for it to run.
		ServiceController<AdjusterService> sc = Robolectric.buildService(AdjusterService.class, started)
				.create().startCommand(0, 1);
		idle();
		assertTrue(AdjusterService.isRunning());
		assertTrue(windows().contains(hs));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Checks the notification the running service posts under id 1017, along with its title
		// and the screen it opens.
		Notification n = shadowOf(nm).getNotification(1017);
		assertEquals("Swipe-In", shadowOf(n).getContentTitle());
		assertEquals(Customize.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		c.findViewById(R.id.toggleButton1).performClick();
		assertEquals(AdjusterService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// stopService is only recorded; destroying the controller runs the service's teardown,
		// which removes the hotspot window and the notification.
		sc.destroy();
		idle();
		assertFalse(AdjusterService.isRunning());
		assertFalse(windows().contains(hs));
		assertNull(shadowOf(nm).getNotification(1017));
	}

	@Test
	public void addTakesTheNextFreeEdgeAndType() {
		Customize c = launch();
		startService();
		c.findViewById(R.id.add_button).performClick();
		// A fresh install has one hotspot, so one add raises the count in property 1 to 2.
		assertEquals(2, app.getProperty(1));
		HotSpot hs = app.hotSpots.get(1);
		// The first hotspot sits at the bottom, so the new one takes RIGHT and type 1, and column
		// 1 of row 2 stores "1".
		assertEquals(Gravity.RIGHT, hs.gravity);
		assertEquals("Ringer Volume", hs.getTypeWords());
		assertEquals("1", row(2, 1));
		assertEquals(2, c.ad.getCount());
		assertTrue(windows().contains(hs));
	}

	@Test
	public void deleteMovesTheLaterRowsDown() throws Exception {
		Customize c = launch();
		startService();
		c.findViewById(R.id.add_button).performClick();
		c.findViewById(R.id.add_button).performClick();
		HotSpot second = app.hotSpots.get(1), third = app.hotSpots.get(2);
		// Gives the second hotspot app list 1, so the delete can be seen removing appList1.dat.
		second.appId = 1;
		Vector<String> apps = new Vector<String>();
		apps.add("a.b");
		CommonUtils.writeAppList(app, apps, 1);

		ListView list = (ListView) c.findViewById(R.id.listView1);
		// Calls the listener straight away with position 1, the second hotspot, just as a long
		// press on that row would.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(2, app.getProperty(1));
		assertEquals(2, app.hotSpots.size());
		// The third hotspot drops from id 3 to 2, row 2 now holds its type and gravity, and row 3
		// is gone.
		assertEquals(2, third.id);
		assertEquals(String.valueOf(third.type), row(2, 1));
		assertEquals(String.valueOf(third.gravity), row(2, 3));
		assertNull(row(3, 1));
		assertFalse(app.getFileStreamPath("appList1.dat").exists());
		assertFalse(windows().contains(second));
		assertEquals(2, c.ad.getCount());
	}

	@Test
	public void settingsReloadTheApp() {
		Customize c = launch();
		startService();
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		Indicator ind = app.ind;
		Settings settings = (Settings) c.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
		// Row 1 is "min", shown on its wheel.
		assertEquals(20, ((WheelView) settings.getListView().getChildAt(1).findViewById(R.id.trans)).getValue());
		// Each commit reaches the app at once, so every assertion can follow its own edit without
		// idling.
		sp.edit().putBoolean("toast", false).commit();
		assertFalse(app.getBooleanProperty(1));
		sp.edit().putInt("min", 10).commit();
		assertEquals(47, HotSpot.minx);
		sp.edit().putInt("width", 3).commit();
		assertEquals(3, app.getProperty(10));
		// Changing the width replaces the indicator object instead of resizing the old one.
		assertTrue(ind != app.ind);

		// Turning "notif" off stops the service at once and starts it again after 600 ms of
		// main-looper time.
		sp.edit().putBoolean("notif", false).commit();
		assertNotNull(shadowOf(app).getNextStoppedService());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotNull(shadowOf(app).getNextStartedService());

		// A theme change destroys this activity, and the recreated one is found as the resumed
		// activity, now with the light theme.
		sp.edit().putString("theme", "1").commit();
		idle();
		assertTrue(c.isDestroyed());
		Customize light = (Customize) ActivityLifecycleMonitorRegistry.getInstance()
				.getActivitiesInStage(Stage.RESUMED).iterator().next();
		assertEquals(android.R.style.Theme_Holo_Light, light.getThemeResId());

		// Leaving the settings before the restart is due still restarts the service.
		sp.edit().putBoolean("notif", true).commit();
		assertNotNull(shadowOf(app).getNextStoppedService());
		// Removing the fragment before the 600 ms are up must not cancel the pending restart.
		light.getSupportFragmentManager().beginTransaction()
				.remove(light.getSupportFragmentManager().findFragmentById(R.id.settings_fragment)).commit();
		light.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertNotNull(shadowOf(app).getNextStartedService());
	}
}
