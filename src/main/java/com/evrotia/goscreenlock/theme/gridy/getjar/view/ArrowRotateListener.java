/*
 * Redraws the notification list when a row's rotate animation ends, through the inherited end
 * handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * The mark turned to the open position.
 */
final class ArrowRotateListener extends ItemAnimationListener {

	ArrowRotateListener(NotificationItemView item, NotificationListView list) {
		super(item, list);
	}
}
