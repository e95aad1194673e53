/*
 * Stand-in for the android-wheel library, which no registry serves: only what WheelPreference and
 * WheelPreference2 call. Told of each change of the wheel's current item.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
