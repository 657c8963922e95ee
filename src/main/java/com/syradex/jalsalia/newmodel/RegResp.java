/*
 * Registration answer that parcels its account as a nested LoginResp.
 */
package com.syradex.jalsalia.newmodel;

import android.os.Parcel;
import android.os.Parcelable;

/** The o2o registration answer: the new account under passport. */
public class RegResp extends BaseResponse implements Parcelable {

	private LoginResp passport;

	public LoginResp getPassport() {
		return passport;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeParcelable lets a null passport survive, and createFromParcel reads it back through
		// LoginResp's class loader; only the passport crosses, not BaseResponse's fields.
		dest.writeParcelable(passport, flags);
	}

	public static final Creator<RegResp> CREATOR = new Creator<RegResp>() {
		@Override
		public RegResp createFromParcel(Parcel in) {
			RegResp resp = new RegResp();
			resp.passport = in.readParcelable(LoginResp.class.getClassLoader());
			return resp;
		}

		@Override
		public RegResp[] newArray(int size) {
			return new RegResp[size];
		}
	};
}
