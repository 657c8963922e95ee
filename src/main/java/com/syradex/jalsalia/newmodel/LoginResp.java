/*
 * Account id and username of a login answer, carried between components as a Parcel.
 */
package com.syradex.jalsalia.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

/** The account the o2o login answers with. */
public class LoginResp extends BaseResponse implements Parcelable {

	private String id;
	private String username;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only id and username cross the parcel, so code, message and data from BaseResponse come
		// back unset; the two reads in createFromParcel must keep this order.
		dest.writeString(id);
		dest.writeString(username);
	}

	public static final Creator<LoginResp> CREATOR = new Creator<LoginResp>() {
		@Override
		public LoginResp createFromParcel(Parcel in) {
			LoginResp resp = new LoginResp();
			resp.id = in.readString();
			resp.username = in.readString();
			return resp;
		}

		@Override
		public LoginResp[] newArray(int size) {
			return new LoginResp[size];
		}
	};
}
