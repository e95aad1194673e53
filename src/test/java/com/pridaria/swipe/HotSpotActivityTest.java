/*
 * Drives HotSpotActivity, opened from Customize's list click, through the choice of type, the
 * colour picker, placement on an edge, app picking and widget picking. After a pause it checks
 * both the hotspot in memory and what new HotSpot(app, "1") reads back from the database. The
 * service is then started and the hotspot swiped, to see the app grid or widget window it shows.
 * The @Before pauses frames, so the fragment's endless pulse only moves when a test idles the
 * looper.
 */
package com.pridaria.swipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

public class HotSpotActivityTest extends SwipeTest {

	/** HotSpotFragment pulses the hotspot without end: frames come only as the clock moves. */
	@Before
	public void pauseFrames() {
		// While frames are paused, each idle() advances the pulse animation by a single frame.
		ShadowChoreographer.setPaused(true);
	}

	/** Customize's list click on the first hotspot, with the service off. */
	ActivityController<HotSpotActivity> open() {
		Customize c = Robolectric.buildActivity(Customize.class).setup().get();
		app.hotSpots.get(0).color = Color.RED;
		((ListView) c.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// The click only records the intent with its "wasOn" extra, and HotSpotActivity is built
		// from that same intent.
		Intent i = shadowOf(c).getNextStartedActivity();
		assertEquals(HotSpotActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(HotSpotActivity.class, i).setup();
	}

	HotSpotFragment fragment(HotSpotActivity a) {
		return (HotSpotFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame1);
	}

	/**
	 * The spinner's listener runs only once the looper idles, which is why idle() follows the
	 * selection.
	 */
	static void selectType(HotSpotActivity a, int type) {
		((Spinner) a.findViewById(R.id.type)).setSelection(type);
		idle();
	}

	/** The button that the Apps and Widgets types add under the spinner. */
	static View typeButton(HotSpotActivity a) {
		return ((LinearLayout) a.findViewById(R.id.typeLayout)).getChildAt(1);
	}

	@Test
	public void configuringAHotspotStoresItOnLeaving() {
		ActivityController<HotSpotActivity> ac = open();
		HotSpotActivity a = ac.get();
		HotSpot hs = app.hotSpots.get(0);
		// Type 4 is Wi-Fi; the parallel radio gives swipeMode 0, and a seekBar2 progress of 25
		// gives a height of 2.5, a tenth of it.
		selectType(a, 4);
		((RadioGroup) a.findViewById(R.id.swipeMode)).check(R.id.parallel);
		((SeekBar) a.findViewById(R.id.seekBar2)).setProgress(25);
		((SeekBar) a.findViewById(R.id.seekBar5)).setProgress(55);
		assertEquals(4, hs.type);
		assertEquals(0, hs.swipeMode);
		assertEquals(2.5f, hs.height, 0.001f);

		a.findViewById(R.id.button1).performClick();
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		View hue = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
		// Halfway down the hue bar is cyan.
		hue.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.CYAN, hs.color);

		HotSpotFragment f = fragment(a);
		// buttonR adds the fragment's touch view as a window; the down and up at (310, 352) remove
		// it and set a right edge with a margin of 0.24.
		a.findViewById(R.id.buttonR).performClick();
		assertTrue(windows().contains(f.touchv));
		f.touchv.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 310, 352));
		f.touchv.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 310, 352));
		assertFalse(windows().contains(f.touchv));
		assertEquals(Gravity.RIGHT, hs.gravity);
		assertEquals(0.24f, hs.verMargin, 0.001f);

		// The pause stops the service and stores the hotspot, which the test reads back, with an
		// alpha of 200, through a new HotSpot.
		ac.pause();
		assertEquals(AdjusterService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		HotSpot stored = new HotSpot(app, "1");
		assertEquals(4, stored.type);
		assertEquals(0, stored.swipeMode);
		assertEquals(Gravity.RIGHT, stored.gravity);
		assertEquals(200, stored.alpha);
		assertEquals(Color.CYAN, stored.color);

		// Once left, nothing starts the service again; back on the screen the pulse goes on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The service was off when the screen opened ("wasOn" false), so no start follows within
		// 500 ms.
		assertNull(shadowOf(app).getNextStartedService());
		ac.resume();
		// Sixty single-frame idles are enough for the pulse to reach fade_out again.
		for (int frame = 0; frame < 60; frame++)
			idle();
		assertTrue(f.fade_out.isRunning());
	}

	/** Two launchable apps: the app picker lists them beside this one. */
	static void installApps(App app) {
		// Registers an activity and a MAIN/LAUNCHER filter for each package, so AppSelect's
		// queryIntentActivities lists them.
		for (String pkg : new String[] { "com.example.one", "com.example.two" }) {
			ComponentName cn = new ComponentName(pkg, pkg + ".Main");
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, launcher);
		}
	}

	/** Clicks each example app in AppSelect, then leaves it. */
	static void pick(Intent select, String... packages) {
		// setup() runs onCreate, so rows already in the list start checked, and each click toggles
		// a row instead of setting it.
		ActivityController<AppSelect> ac = Robolectric.buildActivity(AppSelect.class, select).setup();
		AppSelect s = ac.get();
		for (int i = 0; i < s.apps.size(); i++)
			if (Arrays.asList(packages).contains(s.apps.get(i).activityInfo.packageName))
				s.getListView().performItemClick(null, i, i);
		// The pause is what writes the checked packages to the hotspot's list.
		ac.pause();
	}

	ShowAppList shownList() {
		for (View v : windows())
			if (v instanceof ShowAppList)
				return (ShowAppList) v;
		return null;
	}

	@Test
	public void selectedAppsShowOnTheSwipe() throws Exception {
		installApps(app);
		ActivityController<HotSpotActivity> ac = open();
		// Type 10 is the apps type, and its button starts AppSelect as a plain activity.
		selectType(ac.get(), 10);
		typeButton(ac.get()).performClick();
		Intent select = shadowOf(ac.get()).getNextStartedActivity();
		assertEquals(AppSelect.class.getName(), select.getComponent().getClassName());
		// Leaves the configuration screen before the picker runs, as it would be when the picker
		// covers it.
		ac.pause();
		pick(select, "com.example.one", "com.example.two");
		HotSpot hs = app.hotSpots.get(0);
		assertEquals(2, CommonUtils.getAppList(app, hs.appId).size());

		startService();
		// The swipe shows a ShowAppList window with one cell per app; clicking cell 1 launches
		// com.example.two and closes the grid.
		swipe(hs, 160, 465, 160, 360, 160, 270);
		ShowAppList list = shownList();
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		assertEquals("com.example.two", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
		assertNull(shownList());

		// Both start checked: clicking one leaves the other, which the swipe launches at once.
		pick(select, "com.example.two");
		swipe(hs, 160, 465, 160, 360, 160, 270);
		assertNull(shownList());
		assertEquals("com.example.one", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// In recents mode the grid is filled from the two recent tasks instead of the one-app
		// list.
		hs.recentsMode = true;
		List<ActivityManager.RecentTaskInfo> recent = new ArrayList<ActivityManager.RecentTaskInfo>();
		for (String pkg : new String[] { "com.example.one", "com.example.two" }) {
			ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
			task.baseIntent = new Intent().setClassName(pkg, pkg + ".Main");
			recent.add(task);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(recent);
		swipe(hs, 160, 465, 160, 360, 160, 270);
		assertEquals(2, ((GridView) shownList().findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void pickedWidgetShowsOnTheSwipe() {
		// Installs a provider with a minimum size of 100 x 50 and its own configure activity, so
		// picking it also starts a setup.
		AppWidgetManager awm = AppWidgetManager.getInstance(app);
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName("com.example.w", "com.example.w.Clock");
		info.minWidth = 100;
		info.minHeight = 50;
		info.configure = new ComponentName("com.example.w", "com.example.w.Setup");
		shadowOf(awm).addInstalledProvider(info);
		ActivityController<HotSpotActivity> ac = open();
		HotSpotActivity a = ac.get();
		HotSpot hs = app.hotSpots.get(0);
		selectType(a, 11);
		// Backing out of the picker keeps the widget that the hotspot had.
		typeButton(a).performClick();
		// A cancelled pick result leaves appWidgetId at -1.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals(-1, hs.appWidgetId);
		typeButton(a).performClick();
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		int id = pick.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// Binds the id to the provider before the OK result, so the activity finds a bound widget.
		shadowOf(awm).bindAppWidgetId(id, info.provider);
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertEquals(id, hs.appWidgetId);
		// The widget's own setup, left unfinished, keeps the picked widget.
		Intent setup = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(info.configure, setup.getComponent());
		shadowOf(a).receiveResult(setup, Activity.RESULT_CANCELED,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		assertEquals(id, hs.appWidgetId);
		// 100 x 50 dp at density 1, the height with 18% of the screen's width added, centred.
		assertArrayEquals(new int[] { 100, 107 }, hs.widget_dimensions);
		assertEquals(110, hs.widget_co[0]);
		ac.pause();

		startService();
		// The latching swipe opens the widget in a WidgetView window, which the loop below finds.
		touch(hs, MotionEvent.ACTION_DOWN, 160, 465);
		touch(hs, MotionEvent.ACTION_MOVE, 160, 360);
		touch(hs, MotionEvent.ACTION_MOVE, 160, 270);
		WidgetView w = null;
		for (View v : windows())
			if (v instanceof WidgetView)
				w = (WidgetView) v;
		// Dragging the bar from (100, 5) to (150, 205) must leave the window at (50, 200).
		View bar = w.getChildAt(0);
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 5));
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 205));
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 205));
		assertEquals(50, hs.paramsWidget.x);
		assertEquals(200, hs.paramsWidget.y);
		// Dragging the body from (95, 100) to (200, 150) must resize the window to 200 x 150.
		w.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 95, 100));
		w.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 150));
		w.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 200, 150));
		idle();
		assertEquals(200, w.getWidth());
		assertEquals(150, w.getHeight());
		// A down at (5, 5) on the bar closes the window; forty frames let it go, after which the
		// stored position and size match the new ones.
		bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
		for (int frame = 0; frame < 40; frame++)
			idle();
		assertFalse(windows().contains(w));
		HotSpot stored = new HotSpot(app, "1");
		assertArrayEquals(new int[] { 50, 200 }, stored.widget_co);
		assertArrayEquals(new int[] { 200, 150 }, stored.widget_dimensions);
	}
}
