/*
 * Frames a hosted widget view in its own window: a top bar (WidgetEndView) with a delete icon and
 * drag area, the hosted view below it, and a resize handle drawn in the bottom-right corner.
 * Dragging the bar writes new x and y into task.hs.paramsWidget, dragging the corner writes width
 * and height, and app.wm.updateViewLayout applies both. A touch in the delete area saves the
 * current size and position through task.hs.storeConfig, then fades everything out over 500 ms. At
 * the end of the fade it stops WidgetTask.mAppWidgetHost listening, clears task.hs.hasBeenAdded
 * and removes this view.
 */
package com.pridaria.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.pridaria.swipe.tasks.WidgetTask;

public class WidgetView extends LinearLayout {

	App app;
	int size;
	int barHeight;
	WidgetTask task;
	int x, y;
	Paint resizePaint=new Paint();
	boolean resizing=false;
 	ValueAnimator fadeAnimator;
 	PaintDrawable paint;
 	
	/**
	 * Decoded during field initialisation, which runs after super(); the end of the constructor
	 * replaces it with a copy scaled to size, once size is known.
	 */
	private Bitmap resizeIcon = BitmapFactory.decodeResource(getContext()
			.getResources(), R.drawable.resize);

	@SuppressLint("NewApi")
	public WidgetView(App app, View hostView, WidgetTask task) {
		super(app.getApplicationContext());
		this.app = app;
		setOrientation(LinearLayout.VERTICAL);
		// Capped at 50, and the bar is 10 taller than the icons: a computed 80 becomes size 50 and
		// barHeight 60.
		size = CommonUtils.getSize(app, 9, 0);
		if (size > 50) size = 50;
		barHeight = size + 10;

		WidgetEndView wev = new WidgetEndView(app.getApplicationContext(), task);
		hostView.setAlpha(1f); 
		setAlpha(1f); 
		this.task = task;
		

		int sz = CommonUtils.getSize(app, 3, 0);
		paint = new PaintDrawable();
		// Radius pairs go top-left, top-right, bottom-right, bottom-left: 5 on both top corners,
		// square at bottom-right where the resize icon is drawn, and sz at bottom-left.
		paint.setShape(new RoundRectShape(new float[] { 5, 5, 5, 5, 0, 0, sz,
				sz, }, null, null));
		paint.getPaint().setAntiAlias(true);
		paint.getPaint().setColor(app.getProperty(5));
		paint.setAlpha(app.getProperty(9));
		resizePaint.setAlpha(255);
		this.setBackgroundDrawable(paint);

		// Bottom padding adds a strip below the hosted content; the resize icon is drawn in this
		// view's bottom-right corner.
		hostView.setPadding(0, 0, 0, CommonUtils.getSize(app, 10, 0));
		addView(wev, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addView(hostView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		resizeIcon = Bitmap.createScaledBitmap(resizeIcon, size, size, false);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawBitmap(resizeIcon, getWidth() - size,
				getHeight() - size, resizePaint);
	}
 
	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only the press position decides whether a gesture is a resize; x and y keep it for the
		// later events of the gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			x = (int) event.getX();
			y = (int) event.getY();
			
		}
		// resizing stays true after the finger leaves the corner, until it lifts.
		if ((x > getWidth() - size && y > getHeight() - size) || resizing) {
			resizing=true;
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// Event coordinates are relative to this view's top-left, so the new window edge
				// lands under the finger: a finger at (300, 200) makes the window 300 by 200.
				task.hs.paramsWidget.width = (int) event.getX();
				task.hs.paramsWidget.height = (int) event.getY();
				
				try {
					app.wm.updateViewLayout(this, task.hs.paramsWidget);
				} catch (Exception e) {
				}
			}
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{
				app.wm.updateViewLayout(this, task.hs.paramsWidget);
				// Leaving resize mode here makes the next press test against the corner again.
				resizing=false;
			}
		}
		return false;
	}

	class WidgetEndView extends View {

		private Bitmap deleteIcon = BitmapFactory.decodeResource(getContext()
				.getResources(), R.drawable.delete);
		private Paint paint = new Paint();
		private WidgetTask task;
		float x, y;
		Paint background;

		public WidgetEndView(Context context, WidgetTask task) {
			super(context);
			paint.setColor(Color.GRAY);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(100);
			deleteIcon = Bitmap.createScaledBitmap(deleteIcon, size, size, false);
			this.task = task;
			background = new Paint();
			background.setColor(Color.BLACK);
			background.setAlpha(180);

		}

		public void onMeasure(int width, int height) {
			// Width follows the hosted view's current width; height is barHeight.
			setMeasuredDimension(task.hostView.getWidth(), barHeight);
			background.setAntiAlias(true);
			// The gradient depends on the measured size, so it is rebuilt on each measure: black
			// at the bottom edge, dark grey at the top.
			background.setShader(new LinearGradient(getMeasuredWidth() / 2,
					getMeasuredHeight(), getMeasuredWidth() / 2, 0, Color.BLACK, Color.DKGRAY,
					Shader.TileMode.MIRROR));

		}

		@Override
		public void onDraw(Canvas c) {
			super.onDraw(c);

			// Filled bar, then the delete icon at (5, 5), the outline, and a vertical divider at x
			// = barHeight to the right of the icon.
			c.drawRoundRect(new RectF(0, 0, task.hostView.getWidth() - 1, barHeight - 1), 5,
					5, background);
			c.drawBitmap(deleteIcon, 5, 5, null);
			c.drawRoundRect(new RectF(0, 0, task.hostView.getWidth() - 1, barHeight - 1), 5,
					5, paint);
			c.drawLine(barHeight, 0, barHeight, barHeight, paint);
		}

		@SuppressLint("NewApi")
		public boolean onTouchEvent(MotionEvent event) {
			try {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x = event.getX();
					y = event.getY();
				}
				// x is the press position, so every event of a gesture that began within size of
				// the left edge counts as a delete touch, MOVE and UP included.
				if (x < size) {

					// Size and position are stored before the fade starts, while the window still
					// shows its on-screen values.
					task.hs.widget_dimensions = new int[] { WidgetView.this.getWidth(),
							WidgetView.this.getHeight() };
					task.hs.widget_co = new int[] { task.hs.paramsWidget.x,
							task.hs.paramsWidget.y };
					task.hs.storeConfig();
					// Later events of the same gesture would otherwise start a new fade each time;
					// a running animator is left alone.
					if (fadeAnimator == null || !fadeAnimator.isRunning()) {
						fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
						fadeAnimator.setInterpolator(new DecelerateInterpolator());
						fadeAnimator.setDuration(500);
						fadeAnimator
								.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									@Override
									public void onAnimationUpdate(
											ValueAnimator animation) {
										// With f the animated fraction, the background alpha falls
										// from the configured value to 0 and resizePaint from 255
										// to 0: at f = 0.5, resizePaint gets (1 - 0.5) * 255 =
										// 127.
										WidgetView.this.paint.setAlpha((int) ((1 - animation
												.getAnimatedFraction()) * app
												.getProperty(9)));
										task.widgetView.setAlpha(1-animation.getAnimatedFraction());
										task.hostView.setAlpha(1-animation.getAnimatedFraction());
										resizePaint.setAlpha((int)((1 - animation.getAnimatedFraction())*255)); 
										setAlpha(1-animation.getAnimatedFraction());
 									}
								}); 
						fadeAnimator
								.addListener(new Animator.AnimatorListener() {

									@Override
									public void onAnimationStart(Animator animation) {

									}

									@Override
									public void onAnimationRepeat(Animator animation) {

									}

									@Override
									public void onAnimationEnd(Animator animation) {
										// Runs once the fade completes; any exception from these
										// steps is dropped.
										try {
											WidgetTask.mAppWidgetHost.stopListening(); 
											task.hs.hasBeenAdded = false;
 											app.wm.removeView(WidgetView.this);
										} catch (Exception e) {
										}
										
									}

									@Override
									public void onAnimationCancel(Animator animation) {

									}
								});
						fadeAnimator.start(); 
					}
				} else {
					// The bar sits at the top-left of WidgetView, so subtracting the press offset
					// keeps the grabbed point under the finger: a press at x = 120 with raw x 400
					// puts the window at 280.
					task.hs.paramsWidget.x = (int) (event.getRawX() - x);
					task.hs.paramsWidget.y = (int) (event.getRawY() - y);
					app.wm.updateViewLayout(task.widgetView, task.hs.paramsWidget);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Consuming every event, the press included, keeps MOVE and UP coming to this view.
			return true;
		}
	}

}
