package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds WifiInfo objects from a Parcel.
 */
final class WifiInfoCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new WifiInfo(paramParcel, (byte)0);
  }

  public final Object[] newArray(int paramInt)
  {
    return new WifiInfo[paramInt];
  }
}
