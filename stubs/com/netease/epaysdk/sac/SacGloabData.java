// Stand-in for the wallet SDK's switch-account globals: the main account and its credential, and
// the request code of the last web page opened from a login error.
package com.netease.epaysdk.sac;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;

public class SacGloabData {
    public static String mainAccountId;
    public static UserCredentialsInternal mainCredential;
    public static int goWebViewReuestCode = -1;
}
