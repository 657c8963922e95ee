/*
 * Contact value that sorts by sortKey, ignoring case, and travels between Android components as a
 * Parcel.
 */
package com.syradex.jalsalia.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

/** A phone contact: name, number and the letter it is sorted under. */
public class FriendInfo implements Parcelable, Comparable<FriendInfo> {

	public String sortKey;
	private String display_name;
	private String phoneNumber;

	public String getSortKey() {
		return sortKey;
	}

	public String getDisplay_name() {
		return display_name;
	}

	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public int compareTo(FriendInfo another) {
		// String.valueOf turns a null key into the text null, so such a contact sorts like the
		// word null, between keys starting with m and o.
		return String.valueOf(sortKey).compareToIgnoreCase(String.valueOf(another.sortKey));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here must match the read order in createFromParcel; a change to one
		// needs the same change to the other.
		dest.writeString(sortKey);
		dest.writeString(display_name);
		dest.writeString(phoneNumber);
	}

	public static final Creator<FriendInfo> CREATOR = new Creator<FriendInfo>() {
		@Override
		public FriendInfo createFromParcel(Parcel in) {
			FriendInfo info = new FriendInfo();
			info.sortKey = in.readString();
			info.display_name = in.readString();
			info.phoneNumber = in.readString();
			return info;
		}

		@Override
		public FriendInfo[] newArray(int size) {
			return new FriendInfo[size];
		}
	};
}
