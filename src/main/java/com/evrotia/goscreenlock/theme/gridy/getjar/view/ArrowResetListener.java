/*
 * Redraws the notification list when a row's reset animation ends, through the inherited end
 * handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * The mark turned back.
 */
final class ArrowResetListener extends ItemAnimationListener {

	ArrowResetListener(NotificationItemView item, NotificationListView list) {
		super(item, list);
	}
}
