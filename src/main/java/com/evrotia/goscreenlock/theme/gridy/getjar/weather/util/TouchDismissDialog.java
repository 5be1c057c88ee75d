/*
 * A Dialog using R.style.dialog that cancels itself on touches its views do not consume, until it
 * has been stopped once.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

public final class TouchDismissDialog extends Dialog {
	/**
	 * Set by onStop and never cleared, so touches no longer cancel the dialog after that.
	 */
	private boolean stopped = false;

	protected TouchDismissDialog(Context context) {
		super(context, R.style.dialog);
	}

    public final boolean onTouchEvent(MotionEvent event) {
        if (!stopped) {
            cancel();
        }
        return super.onTouchEvent(event);
    }

	public final void onStop() {
		stopped = true;
		super.onStop();
	}
}
