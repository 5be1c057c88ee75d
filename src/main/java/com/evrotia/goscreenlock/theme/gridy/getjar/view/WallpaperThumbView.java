/*
 * A thumbnail that remembers its slot index; a tap stores that index through ThemeSetProvider and
 * has the owning picker redraw every thumbnail.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.gridy.getjar.unlocker.ThemeSetProvider;

final class WallpaperThumbView extends ImageView implements View.OnClickListener {
	final WallpaperPickerView owner;
	int index = 0;

	public WallpaperThumbView(WallpaperPickerView wallpaperPickerView, Context context, int index) {
		super(context);
		owner = wallpaperPickerView;
		this.index = index;
		setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Saving first matters, because applySelection reads the stored index back to decide which
		// thumbnail to highlight.
		ThemeSetProvider.setWallpaperIndex(getContext(), index);
		owner.applySelection();
	}
}
