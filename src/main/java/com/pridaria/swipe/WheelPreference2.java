/*
 * Integer preference edited with a wheel showing 2 through 10 in the preference row. The stored
 * number is the wheel's item position, not the shown label: setCurrentItem receives val and
 * onChanged's newValue becomes val, so position 0 shows 2 and position 8 shows 10. The value comes
 * from storage or the XML default and is persisted on every wheel change. It goes into instance
 * state only when the preference is not persistent.
 */
package com.pridaria.swipe;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class WheelPreference2 extends Preference {

	private int val;

	public WheelPreference2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.wheel);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		WheelView wheelView = (WheelView) view.findViewById(R.id.trans);
		// A rebound or recycled row's wheel still holds the listeners of its last bind, which may
		// be another preference's: they go before this one's are added.
		Object[] bound = (Object[]) wheelView.getTag();
		if (bound != null) {
			wheelView.removeChangingListener((OnWheelChangedListener) bound[0]);
			wheelView.removeScrollingListener((OnWheelScrollListener) bound[1]);
		}
		// Nine items, 2 to 10; the new listeners are attached only after setCurrentItem, so this
		// initial positioning does not reach them.
		wheelView.setViewAdapter(new NumericWheelAdapter(view.getContext(), 2,
				10));
		wheelView.setCurrentItem(val);

		
		OnWheelChangedListener changeListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Persisted on every step, so storage follows the wheel even in the middle of a
				// scroll.
				val = newValue;
				persistInt(val);
			}
		};

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				// do nothing
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// One row refresh when the wheel comes to rest.
				notifyChanged();
			}
		};

		wheelView.addScrollingListener(scrollListener);
		wheelView.addChangingListener(changeListener);
		// Change listener first, then scroll listener, the order the casts at the top of this
		// method expect.
		wheelView.setTag(new Object[] { changeListener, scrollListener });
}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// 60 is used when the XML attribute gives no integer.
		return a.getInteger(index, 60);
	}

	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		if (restoreValue) {
			// val is still 0 here unless set earlier, so position 0, shown as 2, is the fallback
			// when nothing is stored.
			val = this.getPersistedInt(val);
		} else {
			val = (Integer) defaultValue;
			persistInt(val);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		if (isPersistent()) {
			// No need to save instance state since it's persistent
			return superState;
		}

		final SavedState myState = new SavedState(superState);
		myState.val = val;
		return myState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only a SavedState from this class carries val; any other state is passed to the
		// superclass unchanged.
		if (!state.getClass().equals(SavedState.class)) {
			// Didn't save state for us in onSaveInstanceState
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		val = myState.val;
		// Notifies so that the row is bound again and the wheel shows the restored position.
		notifyChanged();
	}

	private static class SavedState extends BaseSavedState {
		int val;

		public SavedState(Parcel source) {
			super(source);
			// Read after the superclass fields, in the order writeToParcel writes them.
			val = source.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(val);
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}
	}
}
