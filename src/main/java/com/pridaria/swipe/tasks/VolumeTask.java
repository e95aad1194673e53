/*
 * Sets the volume of the audio stream passed as params[2] from a drag on a HotSpot. A down event
 * uses boolean property 1 to decide whether the system volume panel is shown, and caches
 * AudioManager in the static mgr. Each move that hs.setVal reports as a change sets the volume to
 * the stream maximum times hs.val, and an up event sets it once more with a sound. When the system
 * panel is off, onPostExecute shows the level in indicator slot 1 and destroys the indicator on an
 * up event.
 */
package com.pridaria.swipe.tasks;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

public class VolumeTask extends AsyncTask<Object, Void, Void> {

	MotionEvent event;
	HotSpot hs;
	App app;
	int stream;
	static AudioManager mgr = null;

	public VolumeTask(App app) {
		this.app=app;
	}

	@Override
	protected Void doInBackground(Object... param) {
		hs = (HotSpot)param[0];
		event = (MotionEvent)param[1];
		stream=(Integer)param[2];
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				hs.toast=true;
				if(!app.getBooleanProperty(1)){
					hs.toast=false;
				}
				if (mgr == null){
					mgr=(AudioManager) hs.getContext().getSystemService(
							Context.AUDIO_SERVICE);
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if(hs.setVal(event)){
					// The cast truncates: a maximum of 15 and an hs.val of 0.5 give level 7.
					mgr.setStreamVolume(stream, 
							(int) (mgr.getStreamMaxVolume(stream) * hs.val),
							(hs.toast ? AudioManager.FLAG_SHOW_UI : 0));
				}
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				mgr.setStreamVolume(stream, 
						(int) (mgr.getStreamMaxVolume(stream) * hs.val),
						AudioManager.FLAG_PLAY_SOUND);
				hs.setVal(event);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// setVal is called again here on the UI thread with the same event, and its result
			// decides whether the indicator is updated.
			if (hs.setVal(event)) {
				if(!hs.toast){
					app.ind.setProgress(1,String.valueOf(hs.val));
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (HotSpot.showIndicator) {
				if(!hs.toast){
					app.ind.destroy();
				}
			}
		}
		super.onPostExecute(result);
	}

}
