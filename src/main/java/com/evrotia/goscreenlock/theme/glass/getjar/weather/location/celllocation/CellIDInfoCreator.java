package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIDInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		// The byte argument only picks the constructor overload used for unparceling.
		return new CellIDInfo(source, (byte) 0);
	}

	public final Object[] newArray(int size) {
		// Arrays are typed as CellIDInfo so Parcel can fill them with created instances.
		return new CellIDInfo[size];
	}
}
