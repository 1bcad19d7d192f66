package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		// The byte argument only picks the package-visible constructor that reads from the Parcel.
		return new WifiInfo(source, (byte) 0);
	}

	public final Object[] newArray(int size) {
		return new WifiInfo[size];
	}
}
