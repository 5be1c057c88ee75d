package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * CubeLayout calls setColorRates and then onThemeChanged on every element whenever the theme is
 * refreshed.
 */
public interface CubeElement {
	/**
	 * Updates the face colors from the given values.
	 *
	 * @param colorRates a float-array with the values the colors are computed from
	 */
	public void setColorRates(float[] colorRates);

	/** Callback which fires when the theme has been changed. */
	public void onThemeChanged();
}
