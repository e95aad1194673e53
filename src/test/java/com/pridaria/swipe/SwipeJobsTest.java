package com.pridaria.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** Swipes on the bottom hotspot, which takes vertical swipes: up turns on, down turns off. */
public class SwipeJobsTest extends SwipeTest {
	HotSpot hs;
	WifiManager wifi;

	@Before
	public void startTheService() {
		// Starts the service first, so the hotspot window is present and touches reach it.
		startService();
		hs = app.hotSpots.get(0);
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Reads the indicator's private txt field through reflection, which is the label it shows.
	 */
	String label() throws Exception {
		Field f = Indicator.class.getDeclaredField("txt");
		f.setAccessible(true);
		return (String) f.get(app.ind);
	}

	int system(String key) throws Exception {
		return android.provider.Settings.System.getInt(app.getContentResolver(), key);
	}

	/** Down on the strip, a move that latches, then a move a step up. */
	void up() {
		// The move to 360 (105 px up) latches, and the move to 270 is one step further up.
		touch(hs, MotionEvent.ACTION_DOWN, 160, 465);
		touch(hs, MotionEvent.ACTION_MOVE, 160, 360);
		touch(hs, MotionEvent.ACTION_MOVE, 160, 270);
	}

	void down() {
		// Going back from 270 to 360 with no new down is one step down.
		touch(hs, MotionEvent.ACTION_MOVE, 160, 360);
	}

	@Test
	public void brightnessFollowsTheSwipe() throws Exception {
		// Sets automatic brightness mode 1; the swipe switches it to manual 0 and a brightness of
		// 127 for a value of 0.5.
		android.provider.Settings.System.putInt(app.getContentResolver(),
				android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		swipe(hs, 160, 465, 160, 300, 160, 235);
		assertEquals(0, system(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(127, system(android.provider.Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(0.5f, app.ind.val, 0.01f);
		// The first swipe clears Customize.first.
		assertFalse(Customize.first);
	}

	@Test
	public void volumeSwipesSetEachStream() {
		app.toast = false;
		AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int[] streams = { AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL };
		// Types 1 to 3 map to the ring, music and voice-call streams, and each swipe to 235 sets
		// that stream to half its maximum.
		for (int t = 1; t <= 3; t++) {
			hs.type = t;
			swipe(hs, 160, 465, 160, 300, 160, 235);
			assertEquals(am.getStreamMaxVolume(streams[t - 1]) / 2, am.getStreamVolume(streams[t - 1]));
		}
		assertEquals(1, app.ind.type);
		assertEquals(0.5f, app.ind.val, 0.01f);
	}

	@Test
	public void wifiToggles() throws Exception {
		hs.type = 4;
		wifi.setWifiEnabled(false);
		up();
		assertTrue(wifi.isWifiEnabled());
		// After the step up the label reads "Off" with Wi-Fi on, and after the step down it reads
		// "On".
		assertEquals("Off", label());
		down();
		assertFalse(wifi.isWifiEnabled());
		assertEquals("On", label());
	}

	@Test
	public void wifiHotspotSwipeRunsToItsEnd() {
		hs.type = 5;
		wifi.setWifiEnabled(true);
		up();
		// Type 5 acts on release; Wi-Fi, on before the swipe, ends up off.
		touch(hs, MotionEvent.ACTION_UP, 160, 270);
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void bluetoothToggles() throws Exception {
		hs.type = 6;
		BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
		ba.disable();
		up();
		assertTrue(ba.isEnabled());
		assertEquals("Off", label());
		down();
		assertFalse(ba.isEnabled());
		assertEquals("On", label());
	}

	@Test
	public void airplaneModeToggles() throws Exception {
		hs.type = 7;
		up();
		// The step up writes airplane mode 1 and broadcasts the change with state true; the step
		// down writes 0 and state false.
		assertEquals(1, system(android.provider.Settings.System.AIRPLANE_MODE_ON));
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(Intent.ACTION_AIRPLANE_MODE_CHANGED, sent.get(sent.size() - 1).getAction());
		assertTrue(sent.get(sent.size() - 1).getBooleanExtra("state", false));
		assertEquals("On", label());
		down();
		assertEquals(0, system(android.provider.Settings.System.AIRPLANE_MODE_ON));
		sent = shadowOf(app).getBroadcastIntents();
		assertFalse(sent.get(sent.size() - 1).getBooleanExtra("state", true));
		assertEquals("Off", label());
	}

	@Test
	public void dataSwipeShowsTheDataState() throws Exception {
		hs.type = 8;
		up();
		assertEquals("Off", label());
	}

	@Test
	public void gpsOpensLocationSettingsOrPokesTheWidgetProvider() {
		hs.type = 9;
		up();
		// With no settings widget provider installed, the swipe opens location settings.
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(app).getNextStartedActivity().getAction());

		PackageInfo settings = new PackageInfo();
		settings.packageName = "com.android.settings";
		ActivityInfo provider = new ActivityInfo();
		provider.packageName = settings.packageName;
		provider.name = "com.android.settings.widget.SettingsAppWidgetProvider";
		provider.exported = true;
		settings.receivers = new ActivityInfo[] { provider };
		// Installs a settings package with that receiver, so the step down afterwards broadcasts
		// to it with data "3".
		shadowOf(app.getPackageManager()).installPackage(settings);
		// GPS is on in the host, so the step down pokes the provider.
		up();
		down();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent poke = sent.get(sent.size() - 1);
		assertEquals(new ComponentName(settings.packageName, provider.name), poke.getComponent());
		assertEquals("3", poke.getDataString());
	}

	@Test
	public void tapOnATopHotspotRunsToItsEnd() {
		hs.type = 4;
		// On a top hotspot a tap without any move runs the swipe to its end: Wi-Fi stays off and
		// the indicator window is removed.
		hs.setGravity(HotSpot.TOP);
		wifi.setWifiEnabled(false);
		touch(hs, MotionEvent.ACTION_DOWN, 160, 2);
		touch(hs, MotionEvent.ACTION_UP, 160, 2);
		assertFalse(wifi.isWifiEnabled());
		assertFalse(windows().contains(app.ind));
	}
}
