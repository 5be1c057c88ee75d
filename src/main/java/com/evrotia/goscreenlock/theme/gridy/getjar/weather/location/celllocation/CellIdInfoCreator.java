/*
 * Parcelable creator that rebuilds CellIDInfo objects from a parcel and allocates typed CellIDInfo
 * arrays for the Android parcel system.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIdInfoCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    return new CellIDInfo(parcel, (byte)0);
  }

  public final Object[] newArray(int size)
  {
    return new CellIDInfo[size];
  }
}
