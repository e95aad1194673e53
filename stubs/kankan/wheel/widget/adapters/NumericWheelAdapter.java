/*
 * Stand-in for the android-wheel library, which no registry serves: only what WheelPreference and
 * WheelPreference2 call. The numbers from min to max, one item each.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {
	private final int min;
	private final int max;

	public NumericWheelAdapter(Context context, int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItemText(int index) {
		return String.valueOf(min + index);
	}
}
