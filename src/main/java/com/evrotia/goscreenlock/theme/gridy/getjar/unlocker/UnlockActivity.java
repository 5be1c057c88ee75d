/*
 * Fills the whole screen with one lock button, wired to the Action named in the launching intent.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.unlocker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.gridy.getjar.R;

/**
 * A lock button: it locks through the host, then runs the Action named by the extra "action"
 * (HOME when none is given).
 */
public final class UnlockActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String name = this.getIntent().getStringExtra("action");
		final Button button = new Button(this);
		button.setText("Lock");
		button.setBackgroundResource(R.drawable.chiceapp_folder_button_selector);
		// Action.valueOf throws IllegalArgumentException for a name that matches no constant, so
		// the extra must be an exact constant name.
		button.setOnClickListener(new UnlockClickListener(this, (name != null) ? Action.valueOf(name) : Action.HOME));
		this.setContentView(button);
	}
}
