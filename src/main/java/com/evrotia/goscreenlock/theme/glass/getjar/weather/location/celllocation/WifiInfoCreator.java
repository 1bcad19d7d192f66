/*
 * Rebuilds WifiInfo objects from a Parcel through WifiInfo's Parcel constructor, and makes
 * WifiInfo arrays of a given size.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiInfoCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {
		return new WifiInfo(source);
	}

	public final Object[] newArray(int size) {
		return new WifiInfo[size];
	}
}
