/*
 * Turns the Wi-Fi access point on or off from a swipe through WifiManager's setWifiApEnabled,
 * called by reflection with the static configuration wc, which this class never assigns. A down
 * event caches WifiManager in the static wm, which every instance shares. On a move, state 1 turns
 * Wi-Fi off and then enables the access point, and state 2 disables the access point, each once
 * per change of hs.prev_state. hs.prev_state moves only when the reflective call succeeds. The
 * state from getWifiApState is then published for indicator slot 5, and an up event destroys the
 * indicator when HotSpot.showIndicator is set.
 */
package com.pridaria.swipe.tasks;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

import java.lang.reflect.Method;

public class WiFiHotspotTask extends AsyncTask<Object, Integer, Void> {

	HotSpot hs;
	MotionEvent event;
	App app;
	static WifiManager wm = null;
	static WifiConfiguration wc = null;

	public WiFiHotspotTask(App app) {
		this.app=app;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Void doInBackground(Object... params) {
		hs = (HotSpot) params[0];
		event = (MotionEvent) params[1];
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (wm == null) {
				wm = (WifiManager) hs.getContext().getSystemService(
						Context.WIFI_SERVICE);
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int state = hs.getState(event);
			if (state == 1 && hs.prev_state != state) {
				// Wi-Fi is switched off before the access point is enabled, and it stays off even
				// if the reflective call then fails.
				wm.setWifiEnabled(false);
				try{
					// Hidden hotspot API, called through reflection
					Method method = wm.getClass().getMethod("setWifiApEnabled",
							WifiConfiguration.class, boolean.class);
					method.invoke(wm, wc, true);
					hs.play();
					hs.prev_state=state;
				}catch(Exception ex){
				}
			} else if (state == 2 && hs.prev_state != state) {
				try{
					Method method = wm.getClass().getMethod("setWifiApEnabled",
							WifiConfiguration.class, boolean.class);
					method.invoke(wm, wc, false);
					hs.play();
					hs.prev_state=state;
				}catch(Exception ex){
				}
			}
			try {
				// getDeclaredMethod finds only methods declared on wm's own runtime class. If the
				// lookup or call fails, the exception is printed and nothing is published for this
				// move.
				final Method method = wm.getClass().getDeclaredMethod("getWifiApState");
				method.setAccessible(true);
				int stateWifiAp = (Integer) method.invoke(wm);
				publishProgress(state,stateWifiAp);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			hs.getState(event);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values[0] != 3) {
			// Four access point state values get text labels, and any other value is shown as its
			// number.
			app.ind.setProgress(5, (values[1] == 13 ? "On"
					: (values[1] == 11 ? "Off"
							: (values[1] == 12 ? "Turning on"
									: (values[1] == 10 ? "Turning off"
											: String.valueOf(values[1]))))));
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (HotSpot.showIndicator) {
				app.ind.destroy();
			}
		}
		super.onPostExecute(result);
	}
}
