/*
 * Opens the system location settings screen when a swipe leaves state 0.
 * hs.startedSettingsActivity is cleared on a down event and then blocks any second start during
 * the same gesture. The raw touch position at the moment of the start is stored in hs.x1 and
 * hs.y1. No indicator is used.
 */
package com.pridaria.swipe.tasks;

import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;

import com.pridaria.swipe.HotSpot;

public class GPSActivity extends AsyncTask<Object, Void, Void>{

	HotSpot hs;

	@Override
	protected Void doInBackground(Object... params) {
		hs=(HotSpot) params[0];
		MotionEvent event=(MotionEvent) params[1];

		if(event.getAction()==MotionEvent.ACTION_DOWN){
			hs.startedSettingsActivity=false;
		}
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			if(hs.getState(event)!=0 && 
					!hs.startedSettingsActivity){
				hs.startedSettingsActivity=true;
				Intent intent=new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(
								Intent.FLAG_ACTIVITY_NEW_TASK);
				hs.getContext().startActivity(intent);
				hs.x1=event.getRawX();
				hs.y1=event.getRawY();
			}
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			hs.getState(event);
		}
		return null;
	}
}
