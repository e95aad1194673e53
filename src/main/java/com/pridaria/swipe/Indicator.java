/*
 * Shows a small floating overlay window that reports a level as a row of bars or a status as text,
 * under an icon. setType picks the icon, background alpha and window position. setProgress stores
 * the value or text and adds or updates the view in the WindowManager. onDraw paints from that
 * stored state, and destroy fades and shrinks the view before removing it from the window. setType
 * must run before the first draw: a null bitmap makes onDraw throw, and that exception is caught
 * and logged.
 */
package com.pridaria.swipe;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

public class Indicator extends View {

	Bitmap bitmap;
	private String txt = "";
	PaintDrawable paint;
	public WindowManager.LayoutParams params;
	ValueAnimator animator;
	Runnable r;

	Paint bitmapPaint;
	Paint text_paint;

	int type;
	int left, right, space, width;
	int bottom;
	int prev_val = -1;
	float val;

	int up = 0;

	App app;

	boolean showIndicator;

	public Indicator(App context) {
		super(context);
		app = context;

		// Read once here, so this decides whether setProgress touches the window at all; onDraw
		// checks property 4 again on every draw.
		showIndicator = app.getBooleanProperty(4);

		bitmapPaint = new Paint();

		text_paint = new Paint();

		// init Paint
		bitmapPaint.setColor(Color.BLUE);

		// Text size is capped at 40 whatever CommonUtils.getSize returns.
		int size = CommonUtils.getSize(app, 7, 0);
		if (size > 40)
			size = 40;
		text_paint.setTextSize(size);
		text_paint.setColor(Color.WHITE);

		// Not focusable and not touch-modal, so touches outside the popup reach the windows below
		// it; the transparent format lets the rounded corners show through.
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
						| WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				PixelFormat.TRANSPARENT);

		// The corner radius comes from property 12 plus 2, applied to all eight radii, so the four
		// corners are rounded equally.
		int sz = CommonUtils.getSize(app,
				app.getProperty(12) + 2, 0);
		paint = new PaintDrawable();
		paint.setShape(new RoundRectShape(new float[] { sz, sz, sz, sz, sz, sz,
				sz, sz }, null, null));
		paint.getPaint().setAntiAlias(true);

	}

	public void setProgress(int ty, String txt) {
		type = ty;
		// Types 4 and above carry text to display; lower types carry a numeric level string.
		if (type >= 4) {
			this.txt = txt;
			if (showIndicator) {
				try {
					// updateViewLayout throws while the view is not yet attached, so the first
					// call falls into the catch and adds the view instead.
					invalidate();
					app.wm.updateViewLayout(this, params);
				} catch (Exception e) {
					app.wm.addView(this, params);
				}
			}
		} else {
			// The level is scaled to a bar count, so "0.47" gives 4. A redraw happens only when
			// that count differs from the one last drawn. A non-numeric string throws from this
			// line, outside the try.
			int t = (int) (Float.parseFloat(txt) * 10);
			if (t != prev_val) {
				try {
					val = Float.parseFloat(txt);

					invalidate();

					if (showIndicator)
						app.wm.updateViewLayout(this, params);
				} catch (Exception e) {
					// This path runs on first attach, and it is also when the one-time instruction
					// toast appears if Customize.first is set.
					if (showIndicator)
						app.wm.addView(this, params);
					if (Customize.first)
						Toast.makeText(
								getContext(),
								"Swipe upwards to increase brightness and downwards to decrease.\nLift your finger when done.",
								Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Types 1 to 3 share the same volume image; any type not listed keeps the previously decoded
	 * bitmap.
	 */
	void setType(int t) {
		type = t;
		switch (t) {
		case 0:
			bitmap = BitmapFactory.decodeResource(getContext().getResources(),
					R.drawable.brightness);
			break;
		case 1:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.volume);
			break;
		case 2:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.volume);
			break;
		case 3:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.volume);
			break;

		case 4:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.wifi);
			break;
		case 5:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.wifi_h);
			break;
		case 6:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bluetooth);
			break;
		case 7:
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.airplane);
			break;
		case 8:
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.apn);
			break;
		case 9:
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.gps);
			break;
		}

		// The background alpha comes from property 7, while the icon and text are reset to fully
		// opaque.
		paint.getPaint().setAlpha(app.getProperty(7));
		bitmapPaint.setAlpha(255);
		text_paint.setAlpha(255);

		// Property 3 selects top, centre or bottom placement; verticalMargin is a fraction of the
		// screen height.
		if (app.getProperty(3) == 0) {
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			params.verticalMargin = 0.15f;
		} else if (app.getProperty(3) == 1) {
			params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER;
			params.verticalMargin = 0;
		} else {
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			params.verticalMargin = 0.15f;
		}

		// When Customize.first is set, the popup is forced to the top regardless of property 3.
		if (Customize.first) {
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			params.verticalMargin = 0.15f;
		}

		setBackgroundDrawable(paint);

	}

	/**
	 * For example, a property-10 value of 3 gives getSize(app, 50, 0) for the width.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = CommonUtils.getSize(app,
				(app.getProperty(10) + 2) * 10, 0);
		int height = CommonUtils.getSize(app,
				(app.getProperty(11) + 2) * 10, 0);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch starts the fade-out and returns false, so the event is not consumed.
		destroy();
		return false;
	}

	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		try {
			if (!app.getBooleanProperty(4))
				return;

			// The icon is centred horizontally, 5 pixels from the top.
			canvas.drawBitmap(bitmap, canvas.getWidth() / 2 - bitmap.getWidth()
					/ 2, 5, bitmapPaint);

			if (type < 4) {
				// Bar geometry is computed once and cached; later draws reuse it even if the
				// canvas size changes. With a canvas width of 200, each bar is 16 wide with a gap
				// of 1, starting at x=20.
				if (up == 0) {
					up = (int) (canvas.getHeight() * 0.75);
					bottom = (int) (canvas.getHeight() * 0.90);
					width = (int) (canvas.getWidth() * 0.80 / 10);
					space = width / 10;
				}

				left = (int) (canvas.getWidth() * 0.10);
				right = left + width;
				int t = (int) (val * 10);
				// Recording the drawn count lets setProgress skip updates that would not change
				// the bars.
				prev_val = t;

				for (int i = 0; i < t; i++) {
					canvas.drawRoundRect(new RectF(left, up, right, bottom), 2,
							2, text_paint);
					left = right + space;
					right = left + width;
				}
			} else {

				// Text is centred across the view width and shifted down so its bottom meets the
				// view's bottom edge.
				StaticLayout mTextLayout = new StaticLayout(txt,
						new TextPaint(text_paint), getWidth(),
						Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true);
				canvas.save();
				canvas.translate(0, canvas.getHeight() - mTextLayout.getHeight());
				mTextLayout.draw(canvas);
				canvas.restore();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void destroy() {
		final int alpha = app.getProperty(7);

		// A new fade starts only when none is running, so repeated touches do not stack
		// animations.
		if (animator == null || !animator.isRunning()) {
			animator = ValueAnimator.ofFloat(0.0f, alpha / 255.0f);
			animator.setInterpolator(new DecelerateInterpolator());
			animator.setDuration(500);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Alpha drops from the configured level by the animated fraction, and scale
					// shrinks from 1 to 0.
					setAlpha(alpha / 255.0f - animation.getAnimatedFraction());
					setScaleX(1 - animation.getAnimatedFraction());
					setScaleY(1 - animation.getAnimatedFraction());
				}
			});

			animator.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator a) {}

				@Override
				public void onAnimationRepeat(Animator a) {}

				@Override
				public void onAnimationEnd(Animator a) {
					try {
						// Scale and alpha are restored after removal, so the next addView shows
						// the popup at full size. The same reset runs if removeView throws.
						app.wm.removeView(Indicator.this);
						setScaleX(1.0f);
						setScaleY(1.0f);
						setAlpha(alpha / 255.0f);
					} catch (Exception e) {
						setScaleX(1.0f);
						setScaleY(1.0f);
						setAlpha(alpha / 255.0f);
					}
				}

				@Override
				public void onAnimationCancel(Animator a) {}

			});
			animator.start();
		}

	}

}
