/*
 * An overlay strip on a screen edge that turns swipes into changes to a setting chosen by type,
 * such as brightness, a volume stream, a radio toggle, an app list or a widget. The constructor
 * loads the row for its id with retrieveConfig, then builds window parameters from it with
 * initParams, and storeConfig writes the fields back in the same column order. onTouchEvent
 * records where each touch starts and passes every event to a task for the type. setVal and
 * getState turn raw positions into a 0–1 value or an up/down step, once movement has passed the
 * thresholds set in onMeasure. Broadcasts named "attach" and "detach", once register has run,
 * re-add the window or take it down.
 */
package com.pridaria.swipe;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.pridaria.swipe.tasks.AirplaneTask;
import com.pridaria.swipe.tasks.AppLauncherTask;
import com.pridaria.swipe.tasks.BluetoothTask;
import com.pridaria.swipe.tasks.BrightnessTask;
import com.pridaria.swipe.tasks.DataNetworkSupportTask;
import com.pridaria.swipe.tasks.DataNetworkTask;
import com.pridaria.swipe.tasks.GPSActivity;
import com.pridaria.swipe.tasks.GPSTask;
import com.pridaria.swipe.tasks.VolumeTask;
import com.pridaria.swipe.tasks.WiFiHotspotTask;
import com.pridaria.swipe.tasks.WidgetTask;
import com.pridaria.swipe.tasks.WifiTask;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

public class HotSpot extends View {
	public WindowManager.LayoutParams params, paramsWidget;
	public static final int TOP = Gravity.TOP,
							BOTTOM = Gravity.BOTTOM,
							LEFT = Gravity.LEFT,
							RIGHT = Gravity.RIGHT;
	/**
	 * Static, so one latch and one drag flag are shared by every hotspot; onTouchEvent clears
	 * allow on each ACTION_DOWN.
	 */
	public static boolean allow=false, dragging, showIndicator;
	/**
	 * x1 and y1 hold the raw touch-down point; getState moves them forward after each step it
	 * reports.
	 */
	public float x, y, x1, y1, width, height;
	public int prev_state,  type,
				gravity, prev_appWidgetId;
	public float horMargin, verMargin;
	public HotSpotFragment hsf;
	public int color, alpha;
	public int[] widget_dimensions, widget_co;
	public int id, swipeMode; // 0- along the edge, 1- away from the edge.
	public int brightnessIndex;
	App app;
	public boolean enabled, toast, dataEnabled, recentsMode;
	public int appId=-1;
	public boolean startedSettingsActivity=false;
	public int appWidgetId=-1;
	public boolean hasBeenAdded=false;
	/**
	 * Static drag thresholds in pixels, recomputed by every onMeasure and shared by all instances.
	 */
	static int min, minx, miny;

	/**
	 * Fraction from 0 to 1 written by setVal once a swipe has latched.
	 */
	public float val=.3f;
	public Paint paint = new Paint();
	public static MediaPlayer mp;
	/**
	 * Receivers that re-add or remove the hotspot on "attach"/"detach" broadcasts.
	 */
	private BroadcastReceiver attach = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (enabled)
					app.wm.addView(HotSpot.this,
							params);
			} catch (Exception e) {
			}
		}
	};

	private BroadcastReceiver detach = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				unregister();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Constructor.
	 * @param app
	 * @param id
	 */
	public HotSpot(App app, String id) {
		super(app.getApplicationContext());
		this.app = app;
		
		// Throws NumberFormatException if id is not numeric.
		this.id = Integer.parseInt(id);

		// Must run before initParams, which copies gravity and both margins into the window
		// parameters.
		retrieveConfig();
		initParams();
		setHapticFeedbackEnabled(true);
	}

	private void unregister() {
		try {
			// Each step has its own try, so a view that is not attached still lets the receivers
			// be unregistered.
			app.wm.removeView(this);
		} catch (Exception e) {
		}

		try {
			// If unregistering attach throws, detach stays registered.
			getContext().unregisterReceiver(attach);
			getContext().unregisterReceiver(detach);
		} catch (Exception e) {
		}
	}

	void register() {
		try {
			getContext().registerReceiver(attach, new IntentFilter("attach"));
			getContext().registerReceiver(detach, new IntentFilter("detach"));
		} catch (Exception e) {
		}
	}

	/**
	 * Saves the configuration of the toggle.
	 */
	public void storeConfig() {
		app.db.open();
		// Locking happens after open, and close runs in the finally block, so every exit leaves
		// the database closed.
		synchronized (app.db) {
			try {
				// updateHotspotConfig returning 0 means no row has this id yet, so the row is
				// inserted instead. Column order must match the indices read in retrieveConfig.
				// Field 10 is "appWidgetId w h x y " for type 11, "appId recentsMode" for type 10,
				// and empty for other types.
				String widgetApp = type == 11 ? appWidgetId + " " + widget_dimensions[0] + " "
						+ widget_dimensions[1] + " " + widget_co[0] + " " + widget_co[1] + " "
						: type == 10 ? appId + " " + recentsMode : "";
				if (app.db.updateHotspotConfig(String.valueOf(id),
							String.valueOf(type),
							String.valueOf(enabled),
							String.valueOf(gravity), String.valueOf(width),
							String.valueOf(height),
							String.valueOf(horMargin),
							String.valueOf(verMargin), String.valueOf(color),
							String.valueOf(alpha),
							widgetApp,
									String.valueOf(swipeMode)) == 0) {
								app.db.insertHotspotConfig(String.valueOf(type),
								String.valueOf(enabled),
								String.valueOf(gravity), String.valueOf(width),
								String.valueOf(height),
								String.valueOf(horMargin),
								String.valueOf(verMargin), String.valueOf(color),
								String.valueOf(alpha),
								widgetApp,
										String.valueOf(swipeMode));
					}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			finally {
				app.db.close();
			}
		}
	}

	/**
	 * Loads the hotspot's configuration from the database, or sets defaults for a new hotspot.
	 */
	void retrieveConfig() {
		app.db.open();
		synchronized (app.db) {
				// Columns 1 to 11 are read in the same order that storeConfig writes them.
				Cursor c = app.db.getHotspotConfig(String.valueOf(id));
				if (c.getCount() != 0) {
					c.moveToFirst();
					type = Integer.parseInt(c.getString(1));
					// Only the exact string "true" enables the hotspot; any other value disables
					// it.
					if (c.getString(2).equals("true"))
						enabled = true;
					else
						enabled = false;
					gravity = Integer.parseInt(c.getString(3));
					width = Float.parseFloat(c.getString(4));
					height = Float.parseFloat(c.getString(5));
					horMargin = Float.parseFloat(c.getString(6));
					verMargin = Float.parseFloat(c.getString(7));
					color = Integer.parseInt(c.getString(8));
					alpha = Integer.parseInt(c.getString(9));
					// For an existing row of another type, widget_dimensions and widget_co stay
					// null. A field with too few tokens leaves whatever was parsed before the
					// failure.
					if (type == 11) {
						try {
							StringTokenizer st = new StringTokenizer(c.getString(10));
							appWidgetId = Integer.parseInt(st.nextToken());
							widget_dimensions = new int[] {Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken())};
							widget_co = new int[] {Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken())};
						} catch (Exception e) {}
					}
					if (type == 10) {
						try {
							StringTokenizer st = new StringTokenizer(c.getString(10));
							appId = Integer.parseInt(st.nextToken());
							recentsMode= Boolean.parseBoolean(st.nextToken());
						} catch (Exception e) {}
					}
				swipeMode = Integer.parseInt(c.getString(11));

			} else {
				// A new hotspot gets its type and edge from CommonUtils. Width and height are
				// percentages of the screen, so the bottom default is half the width and 1% high.
				widget_dimensions = new int[2];
				widget_co = new int[2];
				type = CommonUtils.getType(app);
				enabled = true;
				gravity = CommonUtils.getAvailablePosition(app);
				if (gravity == BOTTOM) {
					width = 50;
					height = 1;
					horMargin = 0.5f;
					verMargin = 0;
					swipeMode = 1;
				} else if (gravity == TOP) {
					width = 25;
					height = 1;
					horMargin = 0;
					verMargin = 0;
					swipeMode = 0;
				} else {
					width = 3;
					height = 30;
					horMargin = 0;
					verMargin = 0;
					swipeMode = 0;
				}
				Random rnd=new Random();
				// Unless property 10 is set, the colour is a random fully opaque one; otherwise it
				// comes from property 14.
				if (!app.getBooleanProperty(10))
					color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
				else
					color = app.getProperty(14);
				// A fixed default opacity out of 255, applied in onDraw.
				alpha = 150;
			}
			c.close();
			app.db.close();
		}
	}
	
	/**
	 * Draws the hotspot as a rounded rectangle in its colour and alpha.
	 */
	@Override
	public void onDraw(Canvas c) {
		paint.setColor(color);
		// When property 9 is set, the strip is drawn fully transparent but its window still takes
		// touches.
		if (!app.getBooleanProperty(9))
			paint.setAlpha(alpha);
		else
			paint.setAlpha(0);
		
		int w = getWidth(), h = getHeight();
		float roundPx;
		// The corner radius is a fifth of the shorter side; for example, a 21×384 px strip gets
		// 4.2 px corners.
		if (w < h)
			roundPx = w / 5f;
		else
			roundPx = h / 5f;
		c.drawRoundRect(new RectF(0, 0, w, h), roundPx, roundPx, paint);
	}

	private void initParams() {
		// WRAP_CONTENT lets onMeasure size the window from the percentages. paramsWidget instead
		// spans the full width and is anchored top-left.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
				PixelFormat.TRANSPARENT);
		paramsWidget = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
				PixelFormat.TRANSPARENT);
		params.horizontalMargin = horMargin;
		params.verticalMargin = verMargin;
		paramsWidget.gravity = Gravity.TOP | Gravity.LEFT;
		params.gravity = gravity;
	}

	/**
	 * Updates, adds or removes the hotspot window depending on whether it is enabled.
	 */
	public void refresh() {
		// updateViewLayout throws when the view is not attached, so the catch adds it instead.
		if (enabled) {
			try {
				app.wm.updateViewLayout(this, params);
			}
			catch (Exception e) {
				app.wm.addView(this, params);
			}
		} else {
			try {
				// A hotspot that was never added makes removeView throw, and that is ignored.
				app.wm.removeView(this);
			} catch (Exception e) {}
		}
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// width and height are percentages of the screen size
		setMeasuredDimension((int) (width * app.wm.getDefaultDisplay().getWidth() / 100f),
				(int) (height * app.wm.getDefaultDisplay().getHeight() / 100f));
		// For example, width 3 on a 720 px wide display measures (int)(3×720/100) = 21 px.
		minx = CommonUtils.getSize(app, min, 1);
		miny = CommonUtils.getSize(app, min, 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Each ACTION_DOWN clears the latch and the last state and records the start point, before
		// the same event is dispatched below.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			app.ind.setType(type);
			x1 = event.getRawX();
			y1 = event.getRawY();
			allow = false;
			prev_state = -1;
			if (Customize.first)
				Toast.makeText(getContext(), "Swipe upwards without lifting your finger.", Toast.LENGTH_SHORT).show();
		}
		
		// Types 0–11 match the labels in getTypeWords. Every event, including the down, goes to
		// the task, and any other type does nothing.
		switch (type) {
		case 0:
			BrightnessTask.adjust(app, this, event);
			break;
		case 1:
			new VolumeTask(app).execute(this, event, AudioManager.STREAM_RING);
			break;
		case 2:
			new VolumeTask(app).execute(this, event, AudioManager.STREAM_MUSIC);
			break;
		case 3:
			new VolumeTask(app).execute(this, event, AudioManager.STREAM_VOICE_CALL);
			break;
		case 4:
			new WifiTask(app).execute(this, event);
			break;
		case 5:
			new WiFiHotspotTask(app).execute(this, event);
			break;
		case 6:
			new BluetoothTask(app).execute(this, event);
			break;
		case 7:
			new AirplaneTask(app).execute(this, event);
			break;
		case 8:
			// Gingerbread and newer use DataNetworkTask; older releases use
			// DataNetworkSupportTask.
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD)
				new DataNetworkTask(app).execute(this, event);
			else
				new DataNetworkSupportTask(app).execute(this, event);
			break;
		case 9:
			if (CommonUtils.getHasBug(app))
				new GPSTask(app).execute(this, event);
			else
				new GPSActivity().execute(this, event);
			break;
		case 10:
			new AppLauncherTask(app).execute(event, this);
			break;
		case 11:
			new WidgetTask(app).execute(this, event);
			break;
		}
		return false;
	}
	
	public boolean setVal(MotionEvent event) {
		// Positions are truncated to whole pixels before they are stored.
		x = (int) event.getRawX();
		y = (int) event.getRawY();
		// Once latched, val is the finger's position along the chosen axis as a fraction of the
		// screen. For example, a bottom strip in mode 0 with x=360 on a 720 px screen gives 0.5.
		if (allow) {
			if (swipeMode==0)
				val = ((gravity==TOP||gravity==BOTTOM)? x:y)/((gravity==TOP||gravity==BOTTOM) ? 
						app.wm.getDefaultDisplay().getWidth() :
							app.wm.getDefaultDisplay().getHeight());
			else
				val = ((gravity==TOP||gravity==BOTTOM)? y:x)/((gravity==TOP||gravity==BOTTOM) ? 
						app.wm.getDefaultDisplay().getHeight() :
							app.wm.getDefaultDisplay().getWidth());
			// Inverting makes upward movement raise the value on the side edges in mode 0.
			if (swipeMode==0 && (gravity==LEFT || gravity==RIGHT))
					val = 1-val;
			// Bottom edge in mode 1: y=960 on a 1280 px screen gives 0.75, which becomes 0.25, so
			// moving up raises the value.
			if (gravity==BOTTOM && swipeMode!=0)
				val=1-val;
		} else {
			// Before latching, only movement along the axis chosen by swipeMode past minx or miny
			// latches and vibrates, whatever the drift along the other axis.
			if (gravity==LEFT || gravity==RIGHT) {
				if (swipeMode==0) {
				if (Math.abs(y1-y)>miny) {
					allow = true;
					vibrate();
				}
				} else {
					if (Math.abs(x1-x)>minx) {
						allow = true;
						vibrate();
					}
				}
			} else if (Math.abs(x1-x)>miny) {
				if (swipeMode==0 || Math.abs(y1-y)>minx) {
					allow = true;
					vibrate();
				}
			} else {
				// Vertical movement alone latches only in mode 1.
				if (Math.abs(y1-y)>minx) {
					if (swipeMode==1) {
						allow = true;
						vibrate();
					}
				} else if (params.gravity == Gravity.TOP && event.getAction()==MotionEvent.ACTION_UP) {
					// a tap on a top hotspot pulls down the status bar
					Object a = getContext().getSystemService("statusbar");
					// expand is looked up and invoked by reflection; any failure is printed and
					// the tap does nothing else.
					try {
						@SuppressWarnings("rawtypes") Class c = Class.forName("android.app.StatusBarManager");
						@SuppressWarnings("unchecked") Method m = c.getMethod("expand");
						m.invoke(a);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}
			// dragging reports any movement past either threshold, whatever the axis, so callers
			// can tell a drag from a tap.
			dragging = allow;
			if (Math.abs(y1-y)>minx)
				dragging = true;
			else if (Math.abs(x1-x)>miny)
				dragging = true;
		}
		// Once latched, the value returned is the flag left by the call that latched.
		return dragging;
	}
	
	/**
	 * Returns 1 for an up step, 2 for a down step, 0 when latched without a full step, and 3 while
	 * not latched.
	 */
	public int getState(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY();
		if (allow) {
			// Swipes along the top or bottom edge, or away from a side edge, are counted on the x
			// axis.
			if ((gravity==TOP || gravity==BOTTOM) && swipeMode==0 || (gravity==RIGHT || gravity==LEFT) && swipeMode==1) {
				if (x-x1>0) {
					// A step needs a quarter of the screen width, for example 180 px on 720.
					// Resetting x1 makes the next step count from here, so one long drag can
					// report several steps.
					if (Math.abs(x-x1)>app.wm.getDefaultDisplay().getWidth()/4) {
						x1 = x;
						//activate up
						return 1;
					}
				} else {
					if (Math.abs(x-x1)>app.wm.getDefaultDisplay().getWidth()/4) {
						x1 = x;
						//activate down
						return 2;
					}
				}
			} else {
				if (y-y1>0) {
					// A vertical step needs a sixth of the height by integer division, for example
					// 213 px on 1280. Moving down gives 2 and moving up gives 1.
					if (Math.abs(y-y1)>app.wm.getDefaultDisplay().getHeight()/6) {
						y1 = y;
						//activate down
						return 2;
					}
				} else {
					if (Math.abs(y-y1)>app.wm.getDefaultDisplay().getHeight()/6) {
						y1 = y;
						//activate up
						return 1;
					}
				}
			}
			return 0;
		} else {
			// Unlike setVal, movement on either axis latches here, and the event that latches
			// still returns 3.
			if (Math.abs(y1-y)>minx) {
				allow = true;
				vibrate();
			} else if (Math.abs(x1-x)>miny) {
				allow = true;
				vibrate();
			} else if (params.gravity == Gravity.TOP && event.getAction()==MotionEvent.ACTION_UP) {
				Object a = getContext().getSystemService("statusbar");
				try {
					@SuppressWarnings("rawtypes") Class c = Class.forName("android.app.StatusBarManager");
					@SuppressWarnings("unchecked") Method m = c.getMethod("expand");
					m.invoke(a);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return 3;
		}
	}

	void vibrate() {
		// Haptic feedback only when property 8 is set.
		if (app.getBooleanProperty(8))
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
	}
	
	public void play() {
		// Property 7 controls only the sound, which is released when it finishes; vibrate still
		// runs and checks its own property.
		if (app.getBooleanProperty(7)) {
			mp = MediaPlayer.create(getContext(), R.raw.s1);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			
			mp.start();
		}
		vibrate();
	}

	public String getTypeWords() {
		// Any type outside 0–10 is labelled "Widget".
		return type==0?"Brightness":type==1?"Ringer Volume":type==2?"Media Volume":
			type==3?"Call Volume":type==4?"Wifi":type==5?"Wifi Hotspot":type==6?"Bluetooth":type==7?"Airplane mode":
			type==8?"Data network":type==9?"Gps":type==10?"App":"Widget";
	}
	
	

	public void setColor(int col) {
		color = col;
		invalidate();
	}

	public void setHm(int hm) {
		// Takes a percentage: 50 becomes 0.5. Only params changes, so the window moves on the next
		// refresh.
		horMargin = hm/100f;
		params.horizontalMargin = horMargin;
		params.verticalMargin = verMargin;
	}

	public void setVm(int vm) {
		verMargin = vm/100f;
		params.horizontalMargin = horMargin;
		params.verticalMargin = verMargin;
	}
	
	public void setGravity(int parGrav) {
		// Moving between a horizontal and a vertical edge swaps width with height and one margin
		// with the other, turning the strip on its side; for example, 50×1 becomes 1×50.
		if (gravity == TOP || gravity == BOTTOM) {
			if (parGrav == LEFT || parGrav == RIGHT) {
				// swap width with height and horizontal with vertical margin
				width = width - height;
				height = width + height;
				width = height - width;
				horMargin = horMargin - verMargin;
				verMargin = verMargin + horMargin;
				horMargin = verMargin - horMargin;
			}
		} else {
			if (parGrav == TOP || parGrav == BOTTOM) {
				// swap width with height and horizontal with vertical margin
				width = width - height;
				height = width + height;
				width = height - width;
				horMargin = horMargin - verMargin;
				verMargin = verMargin + horMargin;
				horMargin = verMargin - horMargin;
			}
		}
		gravity = parGrav;
		// Rebuilds both parameter sets so params picks up the new gravity; refresh applies it to
		// the window.
		initParams();
	}
	
	public String getAppWidgetName() {
		String s = "none";
		try {
			// Replaces WidgetTask's static manager and host (host id 1050) as a side effect. A
			// missing widget or null info falls to the catch and gives "none".
			WidgetTask.mAppWidgetManager = AppWidgetManager.getInstance(getContext());
	        WidgetTask.mAppWidgetHost = new AppWidgetHost(getContext(), 1050);
	        WidgetTask.mAppWidgetHost.startListening();
	        AppWidgetProviderInfo appWidgetInfo = WidgetTask.mAppWidgetManager.getAppWidgetInfo(appWidgetId);
	        s = appWidgetInfo.label;
		} catch (Exception e) {}
		return s;
	}

	public static int[] grid(int width, int height, App app) {
		int[] a = new int[] {width, height};
		int screenWidth = app.wm.getDefaultDisplay().getWidth(), 
				screenHeight = app.wm.getDefaultDisplay().getHeight();
		Resources r = app.getResources();
		// Converts dp to pixels with the display density; for example, 250 dp at density 2 gives
		// 500 px.
		a[0] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a[0], r.getDisplayMetrics());
		a[1] = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a[1], r.getDisplayMetrics());
		if (a[0] > screenWidth)
			a[0] = screenWidth;
        // The height gets an extra CommonUtils size before it is clamped to the screen height;
        // only the width is clamped before that.
        a[1] += CommonUtils.getSize(app, 18, 0);
        if (a[1] > screenHeight)
        	a[1] = screenHeight;
        return a;
	}
	
	/**
	 * @return all the names of the apps present in the app list. (delimited by a line change)
	 */
	public String getAppNames() {
		String s = "";
		if(!recentsMode){
			try {
				// Each label is prefixed with a newline, so a non-empty result starts with "\n".
				// Packages that can't be resolved are skipped, and failing to read the list gives
				// "none".
				Vector<String> a = CommonUtils.getAppList(app, appId);
				PackageManager pm = getContext().getPackageManager();
				for (int i=0;i<a.size();i++) {
					try {
						s += "\n"
								+ pm.getApplicationLabel(pm.getApplicationInfo(a.get(i), 0));
					} catch (final PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				s = "none";
			}
		}
		else
			s = "recents mode";
		return s;
	}
	
	public void deleteAppList() {
		try {
			// The file is named from appId in the app's private files, so an unset id of -1 gives
			// "appList-1.dat". Errors are ignored.
			File file=getContext().getFileStreamPath("appList"+appId+".dat");
			if(file.exists())
				file.delete();
		} catch (Exception e) {}
	}
}
