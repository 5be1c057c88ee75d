/*
 * A small activity whose whole content is one install button. show starts it from any activity,
 * and onCreate builds the button and sets the title. A click opens the market page for the locker
 * host and then finishes, so the prompt is gone once the market opens.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evrotia.goscreenlock.theme.gridy.getjar.util.AppUtils;

/**
 * Offers to install the locker host from the market. A dialog-themed activity, so that it stays
 * when the guide that shows it finishes.
 */
public class GOScreenLockInstallDialog extends Activity implements View.OnClickListener {

	/** The locker host: it sends and takes the com.evrotia.goscreenlock.* broadcasts. */
	static final String LOCKER_MARKET_URI = "market://details?id=com.evrotia.goscreenlock";

	public static void show(Activity activity) {
		activity.startActivity(new Intent(activity, GOScreenLockInstallDialog.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.install_locker_title);
		Button install = new Button(this);
		install.setText(R.string.install_locker);
		install.setOnClickListener(this);
		setContentView(install);
	}

	public void onClick(View view) {
		AppUtils.openInMarket(this, LOCKER_MARKET_URI);
		finish();
	}
}
