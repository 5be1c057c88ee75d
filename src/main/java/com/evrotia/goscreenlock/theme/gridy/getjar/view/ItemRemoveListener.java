package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.view.View;

import java.util.Set;

/**
 * Removes its item from both per-package maps and from the list, then redraws the items that
 * remain.
 */
final class ItemRemoveListener implements View.OnClickListener {
	final NotificationItemView owner;

	ItemRemoveListener(NotificationItemView notificationItemView) {
		owner = notificationItemView;
	}

	@Override
	public final void onClick(View v) {
		// With a null key nothing is removed, but the remaining items are still redrawn below.
		if (owner.key != null) {
			owner.owner.beansByPkg.remove(owner.key);
			owner.owner.viewsByPkg.remove(owner.key);
			owner.owner.listLayout.removeView(owner);
			// Removing the last item swaps the empty list for the empty-state text.
			if (owner.owner.listLayout.getChildCount() == 0) {
				owner.owner.listLayout.setVisibility(View.GONE);
				owner.owner.emptyText.setVisibility(View.VISIBLE);
			}
		}
		Set<String> keys = owner.owner.viewsByPkg.keySet();
		for (String key : keys) {
			NotificationItemView view = (NotificationItemView) owner.owner.viewsByPkg.get(key);
			view.invalidate();
		}
	}
}
