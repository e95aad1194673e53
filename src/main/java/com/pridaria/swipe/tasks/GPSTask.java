/*
 * Switches GPS from a swipe by broadcasting to the settings app's widget provider. The same
 * broadcast is sent for both directions, so each direction first checks whether
 * LOCATION_PROVIDERS_ALLOWED contains gps. State 1 broadcasts only when gps is absent and state 2
 * only when it is present, each once per change of hs.prev_state. The provider list read before
 * any broadcast is published as 1 or 0, so indicator slot 9 shows the state from before that
 * move's switch. An up event destroys the indicator.
 */
package com.pridaria.swipe.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

public class GPSTask extends AsyncTask<Object, Integer, Void> {

	HotSpot hs;
	MotionEvent event;
	App app;

	public GPSTask(App app) {
		this.app=app;
	}

	@Override
	protected Void doInBackground(Object... params) {
		hs = (HotSpot) params[0];
		event = (MotionEvent) params[1];

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			String provider = Settings.Secure.getString(hs.getContext()
					.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			int state = hs.getState(event);
			if (state == 1 && hs.prev_state != state) {
				// This is a substring test, so any provider entry containing gps counts as
				// enabled.
				if (!provider.contains("gps")) {
					// Toggles GPS through the settings widget provider
					Intent poke = new Intent();
					poke.setClassName("com.android.settings",
							"com.android.settings.widget.SettingsAppWidgetProvider");
					poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
					poke.setData(Uri.parse("3"));
					hs.getContext().sendBroadcast(poke);
					hs.play();
					hs.prev_state = state;
				}
			} else if (state == 2 && hs.prev_state != state) {
				if (provider.contains("gps")) {
					Intent poke = new Intent();
					poke.setClassName("com.android.settings",
							"com.android.settings.widget.SettingsAppWidgetProvider");
					poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
					poke.setData(Uri.parse("3"));
					hs.getContext().sendBroadcast(poke);
					hs.play();
					hs.prev_state = state;
				}
			}
			if(provider.contains("gps")){
				publishProgress(state,1);
			}else{
				publishProgress(state,0);
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			hs.getState(event);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if(values[0]!=3){
			app.ind.setProgress(9,values[1]==1 ? "On" : "Off");
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			app.ind.destroy();
		}
		super.onPostExecute(result);
	}
}
