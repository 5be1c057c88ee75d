/*
 * Queries the package manager once, in the constructor, and adds one radio row per distinct
 * package. The packages list and the row ids stay aligned: row id n stands for packages entry n -
 * 1. The other methods read that list to choose between going home, launching the only app, or
 * asking the user.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.CubeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The music chooser's list: one row for each installed music app, found by CATEGORY_APP_MUSIC.
 */
public final class MusicAppList extends RadioGroup {
	private final List<String> packages = new ArrayList<String>();

	public MusicAppList(final Context context) {
		super(context);

		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MUSIC);
		final PackageManager pm = context.getPackageManager();

		for (final ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
			final String pkg = info.activityInfo.packageName;

			// Several music activities in one package give a single row, for the first one the
			// query returns.
			if (!this.packages.contains(pkg)) {
				final RadioButton row = new RadioButton(context);
				// Ids start at 1 because a group with nothing checked reports -1; the third
				// package gets id 3 and maps back to index 2.
				row.setId(this.packages.size() + 1);
				row.setText(info.loadLabel(pm));
				row.setTextColor(Color.WHITE);
				// 40 px scaled by CubeConfig.scaleX, truncated to whole pixels.
				row.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (40.0f * CubeConfig.scaleX));
				this.addView(row);
				this.packages.add(pkg);
			}
		}
	}

	/** The checked row's package, or null when none is checked. */
	public final String getSelectedPackage() {
		final int id = this.getCheckedRadioButtonId();
		return (id > 0) ? this.packages.get(id - 1) : null;
	}

	/** No music app is installed: the unlock goes home. */
	public final boolean isHomeTarget() {
		return this.packages.isEmpty();
	}

	/** Exactly one music app: it is launched without asking. */
	public final boolean hasLaunchTarget() {
		return this.packages.size() == 1;
	}

	public final String getLaunchTarget() {
		// Valid only when the list is non-empty; an empty list throws IndexOutOfBoundsException
		// here.
		return this.packages.get(0);
	}
}
