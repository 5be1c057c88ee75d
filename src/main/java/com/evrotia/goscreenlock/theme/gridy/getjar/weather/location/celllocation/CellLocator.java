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

/**
 * Cell-based location source. It reports one result through the LocationCallback, then detaches
 * itself from the provider.
 */
public final class CellLocator extends BaseLocationProvider
  implements LocationListener
{
  private LocationCallback callback;
  private boolean cancelled = false;
  private CellLocationProvider provider;

  public CellLocator(Context paramContext, CityLocator paramCityLocator)
  {
    super(paramContext, paramCityLocator);
  }

  @Override
  public final void cancel()
  {
    this.cancelled = true;
  }

  /**
   * Returns false only when there is no connected network; that case reports failure code 7. When
   * cell location is not allowed, code 5 is reported but true is still returned.
   */
  @Override
  public final boolean startLocation(int paramInt, LocationCallback paramLocationCallback)
  {
    this.callback = paramLocationCallback;
    this.cancelled = false;
    Context localContext = this.context;
    ConnectivityManager localConnectivityManager;
    NetworkInfo localNetworkInfo;
    int i;
    // a connected active network is required before asking for a cell location
    if ((localContext != null) && ((localConnectivityManager = (ConnectivityManager)localContext.getSystemService("connectivity")) != null)
        && ((localNetworkInfo = localConnectivityManager.getActiveNetworkInfo()) != null) && (localNetworkInfo.isConnected()))
      i = 1;
    else
      i = 0;
    boolean bool;
    if (i == 0)
    {
      this.locator.onLocateFinished();
      this.callback.onLocateRetry(7);
      bool = false;
    }
    else
    {
      if (paramInt == 3)
      {
        LocationCallback localLocationCallback = this.callback;
      }
      else if (paramInt == 2)
      {
        LocationCallback localLocationCallback = this.callback;
      }
      if (LocationSettings.canUseCellLocation(this.context))
      {
        // The provider is created once and reused on later calls. Each call adds this listener
        // again and enables it.
        if (this.provider == null)
          this.provider = new CellLocationProvider(this.context);
        this.provider.addLocationListener(this);
        this.provider.enableLocation();
        bool = true;
      }
      else
      {
        this.callback.onLocateRetry(5);
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Code 5 means a null location. After cancel(), no callback is made, but the listener is still
   * removed and the provider disabled.
   */
  public final void onLocationChanged(Location paramLocation)
  {
    if (!this.cancelled)
    {
      this.locator.onLocateFinished();
      if (paramLocation != null)
        this.callback.onLocation(paramLocation);
      else
        this.callback.onLocateRetry(5);
    }
    this.provider.clearLocationListener();
    this.provider.disableLocation();
  }

  public final void onProviderDisabled(String paramString)
  {
  }

  public final void onProviderEnabled(String paramString)
  {
  }

  public final void onStatusChanged(String paramString, int paramInt, Bundle paramBundle)
  {
  }
}
