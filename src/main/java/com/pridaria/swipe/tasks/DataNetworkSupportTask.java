/*
 * Turns mobile data on or off from a swipe by calling the telephony service's
 * enableDataConnectivity or disableDataConnectivity through reflection. A down event records in
 * hs.dataEnabled whether data is connected. A move in state 1 acts only when data was off, and a
 * move in state 2 only when it was on. The sound and hs.prev_state change only after the
 * reflective call returns. A failing call has its exception ignored and leaves prev_state as it
 * was, so the next move in the same state tries again.
 */
package com.pridaria.swipe.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

import java.lang.reflect.Method;

public class DataNetworkSupportTask extends AsyncTask<Object, Integer, Void>{

	HotSpot hs;
	MotionEvent event;
	App app;

	public DataNetworkSupportTask(App app){
		this.app=app;
	}

	@Override
	protected Void doInBackground(Object... params) {
		hs=(HotSpot) params[0];
		event=(MotionEvent) params[1];
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			TelephonyManager telephonyService = (TelephonyManager) 
					hs.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			// Only DATA_CONNECTED counts as on. Every other data state counts as off.
			if(telephonyService.getDataState()==TelephonyManager.DATA_CONNECTED){
				hs.dataEnabled=true;
			}else{
				hs.dataEnabled=false;
			}
		}else if(event.getAction()==MotionEvent.ACTION_MOVE){
			int state=hs.getState(event);
			if(state==1 && hs.prev_state!=state){
				if(!hs.dataEnabled){
					try {
						// Hidden ITelephony API, reached through reflection
						TelephonyManager telephonyService = (TelephonyManager) 
								hs.getContext().getSystemService(Context.TELEPHONY_SERVICE);
						// getITelephony is looked up on the manager's runtime class and made
						// accessible before it is invoked. The switch method is then looked up on
						// the returned stub's own runtime class.
						Class<?> c=Class.forName(telephonyService.getClass().getName());
						Method m=c.getDeclaredMethod("getITelephony");
						m.setAccessible(true);
						Object telephonyStub = m.invoke(telephonyService);
						Class<?> telephonyStubClass = Class.forName(telephonyStub.getClass().getName());
						Method dataConnSwitchmethod = telephonyStubClass
								.getDeclaredMethod("enableDataConnectivity");
						dataConnSwitchmethod.setAccessible(true);
						dataConnSwitchmethod.invoke(telephonyStub);
						hs.play();
						hs.prev_state=state;
					} catch (Exception ex) {
					}
				}
			}else if(state==2 && hs.prev_state!=state){
				if(hs.dataEnabled){
					try {
						TelephonyManager telephonyService = (TelephonyManager) 
								hs.getContext().getSystemService(Context.TELEPHONY_SERVICE);
						Class<?> c=Class.forName(telephonyService.getClass().getName());
						Method m=c.getDeclaredMethod("getITelephony");
						m.setAccessible(true);
						Object telephonyStub = m.invoke(telephonyService);
						Class<?> telephonyStubClass = Class.forName(telephonyStub.getClass().getName());
						Method dataConnSwitchmethod = telephonyStubClass
								.getDeclaredMethod("disableDataConnectivity");
						dataConnSwitchmethod.setAccessible(true);
						dataConnSwitchmethod.invoke(telephonyStub);
						hs.play();
						hs.prev_state=state;
					} catch (Exception ex) {
					}
				}
			}
			publishProgress(state);
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			hs.getState(event);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// The base method is called only for states other than 3. This class shows nothing in the
		// indicator itself.
		if(values[0]!=3){
			super.onProgressUpdate(values);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			app.ind.destroy();
		}
	}

}
