// Stand-in for the wallet SDK's UserCredentialsInternal: the login credential the wallet registers
// with (a cookie pair or an id/key/token set, plus the login ticket ssn).
package com.netease.epay.sdk.base.core;

public class UserCredentialsInternal {
    public enum LoginType {
        COOKIE,
        TOKEN
    }

    public final LoginType loginType;
    public String cookieType;
    public String cookie;
    public String loginId;
    public String loginToken;
    public String loginKey;
    public String ssn;

    public UserCredentialsInternal(LoginType loginType) {
        this.loginType = loginType;
    }

    public UserCredentialsInternal copy() {
        UserCredentialsInternal c = new UserCredentialsInternal(loginType);
        c.cookieType = cookieType;
        c.cookie = cookie;
        c.loginId = loginId;
        c.loginToken = loginToken;
        c.loginKey = loginKey;
        c.ssn = ssn;
        return c;
    }
}
