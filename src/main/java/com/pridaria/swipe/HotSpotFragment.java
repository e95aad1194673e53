/*
 * Settings screen for one hotspot: the entry of app.hotSpots at Customize.index, kept as index and
 * hs when the view is built. onCreateView binds the radio group, seek bars, spinner and colour
 * dialog so that each control writes straight into that HotSpot. The shared static initializing
 * flag stops those listeners from writing back while stored values are loaded. Outside tab mode,
 * onResume starts AdjusterService and a looping alpha pulse on the hotspot, and onPause undoes
 * both and stores the config. A full-screen TouchView overlay moves the hotspot by touch, while
 * widget(), onActivityResult and configureWidget drive the system widget picker.
 */
package com.pridaria.swipe;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pridaria.swipe.tasks.WidgetTask;

import java.util.ArrayList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class HotSpotFragment extends Fragment {

	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell the widget
	 * picker's result from the widget configuration screen's.
	 */
	private static final int REQUEST_PICK_APPWIDGET = 9;
	private static final int REQUEST_CREATE_APPWIDGET = 5;

	Spinner s_type;
	RadioGroup rg;
	/**
	 * Static guard so that values set by code during setup or after a reposition are not written
	 * back into the hotspot. Every seek bar listener checks it; the transparency one checks it
	 * only for its refresh. It is shared by all instances of this fragment.
	 */
	static boolean initializing;
	SeekBar sb_width;
	SeekBar sb_height;
	SeekBar sb_trans;
	Button rep;
	Button color;
	TouchView touchv;
	WindowManager.LayoutParams params;
	/**
	 * Display size in pixels, read in onCreateView. TouchView uses it to split the screen into
	 * halves, thirds and quarters.
	 */
	static int width;
	static int height;
	App app;
	/**
	 * Created only outside tab mode, and stopped only by the cancels in onPause.
	 */
	ValueAnimator fade_in, fade_out;
	/**
	 * Read from the fragment arguments and false when they are missing. It decides whether onPause
	 * stops AdjusterService or only refreshes the hotspot.
	 */
	boolean wasOn;
	TextView t, tv;
	CheckBox ind_mode;
	TextView app_tv;
	/**
	 * alpha holds the hotspot's configured alpha, which the pulse overwrites frame by frame, and
	 * flag holds its window flags at setup; onPause writes both back. index is Customize.index as
	 * it was when the view was built.
	 */
	int alpha, index, flag;
	Handler handler;
	HotSpot hs;
	LinearLayout l;
	/**
	 * app.invisible as it was on resume, put back by onPause.
	 */
	boolean wasInvisible;
	ScrollView scrollView;
	ColorView colorView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getActivity().getApplication();
	}

	/**
	 * Outside tab mode, schedules AdjusterService to start after 400 ms unless it is already
	 * running, starts the pulse and forces app.invisible off until onPause. If the fragment pauses
	 * within those 400 ms the start is dropped, because onPause removes the handler's callbacks.
	 */
	@Override
	public void onResume() {
		Log.e("Swipe", "Now in onresume");
		super.onResume();
		if (!Customize.tabMode) {
			handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!AdjusterService.isRunning())
						getActivity()
								.getApplicationContext()
								.startService(
										new Intent(getActivity(),
												AdjusterService.class));
				}
			}, 400);
			try {
				fade_in.start();
			} catch (Exception e) {
			}
			wasInvisible = app.invisible;
			app.invisible = false;
		}
		Log.e("Swipe", "Now exiting onresume");
	}

	/**
	 * Reverses onResume outside tab mode. It stops the pulse, restores the saved alpha and flags,
	 * and takes the reposition overlay down if it is still attached. It then stops the service or
	 * refreshes the hotspot depending on wasOn, and stores the config.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (!Customize.tabMode) {
			handler.removeCallbacksAndMessages(null);
			// Cancelling fade_in restores alpha through its cancel listener, but cancelling
			// fade_out does not, so alpha is also set explicitly below.
			try {
				if (fade_out.isRunning())
					fade_out.cancel();
				if (fade_in.isRunning())
					fade_in.cancel();
			} catch (Exception e) {
			}
			app.hotSpots.get(Customize.index).params.flags = flag;
			app.hotSpots.get(Customize.index).alpha = alpha;
			// removeView throws when the overlay was never added or was already removed on
			// ACTION_UP; that exception is ignored.
			try {
				app.wm.removeView(touchv);
			} catch (Exception e) {
			}
			// When the service was running before this screen opened, it is left running and
			// refresh applies the restored alpha and flags.
			if (!wasOn) {
				getActivity().stopService(
						new Intent(getActivity(), AdjusterService.class));
			} else {
				app.hotSpots.get(Customize.index).refresh();
			}
			app.hotSpots.get(index).storeConfig();
			// Only a saved value of true needs restoring and a global refresh, since onResume only
			// ever sets the flag to false.
			if (wasInvisible) {
				app.invisible = wasInvisible;
				app.refresh();
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the back-reference set in onCreateView, which onActivityResult follows to reach
		// tv.
		hs.hsf = null;
	}

	/**
	 * initializing stays true until the end, so loading the current values into the controls does
	 * not feed back into the hotspot through their listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		initializing = true;

		final View view = LayoutInflater.from(getActivity()).inflate(
				Customize.tabMode ? R.layout.hotspot_settings
						: R.layout.hotspot_settings_support, null);
		colorView = (ColorView) view.findViewById(R.id.colorView);

		index = Customize.index;
		hs = app.hotSpots.get(index);
		// Back-reference that onActivityResult uses to update the widget label; cleared in
		// onDestroy.
		hs.hsf = this;

		rg = (RadioGroup) view.findViewById(R.id.swipeMode);
		s_type = (Spinner) view.findViewById(R.id.type);
		sb_width = (SeekBar) view.findViewById(R.id.seekBar1);
		sb_height = (SeekBar) view.findViewById(R.id.seekBar2);
		sb_trans = (SeekBar) view.findViewById(R.id.seekBar5);
		color = (Button) view.findViewById(R.id.button1);

		// Missing arguments throw here and leave wasOn false.
		try {
			wasOn = getArguments().getBoolean("wasOn");
		} catch (Exception e) {
		}

		// Pixel size of the default display, stored in the static fields that TouchView compares
		// raw touch coordinates against.
		width = app.wm.getDefaultDisplay().getWidth();
		height = app.wm.getDefaultDisplay().getHeight();

		touchv = new TouchView(getActivity());
		// This listener runs before TouchView.onTouchEvent and returns false, so the view still
		// handles every event. On release it reloads the size bars for the hotspot's possibly new
		// edge, guarded by initializing so the new values are not written back.
		touchv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int a = hs.gravity;
					initializing = true;
					// Along a side edge, width gets the 0–100 range and height 0–1000; along the
					// top or bottom the ranges swap. Progress is the size times ten, so progress
					// 57 means 5.7.
					sb_width.setMax(a == Gravity.LEFT || a == Gravity.RIGHT ? 100
							: 1000);
					sb_height.setMax(a == Gravity.TOP || a == Gravity.BOTTOM ? 100
							: 1000);
					sb_width.setProgress((int) (hs.width * 10));
					sb_height.setProgress((int) (hs.height * 10));
					initializing = false;
				}
				return false;
			}

		});

		// Full-screen system-alert overlay that receives every touch for repositioning but cannot
		// take focus. It is attached between the rep click and the next ACTION_UP.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
				PixelFormat.TRANSPARENT);
		params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

		l = (LinearLayout) view.findViewById(R.id.linear);
		t = (TextView) view.findViewById(R.id.textView4R);
		t.setText("To Change the hotspot position, press the button below:");
		t.setTextColor(Color.WHITE);
		rep = (Button) view.findViewById(R.id.buttonR);
		rep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button keeps the same overlay from being added twice; ACTION_UP in
				// TouchView enables it again.
				rep.setEnabled(false);
				app.wm.addView(touchv, params);
				t.setTextColor(Color.RED);
				t.setText("Tap along the screen edge where you want to place the hotspot.");
			}
		});

		if (!Customize.tabMode) {
			// Snapshot of the configured alpha, from which both pulse ranges are derived.
			alpha = app.hotSpots.get(Customize.index).alpha;

			// fade_in sets alpha from 15 up to alpha (from 0 when alpha ≤ 15). fade_out sets alpha
			// minus the same range, so for alpha 200 it runs 185 down to 0. Each one's end starts
			// the other.
			fade_in = ValueAnimator.ofInt(alpha > 15 ? 15 : 0, alpha);
			fade_in.setInterpolator(new AccelerateDecelerateInterpolator());
			fade_in.setDuration(750);
			fade_in.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					app.hotSpots.get(Customize.index).alpha = (Integer) animator
							.getAnimatedValue();
					app.hotSpots.get(Customize.index).refresh();
				}
			});

			// Window flags saved here and written back unchanged in onPause.
			flag = app.hotSpots.get(Customize.index).params.flags;

			fade_out = ValueAnimator.ofInt(alpha > 15 ? 15 : 0, alpha);
			fade_out.setInterpolator(new AccelerateDecelerateInterpolator());
			fade_out.setDuration(750);
			fade_out.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					app.hotSpots.get(Customize.index).alpha = alpha
							- (Integer) animator.getAnimatedValue();
					app.hotSpots.get(Customize.index).refresh();
				}
			});
			fade_in.addListener(new Animator.AnimatorListener() {

				boolean cancel = false;

				@Override
				public void onAnimationStart(Animator animation) {
					this.cancel = false;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!cancel) {
						// Values are rebuilt from the current alpha field before each restart. A
						// transparency change made while pulsing therefore takes effect on the
						// next cycle.
						fade_out.setValues(PropertyValuesHolder.ofInt("alpha",
								alpha > 15 ? 15 : 0, alpha));
						fade_out.start();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					// Until the next start, this flag keeps the listener from restarting the other
					// animator. Cancel also puts back the configured alpha.
					this.cancel = true;
					app.hotSpots.get(Customize.index).alpha = alpha;
				}

			});
			fade_out.addListener(new Animator.AnimatorListener() {

				boolean cancel = false;

				@Override
				public void onAnimationStart(Animator animation) {
					this.cancel = false;
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!cancel) {
						fade_in.setValues(PropertyValuesHolder.ofInt("alpha",
								alpha > 15 ? 15 : 0, alpha));
						fade_in.start();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					// Unlike fade_in's cancel, this does not restore alpha; onPause sets it after
					// cancelling both animators.
					this.cancel = true;
				}

			});
		}

		// If the layout has no button2, findViewById returns null and the outer catch swallows the
		// NullPointerException. A host that is not a HotSpotActivity fails the cast, which the
		// inner catch swallows.
		try {
			((Button) view.findViewById(R.id.button2))
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								HotSpotActivity hsa = (HotSpotActivity) getActivity();
								hsa.finish();
							} catch (Exception e) {

							}
						}
					});
		} catch (Exception e) {

		}

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// parallel maps to swipeMode 0, and any other checked id, perpendicular included,
				// maps to 1.
				if (checkedId == R.id.parallel)
					hs.swipeMode = 0;
				else
					hs.swipeMode = 1;
			}
		});

		// The hotspot's edge decides which size bar gets the short 0–100 range, the same rule the
		// touch listener reapplies after a reposition.
		int a = hs.gravity;

		sb_width.setMax(a == Gravity.LEFT || a == Gravity.RIGHT ? 100: 1000);
		sb_height.setMax(a == Gravity.TOP || a == Gravity.BOTTOM ? 100: 1000);
		sb_trans.setMax(255);

		sb_width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Width and height are stored as progress divided by ten. In tab mode the change
				// is refreshed at once; outside it, the running pulse calls refresh on each
				// animation frame.
				if (!initializing) {
					hs.width = (float) progress / 10;
					if (Customize.tabMode)
						hs.refresh();
				}
			}
		});
		sb_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (!initializing) {
					hs.height = (float) progress / 10;
					if (Customize.tabMode)
						hs.refresh();
				}
			}
		});
		sb_trans.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The bar measures transparency: progress 0 gives alpha 255 and progress 55 gives
				// alpha 200. hs.alpha is set even while initializing, and the copy in the alpha
				// field feeds the next pulse cycle and onPause.
				hs.alpha = 255 - progress;
				colorView.updateView(hs);
				alpha = app.hotSpots.get(Customize.index).alpha;
				if (!initializing && Customize.tabMode)
					hs.refresh();
			}
		});

		// Spinner Drop down elements
		List<String> list = new ArrayList<String>();
		// The list position is stored directly as hs.type, so this order must match the type
		// codes. Position 10 is App Launcher and 11 is Widgets, as tested below.
		list.add("Brightness");
		list.add("Ringer Volume");
		list.add("Media volume");
		list.add("Call volume");
		list.add("Wi-Fi toggle");
		list.add("Wi-Fi hotspot toggle");
		list.add("Bluetooth toggle");
		list.add("Airplane mode toggle");

		list.add("Data network toggle");
		list.add("GPS");
		list.add("App Launcher");
		list.add("Widgets");

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, list);

		// Drop down layout style - list view with radio button
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		s_type.setAdapter(dataAdapter);

		s_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				// In tab mode the host Customize activity's adapter is told to redraw. Any other
				// host makes the cast fail, and that exception is ignored.
				hs.type = position;
				try {
					if (Customize.tabMode)
						((Customize) getActivity()).ad.notifyDataSetChanged();
				} catch (Exception e) {

				}
				// The controls under the spinner are rebuilt on each selection, including the one
				// set by setSelection during setup.
				LinearLayout typeLayout = (LinearLayout) view
						.findViewById(R.id.typeLayout);
				if (position == 11) {// widget selected
					try {
						typeLayout.removeAllViews();
					} catch (Exception e) {

					}

					tv = new TextView(getActivity());
					// tv is kept in a field so onActivityResult can update the widget name after
					// the picker returns.
					tv.setText("Widget selected:" + hs.getAppWidgetName());
					typeLayout.addView(tv);

					Button b = new Button(getActivity());
					b.setText("Select Widget");
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							widget();
						}
					});
					typeLayout.addView(b);

				} else if (position == 10) {// app selected
					try {
						typeLayout.removeAllViews();
					} catch (Exception e) {

					}

					// TextView
					app_tv = new TextView(getActivity());
					app_tv.setText("Apps selected:" + hs.getAppNames());
					typeLayout.addView(app_tv);

					// Select apps button
					final Button b = new Button(getActivity());
					b.setText("Select Apps");
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// An app id is allocated on first use, before AppSelect is opened with
							// this hotspot's index.
							if (app.hotSpots.get(index).appId == -1) {
								app.hotSpots.get(index).appId = CommonUtils
										.findAnId(app);
							}

							startActivity(new Intent(getActivity(),
									AppSelect.class).addFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
									"index", index));
						}
					});
					typeLayout.addView(b);

					TextView or_txt = new TextView(getActivity());
					or_txt.setText("or");
					or_txt.setGravity(Gravity.CENTER);
					typeLayout.addView(or_txt);

					CheckBox cb = new CheckBox(getActivity());
					cb.setText("Show recent apps");
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean checked) {
							if (checked) {
								b.setEnabled(false);
								hs.recentsMode = true;
							} else {
								b.setEnabled(true);
								hs.recentsMode = false;
							}

							app_tv.setText("Apps selected:" + hs.getAppNames());
						}
					});

					// Set after the listener is attached, so a stored recents mode disables Select
					// Apps at once. setChecked(false) on an unchecked box fires no callback, so
					// the button stays enabled.
					if (hs.recentsMode) {
						cb.setChecked(true);
					} else {
						cb.setChecked(false);
					}

					typeLayout.addView(cb);
				} else {
					// Other types clear the type-specific controls only when more than one child
					// is present; a layout with one child or none is left as is.
					if (typeLayout.getChildCount() > 1) {
						try {
							typeLayout.removeAllViews();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

			}

		});

		AmbilWarnaDialog.OnAmbilWarnaListener ls = new AmbilWarnaDialog.OnAmbilWarnaListener() {

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				hs.setColor(color);
				colorView.updateView(hs);
			}

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {

			}
		};

		// The dialog is created once, with the colour the hotspot had at setup. onOk stores the
		// new colour and redraws the preview.
		final AmbilWarnaDialog dialog = new AmbilWarnaDialog(getActivity(),
				hs.color, ls);

		color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});
		// Stored values are loaded while initializing is still true. rg's listener has no guard
		// but writes back the same mode, and setSelection builds the type controls through
		// onItemSelected.
		rg.check(hs.swipeMode == 0 ? R.id.parallel : R.id.perpendicular);
		sb_width.setProgress((int) (10 * hs.width));
		sb_height.setProgress((int) (10 * hs.height));
		s_type.setSelection(hs.type);
		// Inverse of the transparency listener: alpha 200 loads as progress 55.
		sb_trans.setProgress(255 - hs.alpha);
		colorView.updateView(hs);
		initializing = false;
		return view;
	}

	/**
	 * True from the moment the widget picker is launched until its result is handled.
	 */
	public static boolean isWidgetActivityShowing = false;

	/**
	 * Starts the system widget picker for this hotspot. The current id is kept in prev_appWidgetId
	 * so onActivityResult can free either the old or the new one. A fresh id is allocated from the
	 * shared host, which is created here with host id 1050 if WidgetTask has none yet.
	 */
	public void widget() {
		app.hotSpots.get(index).prev_appWidgetId = app.hotSpots.get(index).appWidgetId;

		if (WidgetTask.mAppWidgetHost == null) {
			WidgetTask.mAppWidgetManager = AppWidgetManager
					.getInstance(getActivity().getApplicationContext());
			WidgetTask.mAppWidgetHost = new AppWidgetHost(getActivity(), 1050);
		}
		app.hotSpots.get(index).appWidgetId = WidgetTask.mAppWidgetHost
				.allocateAppWidgetId();

		Intent pickIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
		pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				app.hotSpots.get(index).appWidgetId);

		ArrayList<Parcelable> customInfo = new ArrayList<Parcelable>();
		pickIntent.putParcelableArrayListExtra(
				AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);
		ArrayList<Parcelable> customExtras = new ArrayList<Parcelable>();
		pickIntent.putParcelableArrayListExtra(
				AppWidgetManager.EXTRA_CUSTOM_EXTRAS, customExtras);
		isWidgetActivityShowing = true;
		startActivityForResult(pickIntent, REQUEST_PICK_APPWIDGET);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// After a successful pick the previous id is released. On cancel, the new id is released
		// and the hotspot goes back to the previous id.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_PICK_APPWIDGET) {
				configureWidget(data);
				WidgetTask.mAppWidgetHost
						.deleteAppWidgetId(app.hotSpots.get(index).prev_appWidgetId);
			}
		} else if (requestCode == REQUEST_CREATE_APPWIDGET) {
			// Any result other than OK from the configuration screen releases the previous id and
			// keeps the new one on the hotspot.
			WidgetTask.mAppWidgetHost
					.deleteAppWidgetId(app.hotSpots.get(index).prev_appWidgetId);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled picker may return no data, in which case the id comes from the hotspot
			// itself. An id of -1 releases nothing and leaves the hotspot's id unchanged.
			int appWidgetId = data != null ? data.getIntExtra(
					AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : app.hotSpots.get(index).appWidgetId;
			if (appWidgetId != -1) {
				WidgetTask.mAppWidgetHost.deleteAppWidgetId(appWidgetId);
				app.hotSpots.get(index).appWidgetId = app.hotSpots.get(index).prev_appWidgetId;
			}
		}
		// Runs for every result, through the hsf back-reference, before the change is saved.
		app.hotSpots.get(index).hsf.tv.setText("Widget selected:"
				+ app.hotSpots.get(index).getAppWidgetName());
		isWidgetActivityShowing = false;
		app.hotSpots.get(index).storeConfig();
	}

	/**
	 * Reads the picked id and opens the provider's configuration activity when it declares one. It
	 * records the widget's grid size on the hotspot without waiting for configuration to finish.
	 * Only x is set, centring the widget: a display 1080 wide and a widget_dimensions[0] of 720
	 * give 180, while y keeps the array default 0.
	 */
	private void configureWidget(Intent data) {
		Bundle extras = data.getExtras();
		int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		AppWidgetProviderInfo appWidgetInfo = WidgetTask.mAppWidgetManager
				.getAppWidgetInfo(appWidgetId);
		if (appWidgetInfo.configure != null) {
			Intent intent = new Intent(
					AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			intent.setComponent(appWidgetInfo.configure);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
		}

		app.hotSpots.get(index).widget_dimensions = HotSpot.grid(
				appWidgetInfo.minWidth, appWidgetInfo.minHeight, app);
		HotSpot spot = app.hotSpots.get(index);
		int[] widgetCoords = new int[2];

		widgetCoords[0] = (app.wm.getDefaultDisplay().getWidth() - app.hotSpots
				.get(index).widget_dimensions[0]) / 2;
		spot.widget_co = widgetCoords;
	}

	/**
	 * Full-screen overlay view that moves the hotspot to the edge nearest the finger while it is
	 * down or moving, and takes itself off the window on release.
	 */
	class TouchView extends View {

		public TouchView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN
					|| e.getAction() == MotionEvent.ACTION_MOVE) {
				float x = e.getRawX();
				float y = e.getRawY();
				int grav = app.hotSpots.get(Customize.index).gravity;
				// A hotspot on the left or right edge moves to top or bottom only when the finger
				// is in the middle third horizontally and in the top or bottom quarter. In that
				// middle third, the middle half vertically leaves the hotspot unchanged. A hotspot
				// on any other edge goes to top or bottom anywhere in those quarters and otherwise
				// to the nearer side.
				if (x > width / 2) {
					if (grav == Gravity.RIGHT || grav == Gravity.LEFT) {
						if (x < 2 * width / 3) {
							if (y < height / 4) {
								app.hotSpots.get(Customize.index).setGravity(
										Gravity.TOP);
								app.hotSpots.get(Customize.index).setVm(0);
								// Offsets are percentages from the centre: on a display 1080 wide,
								// x 810 gives 810·100/1080 − 50 = 25. The offset across the edge
								// is set to 0.
								app.hotSpots
										.get(Customize.index)
										.setHm((int) (x * 100 / width - 50));
							} else if (y > 3 * height / 4) {
								app.hotSpots.get(Customize.index).setGravity(
										Gravity.BOTTOM);
								app.hotSpots.get(Customize.index).setVm(0);
								app.hotSpots
										.get(Customize.index)
										.setHm((int) (x * 100 / width - 50));
							}
						} else {
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.RIGHT);
							// The vertical scale is the same: y 480 on a display 1920 high gives
							// 25 − 50 = −25.
							app.hotSpots
									.get(Customize.index)
									.setVm((int) (y * 100 / height - 50));
							app.hotSpots.get(Customize.index).setHm(0);
						}
					} else {
						if (y < height / 4) {// top
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.TOP);
							app.hotSpots.get(Customize.index).setVm(0);
							app.hotSpots
									.get(Customize.index)
									.setHm((int) (x * 100 / width - 50));
						} else if (y > 3 * height / 4) {// bottom
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.BOTTOM);
							app.hotSpots.get(Customize.index).setVm(0);
							app.hotSpots
									.get(Customize.index)
									.setHm((int) (x * 100 / width - 50));
						} else {
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.RIGHT);
							app.hotSpots
									.get(Customize.index)
									.setVm((int) (y * 100 / height - 50));
							app.hotSpots.get(Customize.index).setHm(0);
						}
					}
				} else {
					if (grav == Gravity.LEFT || grav == Gravity.RIGHT) {
						if (x > width / 3) {
							if (y < height / 4) {
								app.hotSpots.get(Customize.index).setGravity(
										Gravity.TOP);
								app.hotSpots.get(Customize.index).setVm(0);
								app.hotSpots
										.get(Customize.index)
										.setHm((int) (x * 100 / width - 50));
							} else if (y > 3 * height / 4) {
								app.hotSpots.get(Customize.index).setGravity(
										Gravity.BOTTOM);
								app.hotSpots.get(Customize.index).setVm(0);
								app.hotSpots
										.get(Customize.index)
										.setHm((int) (x * 100 / width - 50));
							}
						} else {
							app.hotSpots.get(Customize.index)
									.setGravity(Gravity.LEFT);
							app.hotSpots
									.get(Customize.index)
									.setVm((int) (y * 100 / height - 50));
							app.hotSpots.get(Customize.index).setHm(0);
						}
					} else {
						if (y < height / 4) {// top
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.TOP);
							app.hotSpots.get(Customize.index).setVm(0);
							app.hotSpots
									.get(Customize.index)
									.setHm((int) (x * 100 / width - 50));
						} else if (y > 3 * height / 4) {// bottom
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.BOTTOM);
							app.hotSpots.get(Customize.index).setVm(0);
							app.hotSpots
									.get(Customize.index)
									.setHm((int) (x * 100 / width - 50));
						} else {
							app.hotSpots.get(Customize.index).setGravity(
									Gravity.LEFT);
							app.hotSpots
									.get(Customize.index)
									.setVm((int) (y * 100 / height - 50));
							app.hotSpots.get(Customize.index).setHm(0);
						}
					}
				}
				// Refresh runs after every down or move, even when no branch changed the hotspot.
				app.hotSpots.get(Customize.index).refresh();
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				// On release the overlay removes itself, ending the reposition started by rep. The
				// touch listener has already reloaded the size bars by this point.
				try {
					app.wm.removeView(touchv);
				} catch (Exception e1) {

				}
				rep.setEnabled(true);
				t.setTextColor(Color.WHITE);
				t.setText("To Change the hotspot position, press the button below:");
			}
			return super.onTouchEvent(e);
		}

	}
}
