/*
 * A click handler that removes one notification item from its owner's two package-keyed maps and
 * from the list layout, and shows the empty text in place of the list once no rows remain.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.view.View;

import java.util.Set;

final class ItemRemoveListener implements View.OnClickListener {
	final NotificationItemView item;

	ItemRemoveListener(NotificationItemView item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (item.key != null) {
			item.owner.beansByPkg.remove(item.key);
			item.owner.viewsByPkg.remove(item.key);
			item.owner.listLayout.removeView(item);
			if (item.owner.listLayout.getChildCount() == 0) {
				item.owner.listLayout.setVisibility(View.GONE);
				item.owner.emptyText.setVisibility(View.VISIBLE);
			}
		}
		// This redraw of every remaining item runs even when the key is null and nothing was
		// removed.
		Set<String> keys = item.owner.viewsByPkg.keySet();
		for (String key : keys) {
			NotificationItemView view = (NotificationItemView) item.owner.viewsByPkg.get(key);
			view.invalidate();
		}
	}
}
