/*
 * Negative-button listener for the located-city dialog built by ChinaCityMessageHandler; onClick
 * does nothing, so choosing it adds no city.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.util;

import android.content.DialogInterface;

final class DismissGpsDialogListener implements DialogInterface.OnClickListener {

    final ChinaCityMessageHandler handler;
    
    DismissGpsDialogListener(ChinaCityMessageHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }

}
