package com.evrotia.goscreenlock.theme.gridy.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds CellIDInfo objects from a Parcel through their byte-tagged constructor.
 */
final class CellIdInfoCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    // The (byte)0 only selects the constructor overload.
    return new CellIDInfo(paramParcel, (byte)0);
  }

  public final Object[] newArray(int paramInt)
  {
    return new CellIDInfo[paramInt];
  }
}
