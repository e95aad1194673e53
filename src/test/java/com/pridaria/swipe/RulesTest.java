/*
 * Checks rules kept below the screens: database upgrades from older versions, and fields surviving
 * storeConfig and a read back through new HotSpot(app, "1"). It also covers the latch and step
 * thresholds of setVal and getState, the edge and type a new hotspot gets, and how preferences map
 * to numbered properties.
 */
package com.pridaria.swipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;

import org.junit.Test;

public class RulesTest extends SwipeTest {

	/**
	 * Writes an older user version straight into the database file, so the next app.db.open() runs
	 * the upgrade.
	 */
	void setDatabaseVersion(int version) {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("hotspots_config.db").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		db.setVersion(version);
		db.close();
	}

	/**
	 * Counts every hotspot row through getAll, opening and closing the database around the cursor.
	 */
	int rows() {
		app.db.open();
		Cursor c = app.db.getAll();
		int n = c.getCount();
		c.close();
		app.db.close();
		return n;
	}

	@Test
	public void databaseUpgrade() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
		app.store();
		// Upgrading from version 5 keeps the row and "min" but sets "notif" back to true.
		setDatabaseVersion(5);
		sp.edit().putBoolean("notif", false).putInt("min", 50).commit();
		assertEquals(1, rows());
		assertTrue(sp.getBoolean("notif", false));
		assertEquals(50, sp.getInt("min", 0));

		// Upgrading from version 4 drops every row, resets "min" to 20 and sets Customize.first
		// again.
		setDatabaseVersion(4);
		Customize.first = false;
		assertEquals(0, rows());
		assertEquals(20, sp.getInt("min", 0));
		assertTrue(Customize.first);
	}

	@Test
	public void appAndWidgetFieldsSurviveStoring() {
		HotSpot hs = app.hotSpots.get(0);
		hs.type = 10;
		hs.appId = 3;
		hs.recentsMode = true;
		hs.storeConfig();
		HotSpot back = new HotSpot(app, "1");
		assertEquals(10, back.type);
		assertEquals(3, back.appId);
		assertTrue(back.recentsMode);

		hs.type = 11;
		hs.appWidgetId = 7;
		hs.widget_dimensions = new int[] { 120, 80 };
		hs.widget_co = new int[] { 5, 9 };
		hs.storeConfig();
		back = new HotSpot(app, "1");
		assertEquals(7, back.appWidgetId);
		assertArrayEquals(new int[] { 120, 80 }, back.widget_dimensions);
		assertArrayEquals(new int[] { 5, 9 }, back.widget_co);
	}

	static MotionEvent move(float x, float y) {
		return event(MotionEvent.ACTION_MOVE, x, y);
	}

	/** The bottom hotspot latches past 20% of the height (94 px) and steps a sixth of it (78 px). */
	@Test
	public void swipesLatchThenStep() {
		// The swipe starts at (160, 465) on the bottom hotspot.
		HotSpot hs = app.hotSpots.get(0);
		hs.x1 = 160;
		hs.y1 = 465;
		HotSpot.allow = false;
		// 465 − 400 = 65 px is under the 94 px latch, so nothing changes.
		assertFalse(hs.setVal(move(160, 400)));
		// Sideways past 20% of the width is a drag, not a swipe away from the edge.
		assertTrue(hs.setVal(move(90, 465)));
		assertFalse(HotSpot.allow);
		// 465 − 360 = 105 px passes 94 px, so the swipe latches and sets allow.
		assertTrue(hs.setVal(move(160, 360)));
		assertTrue(HotSpot.allow);
		// A swipe away from the edge that drifts sideways latches too.
		HotSpot.allow = false;
		hs.setVal(move(90, 360));
		assertTrue(HotSpot.allow);
		hs.setVal(move(160, 235));
		assertEquals(0.5f, hs.val, 0.001f);

		// getState gives 1, 0 and 2 for y 380, 330 and 460 from this start point.
		assertEquals(1, hs.getState(move(160, 380)));
		assertEquals(0, hs.getState(move(160, 330)));
		assertEquals(2, hs.getState(move(160, 460)));

		// Along a side edge the value grows upwards.
		hs.setGravity(Gravity.LEFT);
		hs.swipeMode = 0;
		// On the left edge in swipeMode 0, a y of 94 gives 0.8.
		hs.setVal(move(0, 94));
		assertEquals(0.8f, hs.val, 0.001f);
		HotSpot.allow = false;
		assertEquals(3, hs.getState(move(160, 460)));
	}

	@Test
	public void newHotspotsTakeTheFirstFreeEdgeAndType() {
		// With the only hotspot at the bottom, the next free edge is RIGHT with type 1; once the
		// first takes RIGHT and 1, BOTTOM and 0 come free.
		app.incNo();
		assertEquals(Gravity.RIGHT, CommonUtils.getAvailablePosition(app));
		assertEquals(1, CommonUtils.getType(app));
		app.hotSpots.get(0).gravity = Gravity.RIGHT;
		app.hotSpots.get(0).type = 1;
		assertEquals(Gravity.BOTTOM, CommonUtils.getAvailablePosition(app));
		assertEquals(0, CommonUtils.getType(app));
	}

	@Test
	public void propertiesMapToTheirSettings() {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("min", 12).putString("position", "1")
				.putString("theme", "1").putInt("widget_color", 5).putInt("app_color", 6).putInt("trans", 50)
				.putInt("trans_app", 20).putInt("trans_widget", 100).putInt("width", 3).putInt("height", 4)
				.putInt("border", 2).putInt("purchases", 13).putInt("h_color", 14).putBoolean("toast", false)
				.putBoolean("notif", false).putBoolean("indicator_mode", false).putBoolean("wasOn", true)
				.putBoolean("sound", true).putBoolean("feedback", true).putBoolean("invisible", true)
				.putBoolean("h_color_bool", true).putBoolean("boot", false).commit();
		app.init();
		// Index 0 is never checked; each entry n is the value property n must take from the
		// preferences above.
		int[] expected = { 0, 1, 12, 1, 1, 5, 6, 127, 204, 0, 3, 4, 2, 13, 14, 0 };
		for (int n = 1; n < expected.length; n++)
			assertEquals("property " + n, expected[n], app.getProperty(n));
		// Index 0 is skipped here as well.
		boolean[] on = { false, false, false, false, false, false, true, true, true, true, true, false };
		for (int n = 1; n < on.length; n++)
			assertEquals("boolean property " + n, on[n], app.getBooleanProperty(n));
	}
}
