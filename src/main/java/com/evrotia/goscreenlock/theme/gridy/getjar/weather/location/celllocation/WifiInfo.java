/*
 * Parcelable holder for one string. It is written and read as a single parcel string, and
 * WifiInfoCreator rebuilds it through the package-private constructor, whose byte argument only
 * picks that overload.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new WifiInfoCreator();
  String payload;

  WifiInfo(Parcel parcel, byte ignored)
  {
    this(parcel);
  }

  public WifiInfo()
  {
  }

  private WifiInfo(Parcel parcel)
  {
    this.payload = parcel.readString();
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.payload);
  }
}
