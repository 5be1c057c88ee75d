/*
 * Mutable holder for one action's type, action string, package, class, update time and pending
 * intent.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.util;

import android.app.PendingIntent;

public final class ActionInfo {

	public int type;
	public String action;
	public String packageName;
	public String className;
	public long lastUpdated = -1;

	public PendingIntent pendingIntent;

}
