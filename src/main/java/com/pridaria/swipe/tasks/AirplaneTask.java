/*
 * Switches airplane mode from a swipe on a HotSpot. The swipe work runs in an AsyncTask, with the
 * HotSpot and MotionEvent passed as params[0] and params[1]. On each move, HotSpot.getState
 * classifies the gesture: state 1 writes AIRPLANE_MODE_ON as 1 and state 2 writes it as 0. Each
 * write is followed by an ACTION_AIRPLANE_MODE_CHANGED broadcast and a sound, and hs.prev_state
 * stops the same state from switching twice in a row. The setting is then read back and published,
 * so indicator slot 7 shows On or Off on the UI thread, and the indicator is destroyed after an up
 * event.
 */
package com.pridaria.swipe.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

public class AirplaneTask extends AsyncTask<Object, Integer, Void>{

	HotSpot hs;
	MotionEvent event;
	App app;
	
	public AirplaneTask(App app){
		this.app=app;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected Void doInBackground(Object... params) {
		hs=(HotSpot) params[0];
		event=(MotionEvent) params[1];
		
		Intent intent;
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			int state=hs.getState(event);
			if(state==1 && hs.prev_state!=state){
				Settings.System.putInt(
						hs.getContext().getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 1);
				intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", true);
				hs.getContext().sendBroadcast(intent);
				hs.play();
				hs.prev_state=state;
			}else if(state==2 && hs.prev_state!=state){
				Settings.System.putInt(
						hs.getContext().getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0);
				intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", false);
				hs.getContext().sendBroadcast(intent);
				hs.play();
				hs.prev_state=state;
			}
			int airplaneMode = Settings.System.getInt(
					hs.getContext().getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, 0);
			// The value published is the one read back from settings, not the one just written.
			publishProgress(state,airplaneMode);
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			hs.getState(event);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// State 3 leaves the indicator untouched, and a read-back value of 1 is shown as On.
		if(values[0]!=3){
			app.ind.setProgress(7,(values[1]==1 ? "On" : "Off"));
		}
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			app.ind.destroy();
		}
	}

}
