/*
 * Holds one Wi-Fi network name that can be written to a Parcel and read back. writeToParcel and
 * the Parcel constructor share a single-string layout, and CREATOR rebuilds instances through
 * WifiInfoCreator.
 */
package com.evrotia.goscreenlock.theme.glass.getjar.weather.location.celllocation;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new WifiInfoCreator();

	// 名称
	String ssid;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(ssid);
	}

	public WifiInfo() {
	}

	WifiInfo(Parcel source) {
		ssid = source.readString();
	}
}
