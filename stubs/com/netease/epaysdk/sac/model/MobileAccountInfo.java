// Stand-in for the wallet SDK's MobileAccountInfo: a known phone number, masked for display and
// encrypted for requests.
package com.netease.epaysdk.sac.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileAccountInfo implements Parcelable {
    public String mobileMask;
    public String mobileEncrypt;

    public MobileAccountInfo() {
    }

    protected MobileAccountInfo(Parcel in) {
        mobileMask = in.readString();
        mobileEncrypt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileMask);
        dest.writeString(mobileEncrypt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MobileAccountInfo> CREATOR = new Creator<MobileAccountInfo>() {
        @Override
        public MobileAccountInfo createFromParcel(Parcel in) {
            return new MobileAccountInfo(in);
        }

        @Override
        public MobileAccountInfo[] newArray(int size) {
            return new MobileAccountInfo[size];
        }
    };
}
