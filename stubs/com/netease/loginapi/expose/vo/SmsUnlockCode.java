// Stand-in for the URS login SDK's SmsUnlockCode (not served by any registry): the text a player
// sends by SMS (unlock code) and the number to send it to.
package com.netease.loginapi.expose.vo;

public class SmsUnlockCode {
    private final String unlockCode;
    private final String number;

    public SmsUnlockCode(String unlockCode, String number) {
        this.unlockCode = unlockCode;
        this.number = number;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getNumber() {
        return number;
    }
}
