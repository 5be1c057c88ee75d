/*
 * One class in two roles. The three-argument constructor makes a leaf with a package, an activity
 * and a launcher flag. The no-argument form leaves those null and false and gathers leaves in
 * entries, which subclasses fill in their constructors.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's launch activity. A list entry such as CalculatorAppEntry holds the known candidates in
 * entries.
 */
public class AppEntry {
	public final List<AppEntry> entries = new ArrayList<AppEntry>();
	private String packageName;
	private String className;
	private boolean launcher;

	public AppEntry() {
	}

	public AppEntry(final String packageName, final String className, final boolean launcher) {
		this.packageName = packageName;
		this.className = className;
		this.launcher = launcher;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final String getClassName() {
		return this.className;
	}

	public final boolean isLauncher() {
		return this.launcher;
	}
}
