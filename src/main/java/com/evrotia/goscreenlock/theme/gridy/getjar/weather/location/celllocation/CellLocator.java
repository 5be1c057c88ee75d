/*
 * Gets a one-shot cell-based location on behalf of a CityLocator and reports it through a
 * LocationCallback. startLocation checks for a connected active network first. If the settings
 * allow cell location, it registers this object with a CellLocationProvider and enables it.
 * onLocationChanged then delivers the fix or a retry code, and afterwards detaches and disables
 * the provider. The callback and the cancelled flag are shared between these two calls, so
 * startLocation must run before a location arrives.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.BaseLocationProvider;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.CityLocator;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.LocationCallback;
import com.evrotia.goscreenlock.theme.gridy.getjar.weather.setting.LocationSettings;
import com.mapbar.android.location.CellLocationProvider;

public final class CellLocator extends BaseLocationProvider
  implements LocationListener
{
  private LocationCallback callback;
  /**
   * Set by cancel and cleared again by each startLocation. It only stops results from being
   * reported; the provider is still shut down when a location arrives.
   */
  private boolean cancelled = false;
  /**
   * Created on first use and kept for later calls.
   */
  private CellLocationProvider provider;

  public CellLocator(Context context, CityLocator locator)
  {
    super(context, locator);
  }

  @Override
  public final void cancel()
  {
    this.cancelled = true;
  }

  @Override
  public final boolean startLocation(int level, LocationCallback callback)
  {
    // Stored before the network check because the failure path also reports through the callback.
    this.callback = callback;
    this.cancelled = false;
    Context context = this.context;
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    int connected;
    // a connected active network is required before asking for a cell location
    if ((context != null) && ((connectivityManager = (ConnectivityManager)context.getSystemService("connectivity")) != null)
        && ((networkInfo = connectivityManager.getActiveNetworkInfo()) != null) && (networkInfo.isConnected()))
      connected = 1;
    else
      connected = 0;
    boolean started;
    // With no connected network, the locator is told locating has finished, retry code 7 is
    // reported, and false is returned.
    if (connected == 0)
    {
      this.locator.onLocateFinished();
      this.callback.onLocateRetry(7);
      started = false;
    }
    else
    {
      if (level == 3)
      {
        LocationCallback localLocationCallback = this.callback;
      }
      else if (level == 2)
      {
        LocationCallback localLocationCallback = this.callback;
      }
      if (LocationSettings.canUseCellLocation(this.context))
      {
        if (this.provider == null)
          this.provider = new CellLocationProvider(this.context);
        // Registering before enableLocation means the first update already reaches
        // onLocationChanged.
        this.provider.addLocationListener(this);
        this.provider.enableLocation();
        started = true;
      }
      else
      {
        // When settings forbid cell location, retry code 5 is reported, yet the method still
        // returns true.
        this.callback.onLocateRetry(5);
        started = true;
      }
    }
    return started;
  }

  public final void onLocationChanged(Location location)
  {
    // After cancel, nothing is reported, not even onLocateFinished, but the provider is still shut
    // down below.
    if (!this.cancelled)
    {
      this.locator.onLocateFinished();
      if (location != null)
        this.callback.onLocation(location);
      else
        this.callback.onLocateRetry(5);
    }
    // Each delivered location ends the session, so the next startLocation has to add the listener
    // and enable the provider again.
    this.provider.clearLocationListener();
    this.provider.disableLocation();
  }

  public final void onProviderDisabled(String providerName)
  {
  }

  public final void onProviderEnabled(String providerName)
  {
  }

  public final void onStatusChanged(String providerName, int status, Bundle extras)
  {
  }
}
