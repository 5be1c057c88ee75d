/*
 * Redraws the notification list when a row's fade-in animation ends, through the inherited end
 * handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * The delete and open buttons faded in.
 */
final class FadeInListener extends ItemAnimationListener {

	FadeInListener(NotificationItemView item, NotificationListView list) {
		super(item, list);
	}
}
