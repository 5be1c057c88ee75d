/*
 * Carries one string across a Parcel.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holding one string, like WifiInfo.
 */
public class CellIDInfo
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new CellIdInfoCreator();
  String payload;

  /**
   * The byte only tells this constructor apart from the public one. The string is read in the same
   * order that writeToParcel writes it.
   */
  CellIDInfo(Parcel parcel, byte ignored)
  {
    this.payload = parcel.readString();
  }

  public CellIDInfo()
  {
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
