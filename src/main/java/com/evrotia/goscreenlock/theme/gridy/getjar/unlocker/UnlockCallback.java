/*
 * Callback type with a single method, onDismiss, for reacting to a dismissal.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

public interface UnlockCallback {
	public abstract void onDismiss();
}
