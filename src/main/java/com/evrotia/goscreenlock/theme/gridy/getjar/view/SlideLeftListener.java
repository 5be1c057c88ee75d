/*
 * Redraws the notification list when a row's slide-left animation ends, through the inherited end
 * handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * The content slid back left, closing the row.
 */
final class SlideLeftListener extends ItemAnimationListener {

	SlideLeftListener(NotificationItemView item, NotificationListView list) {
		super(item, list);
	}
}
