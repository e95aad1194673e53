/*
 * Shows a full-screen overlay window, inflated from the first layout, through app.wm. When its
 * button is pressed, the overlay is removed and a welcome dialog opens whose Ok button shows a
 * hint toast. add() must run for the overlay and its button to appear on screen.
 */
package com.pridaria.swipe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class FirstTime {
	App app;
	Activity activity;
	WindowManager.LayoutParams params;
	View view;

	public FirstTime(App app, Activity act) {
		this.app = app;
		activity = act;
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE, 0,
				PixelFormat.TRANSPARENT);

		LayoutInflater inflater = (LayoutInflater) app
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.first, null);
		closeButton = (Button) view.findViewById(R.id.button1);
		closeButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				remove();
			}
		});
	}

	Button closeButton;

	void add() {
		app.wm.addView(view, params);
	}

	void remove() {

		// A failed removal, for example when the view was never added, is ignored so the welcome
		// dialog still appears.
		try {
			app.wm.removeView(view);
		} catch (Exception e) {
		}

		// Built on the activity rather than app, since an AlertDialog needs an activity window to
		// attach to.
		new AlertDialog.Builder(activity)
				.setIcon(R.drawable.swipe)
				.setTitle("Welcome")
				.setMessage(R.string.welcome)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Toast.makeText(
										activity,
										"Start by turning on 'Service status' button",
										Toast.LENGTH_LONG).show();
								dialog.dismiss();
							}
						}).show();

	}
}
