/*
 * Adapts NumberPicker to a list of texts: values run from 0 to the last list index and the wheel
 * shows the adapter's texts instead of numbers.
 */
package com.teltenex.zhichun.ui.common.wheel;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.NumberPicker;

/** A wheel of texts to pick one from. */
public class WheelPicker extends NumberPicker {

	private WheelAdapter adapter;

	public WheelPicker(Context context) {
		super(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clearing first keeps an older, shorter text array from being paired with the new range.
		setDisplayedValues(null);
		setMinValue(0);
		// An empty list gives a range of 0 to 0 with no texts, so the wheel shows 0 and
		// getCurrentItemValue returns null.
		setMaxValue(Math.max(adapter.items.size() - 1, 0));
		if (!adapter.items.isEmpty()) {
			setDisplayedValues(adapter.items.toArray(new String[0]));
		}
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public String getCurrentItemValue() {
		// Looks up the text at the wheel's value, which is also its list index.
		return adapter == null || adapter.items.isEmpty() ? null : adapter.items.get(getValue());
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	/** The wheel's own scrolling stands in for the given motion. */
	public void setInterpolator(Interpolator interpolator) {
	}
}
