/*
 * Shows an app widget in a floating window while a hot spot is being dragged, doing the widget
 * setup on a background thread. A down event creates the shared widget manager and host on first
 * use. A move event whose hot spot state is not 3 builds a host view for the hot spot's widget id,
 * sizes and places its layout params, and wraps it in a WidgetView. It then publishes progress so
 * the UI thread adds the view to the window manager. The hot spot's hasBeenAdded flag stops later
 * moves from adding it again.
 */
package com.pridaria.swipe.tasks;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.AsyncTask;
import android.view.MotionEvent;

import com.pridaria.swipe.App;
import com.pridaria.swipe.HotSpot;
import com.pridaria.swipe.HotSpotFragment;
import com.pridaria.swipe.WidgetView;

public class WidgetTask extends AsyncTask<Object, Integer, Void>{

	/**
	 * Static, so the first down event creates the manager and host for every task, and move events
	 * rely on them already existing.
	 */
	public static AppWidgetManager mAppWidgetManager;
	public static AppWidgetHost mAppWidgetHost;
	App app;
	public AppWidgetHostView hostView;
	public WidgetView widgetView;
	public HotSpot hs;
	MotionEvent event;
	
	public WidgetTask(App app) {
		this.app = app;
	}
	@Override
	protected Void doInBackground(Object... params) {
		hs = (HotSpot) params[0];
		event = (MotionEvent) params[1];

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (mAppWidgetHost == null) {
				mAppWidgetManager = AppWidgetManager.getInstance(hs
						.getContext().getApplicationContext());
				mAppWidgetHost = new AppWidgetHost(hs.getContext()
						.getApplicationContext(), 1050);
				mAppWidgetHost.startListening();
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			final int state = hs.getState(event);
			if(state != 3){
				try {
					// Skipped once the widget is on screen or while the widget activity is
					// showing.
					if (!hs.hasBeenAdded && !HotSpotFragment.isWidgetActivityShowing) {
							mAppWidgetHost.startListening();
							AppWidgetProviderInfo info = mAppWidgetManager
									.getAppWidgetInfo(hs.appWidgetId);
							hostView = mAppWidgetHost.createView(hs.getContext()
									.getApplicationContext(), hs.appWidgetId, info);
							hostView.setAppWidget(hs.appWidgetId, info);

							// Stored size and coordinates go into the layout params that
							// onProgressUpdate passes to addView.
							hs.paramsWidget.width = hs.widget_dimensions[0];
							hs.paramsWidget.height = hs.widget_dimensions[1];
							hs.paramsWidget.x = hs.widget_co[0];
							hs.paramsWidget.y = hs.widget_co[1];

							widgetView = new WidgetView(app,
									hostView, this);
							// The view is added on the UI thread through onProgressUpdate, not
							// here.
							publishProgress(state);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		// Runs for every action, including down; an up event reaches getState twice.
		hs.getState(event);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			hs.getState(event);
		}
		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if(!hs.hasBeenAdded){
			app.wm.addView(widgetView, hs.paramsWidget);
		}
		// Kept on the hot spot rather than the task, so later tasks for the same hot spot skip the
		// add.
		hs.hasBeenAdded = true;
	}

}
