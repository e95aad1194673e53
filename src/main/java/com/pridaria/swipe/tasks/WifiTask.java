/*
 * Turns Wi-Fi on or off from hot spot drag gestures on a background thread and shows the Wi-Fi
 * state in an indicator. A down event fetches the WifiManager once into a static field. On a move
 * event, state 1 enables Wi-Fi and state 2 disables it. Each toggle happens only when the state
 * differs from hs.prev_state, so a held gesture switches once. Progress carries both states to the
 * UI thread, and after an up event the indicator is destroyed.
 */
package com.pridaria.swipe.tasks;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

public class WifiTask extends AsyncTask<Object, Integer, Void> {

	MotionEvent event;
	/**
	 * Static and set only on a down event, so moves depend on an earlier down.
	 */
	static WifiManager wm = null;
	App app;
	HotSpot hs;

	public WifiTask(App app) {
		this.app = app;
	}

	@Override
	protected Void doInBackground(Object... param) {
		try{
		hs = (HotSpot) param[0];
		event = (MotionEvent) param[1];

		if (event.getAction() == MotionEvent.ACTION_DOWN && wm == null) {
			wm = (WifiManager) hs.getContext().getSystemService(
					Context.WIFI_SERVICE);
		}

		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Read before toggling, so the indicator shows the state as it was before this event's
			// change.
			final int wifiState = wm.getWifiState();

			final int state = hs.getState(event);

			if (state == 1 && hs.prev_state != state) {
				wm.setWifiEnabled(true);
				hs.play();
				hs.prev_state = state;
			} else if (state == 2
					&& hs.prev_state != state) {
				wm.setWifiEnabled(false);
				hs.play();
				hs.prev_state = state;
			}
			// Published for every move; onProgressUpdate ignores state 3.
			publishProgress(state, wifiState);
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			hs.getState(event);
		}
	}catch (Exception e) {
		
	}

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(values[0] != 3){
				// Wi-Fi state constants map to labels, and any other value shows "unknown".
				app.ind.setProgress(4,
						values[1] == WifiManager.WIFI_STATE_ENABLED ? "On"
								: values[1] == WifiManager.WIFI_STATE_DISABLED ? "Off"
										: values[1] == WifiManager.WIFI_STATE_ENABLING ? "Turning on"
												: values[1] == WifiManager.WIFI_STATE_DISABLING ? "Turning off"
														: "unknown");
			}
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The indicator is removed only after an up event, and only when showIndicator is set.
		if (event.getAction() == MotionEvent.ACTION_UP && HotSpot.showIndicator) {
			app.ind.destroy();
		}
		super.onPostExecute(result);
	}
}
