/*
 * Parcelable creator that rebuilds WifiInfo objects from a parcel and allocates typed WifiInfo
 * arrays for the Android parcel system.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new WifiInfo(parcel, (byte)0);
  }

  public final Object[] newArray(int size)
  {
    return new WifiInfo[size];
  }
}
