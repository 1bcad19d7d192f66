/*
 * Rebuilds CellIDInfo objects from a Parcel through CellIDInfo's Parcel constructor, and makes
 * CellIDInfo arrays of a given size.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class CellIDInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new CellIDInfo(source);
	}

	public final Object[] newArray(int size) {
		return new CellIDInfo[size];
	}
}
