/*
 * Opens an app-list window for a HotSpot. On a move whose state isn't 3, a ShowAppList is built
 * off the UI thread. If its show flag is set, publishProgress passes it to onProgressUpdate, which
 * adds it to the window manager on the UI thread. While hs.hasBeenAdded is set, later moves don't
 * build another list.
 */
package com.pridaria.swipe.tasks;

import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;
import com.pridaria.swipe.ShowAppList;

public class AppLauncherTask extends AsyncTask<Object, Integer, Void> {

	HotSpot hs;
	ShowAppList s;
	MotionEvent event;
	App app;

	public AppLauncherTask(App app) {
		this.app = app;
	}

	@Override
	protected Void doInBackground(Object... params) {
		// Unlike the other tasks, params holds the MotionEvent first and the HotSpot second.
		hs=(HotSpot) params[1];
		event=(MotionEvent) params[0];
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			if(hs.getState(event)!=3){
				try {
					if(!hs.hasBeenAdded){
						s=new ShowAppList(app, hs.id - 1,hs.appId);
						if(s.show){
							publishProgress(1);
							hs.hasBeenAdded=true;
							s.requestFocus();
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			hs.getState(event);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if(values[0]==1){
			// The app list window is added on the UI thread
			app.wm.addView(s, s.params);
		}
	}
}
