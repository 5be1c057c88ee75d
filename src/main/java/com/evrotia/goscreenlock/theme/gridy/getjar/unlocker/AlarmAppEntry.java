/*
 * Fills the inherited entries list with four package and activity pairs. The first three are
 * flagged as launcher activities and the last is not, and the instance's own fields stay unset.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

/**
 * The known clock apps, opened at their alarms.
 */
public final class AlarmAppEntry extends AppEntry {

	public AlarmAppEntry() {
		this.entries.add(new AppEntry("com.android.deskclock", "com.android.deskclock.DeskClock", true));
		this.entries.add(new AppEntry("com.google.android.deskclock", "com.android.deskclock.DeskClock", true));
		this.entries.add(new AppEntry("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage", true));
		this.entries.add(new AppEntry("com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl", false));
	}
}
