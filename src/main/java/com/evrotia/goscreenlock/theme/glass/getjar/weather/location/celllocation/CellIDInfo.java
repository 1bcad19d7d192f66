/*
 * Carries one cell's identity across a Parcel; the write and read orders must match field for
 * field.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One radio cell: its id, area code and the network's country and operator codes.
 */
public class CellIDInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CellIDInfoCreator();

	int cellId;
	int locationAreaCode;
	String mobileCountryCode;
	String mobileNetworkCode;

	/**
	 * Reads in writeToParcel's order, two ints and then two strings; reordering either side mixes
	 * up the fields.
	 */
	CellIDInfo(Parcel source) {
		cellId = source.readInt();
		locationAreaCode = source.readInt();
		mobileCountryCode = source.readString();
		mobileNetworkCode = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(cellId);
		out.writeInt(locationAreaCode);
		out.writeString(mobileCountryCode);
		out.writeString(mobileNetworkCode);
	}
}
