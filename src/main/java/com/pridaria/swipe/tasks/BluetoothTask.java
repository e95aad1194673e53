/*
 * Switches the Bluetooth adapter on or off from a swipe. A down event caches the default adapter
 * in the static ba, which every instance shares, so the move events that follow reuse it. On a
 * move, state 1 calls enable and state 2 calls disable, each once per change of hs.prev_state. The
 * adapter state captured before the switch is published for indicator slot 6. onPostExecute
 * destroys the indicator on an up event only when HotSpot.showIndicator is set.
 */
package com.pridaria.swipe.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;

public class BluetoothTask extends AsyncTask<Object, Integer, Void> {

	HotSpot hs;
	MotionEvent event;
	App app;
	static BluetoothAdapter ba = null;

	public BluetoothTask(App app) {
		this.app = app;
	}

	@Override
	protected Void doInBackground(Object... params) {
		hs = (HotSpot) params[0];
		event = (MotionEvent) params[1];

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (ba == null) {
				ba = BluetoothAdapter.getDefaultAdapter();
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int state = hs.getState(event);
			// This state is read before enable or disable. Those calls return before the change
			// completes, so the current move reports the earlier state and later moves show the
			// turning-on or turning-off states.
			int btState = ba.getState();
			if (state == 1 && hs.prev_state != state) {
				ba.enable();
				hs.play();
				hs.prev_state = state;
			} else if (state == 2 && hs.prev_state != state) {
				ba.disable();
				hs.play();
				hs.prev_state = state;
			}
			publishProgress(state, btState);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			hs.getState(event);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (values[0] != 3) {
			// The adapter constants are checked first, then the profile connection constants. A
			// value matching none of them is labelled disconnecting.
			app.ind.setProgress(6,(values[1]==BluetoothAdapter.STATE_ON ? 
					"On" : (values[1]==BluetoothAdapter.STATE_OFF ? 
							"Off" : (values[1]==BluetoothAdapter.STATE_TURNING_ON ? 
									"Turning on" : (values[1]==BluetoothAdapter.STATE_TURNING_OFF ? 
											"Turning off" : 
												(values[1]==BluetoothProfile.STATE_CONNECTED ? 
														"connected" : (values[1]==BluetoothProfile.STATE_CONNECTING ? 
																"connecting" : (values[1]==BluetoothProfile.STATE_DISCONNECTED ? 
																		"disconnected" : "disconnecting"))))))));
		}
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if (event.getAction() == MotionEvent.ACTION_UP && HotSpot.showIndicator) {
			app.ind.destroy();
		}
	}
}
