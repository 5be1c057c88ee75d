/*
 * Receives the zero-based index of the row that was tapped on a wheel.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view.wheel;

/**
 * Told the index of the item picked on a WheelView.
 */
public interface WheelItemListener {
	void onItemSelected(int index);
}
