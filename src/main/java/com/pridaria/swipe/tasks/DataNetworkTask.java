/*
 * Turns mobile data on or off from a swipe through ConnectivityManager methods reached by
 * reflection. A down event reads getMobileDataEnabled into hs.dataEnabled. On a move, state 1
 * calls setMobileDataEnabled(true) only when data is off, and state 2 calls it with false only
 * when data is on. In both cases the sound plays and hs.prev_state moves whether or not the call
 * succeeded. onProgressUpdate shows hs.dataEnabled in indicator slot 8, and an up event destroys
 * the indicator.
 */
package com.pridaria.swipe.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

public class DataNetworkTask extends AsyncTask<Object, Integer, Void>{

	HotSpot hs;
	MotionEvent event;
	App app;

	public DataNetworkTask(App app){
		this.app=app;
	}

	@Override
	protected Void doInBackground(Object... params) {
		hs=(HotSpot) params[0];
		event=(MotionEvent) params[1];
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// The flag is cleared first, so a failed reflective read leaves data treated as off
			// for this gesture.
			hs.dataEnabled=false;
			ConnectivityManager cm = (ConnectivityManager) hs.getContext().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			try {
				Class<?> c=Class.forName(cm.getClass().getName());
				java.lang.reflect.Method getMobileDataEnabledMethod=c.getDeclaredMethod("getMobileDataEnabled");
				getMobileDataEnabledMethod.setAccessible(true);
				hs.dataEnabled=(Boolean)getMobileDataEnabledMethod.invoke(cm);
			} catch (Exception ex) {
			}
		}else if(event.getAction()==MotionEvent.ACTION_MOVE){
			int state=hs.getState(event);
			if(state==1 && hs.prev_state!=state){
				if(!hs.dataEnabled){
					ConnectivityManager conman = (ConnectivityManager) hs.getContext().
							getSystemService(Context.CONNECTIVITY_SERVICE);
					try {
						// Hidden IConnectivityManager service, reached through reflection
						final Class<?> conmanClass = Class.forName(conman.getClass().getName());
						final java.lang.reflect.Field iConnectivityManagerField = conmanClass.
								getDeclaredField("mService");
						iConnectivityManagerField.setAccessible(true);
						final Object iConnectivityManager = iConnectivityManagerField.get(conman);
						final Class<?> iConnectivityManagerClass =
								Class.forName(iConnectivityManager.getClass().getName());
						final java.lang.reflect.Method setMobileDataEnabledMethod =
								iConnectivityManagerClass.
								getDeclaredMethod("setMobileDataEnabled",Boolean.TYPE);
						setMobileDataEnabledMethod.setAccessible(true);
						setMobileDataEnabledMethod.invoke(iConnectivityManager, true);
						// The flag changes only if invoke returns. On failure it keeps its old
						// value, but the sound still plays and prev_state still becomes 1, so
						// further moves in state 1 don't retry.
						hs.dataEnabled=true;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					hs.play();
					hs.prev_state=state;
				}
			}else if(state==2 && hs.prev_state!=state){
				if(hs.dataEnabled){
					ConnectivityManager conman = (ConnectivityManager) hs.getContext().
							getSystemService(Context.CONNECTIVITY_SERVICE);
					try {
						final Class<?> conmanClass = Class.forName(conman.getClass().getName());
						final java.lang.reflect.Field iConnectivityManagerField = conmanClass.
								getDeclaredField("mService");
						iConnectivityManagerField.setAccessible(true);
						final Object iConnectivityManager = iConnectivityManagerField.get(conman);
						final Class<?> iConnectivityManagerClass =
								Class.forName(iConnectivityManager.getClass().getName());
						final java.lang.reflect.Method setMobileDataEnabledMethod =
								iConnectivityManagerClass.
								getDeclaredMethod("setMobileDataEnabled",Boolean.TYPE);
						setMobileDataEnabledMethod.setAccessible(true);
						setMobileDataEnabledMethod.invoke(iConnectivityManager, false);
						hs.dataEnabled=false;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					hs.play();
					hs.prev_state=state;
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
		if(values[0]!=3){
			// On or Off comes from hs.dataEnabled itself, because the published values carry only
			// the state.
			app.ind.setProgress(8,hs.dataEnabled ? "On" : "Off");
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			app.ind.destroy();
			hs.getState(event);
		}
	}

}
