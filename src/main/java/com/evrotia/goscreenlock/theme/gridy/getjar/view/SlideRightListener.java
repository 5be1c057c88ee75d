/*
 * Redraws the notification list when a row's slide-right animation ends, through the inherited end
 * handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * The content slid right, opening the row.
 */
final class SlideRightListener extends ItemAnimationListener {

	SlideRightListener(NotificationItemView item, NotificationListView list) {
		super(item, list);
	}
}
