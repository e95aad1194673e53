package com.pridaria.swipe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.internal.policy.DecorView;
import com.pridaria.swipe.tasks.BluetoothTask;
import com.pridaria.swipe.tasks.VolumeTask;
import com.pridaria.swipe.tasks.WiFiHotspotTask;
import com.pridaria.swipe.tasks.WidgetTask;
import com.pridaria.swipe.tasks.WifiTask;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The app as Robolectric starts it, with the statics a previous test left reset, AsyncTasks run
 * at once and helpers for the service, the windows and touches. The screen is 320 x 470 px.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SwipeTest {
	App app;

	@Before
	public void resetStatics() throws Exception {
		app = (App) RuntimeEnvironment.getApplication();
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) {
				r.run();
			}
		});
		setStatic(AdjusterService.class, "running", false);
		setStatic(VolumeTask.class, "mgr", null);
		setStatic(WifiTask.class, "wm", null);
		setStatic(WiFiHotspotTask.class, "wm", null);
		setStatic(BluetoothTask.class, "ba", null);
		WidgetTask.mAppWidgetHost = null;
		HotSpotFragment.isWidgetActivityShowing = false;
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	ServiceController<AdjusterService> startService() {
		ServiceController<AdjusterService> sc = Robolectric.buildService(AdjusterService.class)
				.create().startCommand(0, 1);
		idle();
		return sc;
	}

	/**
	 * This app's overlay windows, without the activities' own. A splash timer of an earlier test
	 * can still add that test's first-run overlay.
	 */
	List<View> windows() {
		List<View> views = new ArrayList<View>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.wm)).getViews())
			if (!(v instanceof DecorView) && v.getContext().getApplicationContext() == app)
				views.add(v);
		return views;
	}

	/** Runs what is due on the main thread, and a frame where frames wait for the clock. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ShadowChoreographer.isPaused() ? 17 : 0));
	}

	/** A touch whose raw point is (x, y). */
	static MotionEvent event(int action, float x, float y) {
		return MotionEvent.obtain(0, 0, action, x, y, 0);
	}

	static void touch(HotSpot hs, int action, float x, float y) {
		hs.onTouchEvent(event(action, x, y));
		idle();
	}

	/** Down at the first point, a move to each later one, and up at the last. */
	static void swipe(HotSpot hs, float... xy) {
		touch(hs, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			touch(hs, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		touch(hs, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}
}
