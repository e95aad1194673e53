/*
 * Stand-in for the android-wheel library, which no registry serves: only what WheelPreference and
 * WheelPreference2 call. Told when the wheel starts and stops scrolling.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
