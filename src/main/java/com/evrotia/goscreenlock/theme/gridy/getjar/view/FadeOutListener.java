/*
 * Redraws the notification list when a row's fade-out animation ends, through the inherited end
 * handler.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

/**
 * The delete and open buttons faded out.
 */
final class FadeOutListener extends ItemAnimationListener {

	FadeOutListener(NotificationItemView item, NotificationListView list) {
		super(item, list);
	}
}
