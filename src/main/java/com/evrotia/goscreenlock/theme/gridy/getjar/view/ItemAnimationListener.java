/*
 * Gives every notification row animation the same end action: a redraw of the list.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.view.animation.Animation;

/**
 * Base of a notification row's animation listeners: when a move of the row ends, the list is
 * redrawn so the tinted parts of the row show in their final place.
 */
class ItemAnimationListener implements Animation.AnimationListener {
	final NotificationListView list;

	ItemAnimationListener(NotificationItemView item, NotificationListView list) {
		this.list = list;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Start and repeat are final and do nothing, so the subclasses differ only in type. This
	 * invalidate when an animation ends is their one effect.
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		list.invalidate();
	}
}
