/*
 * Hands the pattern and date straight to android.text.format.DateFormat.format, so the pattern
 * letters follow that class's rules and the default locale.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats a date with a DateFormat pattern such as "kk:mm" or "EE".
 */
public final class DateFormatter {

	public static CharSequence format(String pattern, Date date, Context context) {
		return DateFormat.format(pattern, date);
	}
}
