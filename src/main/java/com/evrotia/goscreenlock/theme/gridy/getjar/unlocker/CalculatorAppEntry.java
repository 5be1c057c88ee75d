/*
 * Lists four package and activity pairs, all flagged as launcher activities. Two packages name the
 * same activity class, so entries are told apart by package.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

/**
 * The known calculator apps.
 */
public final class CalculatorAppEntry extends AppEntry {

	public CalculatorAppEntry() {
		this.entries.add(new AppEntry("com.android.calculator2", "com.android.calculator2.Calculator", true));
		this.entries.add(new AppEntry("com.google.android.calculator", "com.android.calculator2.Calculator", true));
		this.entries.add(new AppEntry("com.sec.android.app.popupcalculator", "com.sec.android.app.popupcalculator.Calculator", true));
		this.entries.add(new AppEntry("com.htc.calculator", "com.htc.calculator.Calculator", true));
	}
}
