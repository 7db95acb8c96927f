// Stand-in for the wallet SDK's PayAccount: a wallet account that can be bound.
package com.netease.epaysdk.sac.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayAccount implements Parcelable {
    public String accountId;
    public String displayAccountId;
    public String mobileEncrypt;

    public PayAccount() {
    }

    protected PayAccount(Parcel in) {
        accountId = in.readString();
        displayAccountId = in.readString();
        mobileEncrypt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(displayAccountId);
        dest.writeString(mobileEncrypt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayAccount> CREATOR = new Creator<PayAccount>() {
        @Override
        public PayAccount createFromParcel(Parcel in) {
            return new PayAccount(in);
        }

        @Override
        public PayAccount[] newArray(int size) {
            return new PayAccount[size];
        }
    };
}
