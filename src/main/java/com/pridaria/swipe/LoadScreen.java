/*
 * Shows a full-screen opaque splash with a radial background and "Swipe-In" centred in it. add()
 * attaches it to the window manager, then removes it three seconds later. At that point it opens
 * the FirstTime screen if Customize.first is set.
 */
package com.pridaria.swipe;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public class LoadScreen extends View {

	App app;
	Activity act;
	WindowManager.LayoutParams params;

	Paint text_paint;
	StaticLayout mTextLayout;

	@SuppressWarnings("deprecation")
	public LoadScreen(App app, Activity act) {
		super(app);
		this.app = app;
		this.act = act;

		// With no flags, this window takes focus and receives touches, so input does not pass to
		// the screens beneath it.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				0,
				PixelFormat.OPAQUE);

		text_paint = new Paint();
		text_paint.setColor(Color.WHITE);
		text_paint.setTextSize(50);

		text_paint.setTypeface(Typeface.SANS_SERIF);

		setBackgroundResource(R.drawable.radial);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		mTextLayout = new StaticLayout("Swipe-In", new TextPaint(text_paint),
				getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true);

		// Centres the text block vertically; a height of 1000 with 60-pixel text translates by
		// 470.
		canvas.translate(
				0,
				(canvas.getHeight() - mTextLayout.getHeight())
						/ 2);
		mTextLayout.draw(canvas);
		canvas.restore();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(app.wm.getDefaultDisplay().getWidth(),
				app.wm.getDefaultDisplay().getHeight());
	}

	void add() {
		// The Handler binds to the calling thread's Looper, so the overlay is removed and FirstTime
		// is added on that thread rather than the timer thread.
		final Handler h = new Handler();
		final Timer timer = new Timer();
		TimerTask t = new TimerTask() {

			@Override
			public void run() {
				// Cancelling inside the task ends the timer's thread after this single run.
				timer.cancel();
				h.post(new Runnable() {

					@Override
					public void run() {
						try {
							// Removal errors are ignored so that the first-run screen still opens.
							app.wm.removeView(LoadScreen.this);
						} catch (Exception e) {}

						if (Customize.first)
							new FirstTime(app, act).add();
					}
				});
			}
		};

		// The view is added before the timer is scheduled, so the delayed removal always follows
		// the add.
		app.wm.addView(this, params);
		timer.schedule(t, 3000);
	}
}
