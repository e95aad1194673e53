/*
 * Keeps the App object's settings fields in step with the default SharedPreferences while this
 * preference screen exists. onCreate loads the screen from R.xml.settings and registers the
 * fragment as a change listener, and onDestroy unregisters it. Each change reloads every field,
 * not only the changed key. Afterwards a few keys trigger follow-up work: restarting
 * AdjusterService, recreating the activity, or rebuilding the indicator and HotSpot sizes.
 */
package com.pridaria.swipe;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import com.github.machinarius.preferencefragment.PreferenceFragment;
import android.util.Log;

public class Settings extends PreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	public static final String KEY_MY_PREFERENCE = "trans";
	
	App app; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(App)getActivity().getApplication(); 
		addPreferencesFromResource(R.xml.settings);
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onDestroy() {
		// Undoes the registration made in onCreate, before super.onDestroy, while getActivity()
		// still returns the host activity.
		PreferenceManager.getDefaultSharedPreferences(getActivity())
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// All fields are reloaded whichever key changed, so app matches storage after any change.
		app.no=prefs.getInt("no", 1);
		app.min=prefs.getInt("min", 20);
		app.position=Integer.parseInt(prefs.getString("position", "2"));
		app.theme=Integer.parseInt(prefs.getString("theme", "0"));
		app.widget_color=prefs.getInt("widget_color", 0xFFFFFF);
		app.app_color=prefs.getInt("app_color", 0xFFFFFF);
		// Stored as a 0 to 100 transparency percent and turned into an alpha byte: 50 gives (100 -
		// 50) / 100 * 255 = 127.5, truncated to 127; 0 gives 255 and 100 gives 0.
		app.trans=(int) ((100-prefs.getInt("trans",50))/100.0f*255); 
		app.trans_app=(int) ((100-prefs.getInt("trans_app",50))/100.0f*255); 
		app.trans_widget=(int) ((100-prefs.getInt("trans_widget",50))/100.0f*255); 
		app.width=prefs.getInt("width", 6); 
		app.height=prefs.getInt("height", 1); 
		app.toast=prefs.getBoolean("toast", false);
		app.border=prefs.getInt("border", 1);
		app.notif=prefs.getBoolean("notif", false);
		app.indicator_mode=prefs.getBoolean("indicator_mode", true);
		app.wason=prefs.getBoolean("wasOn", false);
		app.sound=prefs.getBoolean("sound", false);
		app.feedback=prefs.getBoolean("feedback", false);
		app.invisible=prefs.getBoolean("invisible", false);
		app.h_color_bool=prefs.getBoolean("h_color_bool", false);
		app.h_color=prefs.getInt("h_color",Color.BLUE);
 		
 		
		Log.e("Value:", key);
		// Any exception from the key-specific work below is dropped; by then the field copies
		// above are already done.
		try {
			if (key.equals("notif"))
			{
				// Only a running service is restarted: it is stopped now and started again 500 ms
				// later through the application, which does not depend on the fragment still being
				// attached.
				if (AdjusterService.isRunning()) {
					getActivity().stopService(
							new Intent(getActivity(),
									AdjusterService.class));
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						public void run() {
							app.startService(
									new Intent(app,
											AdjusterService.class));
						}
					}, 500);
				}
			}
			else if (key.equals("theme")) {
				// Rebuilds the host activity, and this fragment with it, after a theme change.
				getActivity().recreate();
			}
			else if (key.equals("indicator_mode"))
			{
				app.indicator_mode=prefs.getBoolean("indicator_mode", true);
				app.ind.showIndicator = app.getBooleanProperty(4);
			}
			else if (key.equals("min"))
			{
				// Recomputes the static HotSpot size fields from the new value.
				HotSpot.min=app.getProperty(2); 
				HotSpot.minx = CommonUtils.getSize(app, HotSpot.min, 1);
				HotSpot.miny = CommonUtils.getSize(app, HotSpot.min, 2);
			}
			else if (key.equals("width") || key.equals("border") || key.equals("height")|| key.equals("trans")) {
				// These keys affect how the indicator is built, so a new Indicator replaces the
				// old one.
				app.ind = new Indicator(app);
			}
		} catch (Exception e) {
		}
	}

}
