/*
 * Drives screen brightness from a drag on a HotSpot. The work runs on the caller's thread through
 * the static adjust method, not as an AsyncTask. A down event forces manual brightness mode and
 * seeds hs.val from the stored 0–255 setting, scaled to 0–1. Each move writes the new level back
 * and sets screenBrightness on the window at hs.brightnessIndex, and on the indicator when it is
 * shown, so the change appears at once. An up event copies the indicator's brightness to the
 * HotSpot's own window and shows a toast once while Customize.first is set.
 */
package com.pridaria.swipe.tasks;

import android.provider.Settings;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.Toast;

import com.pridaria.swipe.App;
import com.pridaria.swipe.Customize;
import com.pridaria.swipe.HotSpot;

public class BrightnessTask {

	App app;
	MotionEvent event;
	HotSpot hs;

	public static void adjust(App app, HotSpot hs, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Settings.System.putInt(
					hs.getContext().getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

			try {
				// For example, a stored 128 gives an hs.val of about 0.502. If the setting is
				// missing, hs.val keeps its earlier value.
				hs.val = Settings.System.getInt(hs.getContext().getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS)/255f;
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
			
			if(!HotSpot.showIndicator){
				// Without the indicator, the window to update comes from property 1 minus one.
				hs.brightnessIndex = app.getProperty(1)-1;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if(hs.setVal(event)){
				int b=(int)(hs.val*255);
				// Only levels of 2 and up are written. For example, an hs.val of 0.004 gives a b
				// of 1, which is skipped, so the screen keeps its last level.
				if(b>1){
					Settings.System.putString(
							hs.getContext().getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, String.valueOf(b));
					if(HotSpot.showIndicator){
						app.ind.params.screenBrightness=hs.val;
						app.hotSpots.get(hs.brightnessIndex).params.screenBrightness=hs.val;
						app.hotSpots.get(hs.brightnessIndex).refresh();
						try {
							app.wm.updateViewLayout(app.ind,app.ind.params);
						} catch (Exception e){
							
						}
					}else{
						app.hotSpots.get(hs.brightnessIndex).params.screenBrightness=hs.val;
						app.hotSpots.get(hs.brightnessIndex).refresh();
					}
					app.ind.setProgress(0,String.valueOf(hs.val));
				}
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (HotSpot.showIndicator) {
				app.ind.destroy();
			}
			// This copies from the indicator's params whether or not the indicator was shown
			// during this gesture.
			hs.params.screenBrightness=app.ind.params.screenBrightness;
			hs.refresh();
			hs.setVal(event);
			if(Customize.first){
				CharSequence s=Html.fromHtml(
						"<p>Very well done!!\nYou may see help for detailed instructions.\n</p>" +
						"<a href=\"https://play.google.com/store/apps/details?id=com.pridaria.swipe\">Please don't forget to rate.</a>");
				Toast.makeText(hs.getContext(), s,Toast.LENGTH_LONG).show();
				Customize.first=false;
			}
		}
	}

}
