/*
 * Holds the numeric business-type codes and the EpayBiz descriptors built from them. Each BIZ_
 * field pairs one code with two strings, and the last string is a key that differs for every
 * descriptor in the class. Codes fall into three bands: 1 to 3, 802 and 803, and the 900s.
 */
package com.netease.epay.sdk.model;

import com.netease.epay.sdk.base.model.EpayBiz;

public class BizType {

    /**
     * The first band holds the order, deposit and withdraw flows, whose descriptors use the
     * strings order, charge and withdraw.
     */
    public static final int Epay = 1;
    public static final int DEPOSIT = 2;
    public static final int WITHDRAW = 3;

    /**
     * The 800 band holds the two card-adding flows; ADD_CARD_PAY reuses the order string of
     * BIZ_Epay, while ADD_CARD uses quickPaySign.
     */
    public static final int ADD_CARD_PAY = 802;
    public static final int ADD_CARD = 803;

    /**
     * The 900 band covers password, fingerprint, identity, verification and payment-variant
     * operations; its codes are not contiguous, so values such as 904 and 914 to 916 are not
     * assigned here.
     */
    public static final int MODIFY_PWD = 901;
    public static final int SET_PWD = 902;
    public static final int FORGET_PWD = 903;
    public static final int CLOSE_GENERAL = 905;
    public static final int OPEN_FINGERPRINT = 906;
    public static final int CLOSE_FINGERPRINT = 907;
    public static final int QUERY_FINGERPRINT = 908;
    public static final int UPGRADE_IDENTITY = 909;
    public static final int IDENTIFY = 910;
    public static final int VERIFY_SHORT_PWD = 911;
    public static final int VERIFY_FACE = 912;
    public static final int RSA_CERTIFICATE = 913;
    public static final int VERIFY_LONG_PWD = 917;
    public static final int VERIFY_SMS = 918;
    public static final int VERIFY_FINGER = 919;

    public static final int PRE_PAY = 933;

    public static final int CONID = 940;
    public static final int AUTO_PAY = 941;
    public static final int MODIFY_PHONE = 950;
    public static final int OPEN_H5 = 951;
    public static final int UNIVERSALPAY = 952;
    public static final int ABROADPAY = 953;
    /**
     * POPO_WALLET and H5ONLINEBANK have no BIZ_ descriptor in this class, and H5ONLINEBANK's value
     * 932 sits below PRE_PAY even though it is declared here.
     */
    public static final int POPO_WALLET = 954;
    public static final int H5ONLINEBANK = 932;
    public static final int REALNAME_POPO = 960;
    public static final int DCEP_PAY = 961;
    public static final int OPEN_PASSWD_FREE_PAY = 962;
    public static final int PASSWD_FREE_PAY = 963;
    public static final int SET_PASSWD_FREE_PAY_SEQUENCE = 964;
    public static final int OPEN_AUTO_RENEWAL = 965;
    public static final int SET_AUTO_RENEWAL_PAY_SEQUENCE = 966;

    public static final EpayBiz BIZ_Epay = new EpayBiz(Epay, "order", "epay");

    /**
     * BIZ_WALLET carries -1, which matches none of the int codes above, together with a null
     * second argument.
     */
    public static final EpayBiz BIZ_WALLET = new EpayBiz(-1, null, "wallet");

    public static final EpayBiz BIZ_DEPOSIT = new EpayBiz(DEPOSIT, "charge", "deposit");

    public static final EpayBiz BIZ_WITHDRAW = new EpayBiz(WITHDRAW, "withdraw", "withdraw");

    public static final EpayBiz BIZ_ADD_CARD_PAY = new EpayBiz(ADD_CARD_PAY, "order", "add_card_pay");

    public static final EpayBiz BIZ_ADD_CARD = new EpayBiz(ADD_CARD, "quickPaySign", "add_card");

    /**
     * The three password descriptors share the modifyPwd string and differ only in their code and
     * key.
     */
    public static final EpayBiz BIZ_MODIFY_PWD = new EpayBiz(MODIFY_PWD, "modifyPwd", "modify_pwd");

    public static final EpayBiz BIZ_SET_PWD = new EpayBiz(SET_PWD, "modifyPwd", "set_pwd");

    public static final EpayBiz BIZ_FORGET_PWD = new EpayBiz(FORGET_PWD, "modifyPwd", "forget_pwd");

    /**
     * From here on, most descriptors pass null as the second argument; only those built with
     * order, upgrade, login or auto_pay carry one.
     */
    public static final EpayBiz BIZ_CLOSE_GENERAL = new EpayBiz(CLOSE_GENERAL, null, "close_general");

    public static final EpayBiz BIZ_OPEN_FINGERPRINT = new EpayBiz(OPEN_FINGERPRINT, null, "open_fingerprint");

    public static final EpayBiz BIZ_CLOSE_FINGERPRINT = new EpayBiz(CLOSE_FINGERPRINT, null, "close_fingerprint");

    public static final EpayBiz BIZ_QUERY_FINGERPRINT = new EpayBiz(QUERY_FINGERPRINT, null, "query_fingerprint");

    public static final EpayBiz BIZ_UPGRADE_IDENTITY = new EpayBiz(UPGRADE_IDENTITY, "upgrade", "upgrade_identity");

    public static final EpayBiz BIZ_IDENTIFY = new EpayBiz(IDENTIFY, "login", "identify");

    public static final EpayBiz BIZ_VERIFY_SHORT_PWD = new EpayBiz(VERIFY_SHORT_PWD, null, "verify_short_pwd");

    public static final EpayBiz BIZ_VERIFY_FACE = new EpayBiz(VERIFY_FACE, null, "verify_face");

    public static final EpayBiz BIZ_RSA_CERTIFICATE = new EpayBiz(RSA_CERTIFICATE, null, "rsa_certificate");

    public static final EpayBiz BIZ_VERIFY_LONG_PWD = new EpayBiz(VERIFY_LONG_PWD, null, "verify_long_pwd");

    public static final EpayBiz BIZ_VERIFY_SMS = new EpayBiz(VERIFY_SMS, null, "verify_sms");

    public static final EpayBiz BIZ_VERIFY_FINGER = new EpayBiz(VERIFY_FINGER, null, "verify_finger");

    public static final EpayBiz BIZ_PRE_PAY = new EpayBiz(PRE_PAY, null, "pre_pay");

    /**
     * The key for CONID is name_identity, which is not derived from the constant name.
     */
    public static final EpayBiz BIZ_CONID = new EpayBiz(CONID, null, "name_identity");

    public static final EpayBiz BIZ_AUTO_PAY = new EpayBiz(AUTO_PAY, "auto_pay", "auto_pay");

    public static final EpayBiz BIZ_MODIFY_PHONE = new EpayBiz(MODIFY_PHONE, null, "modify_phone");

    public static final EpayBiz BIZ_OPEN_H5 = new EpayBiz(OPEN_H5, null, "open_h5");

    public static final EpayBiz BIZ_UNIVERSALPAY = new EpayBiz(UNIVERSALPAY, "order", "universalPay");

    public static final EpayBiz BIZ_ABROADPAY = new EpayBiz(ABROADPAY, null, "abroadPay");

    public static final EpayBiz BIZ_REALNAME_POPO = new EpayBiz(REALNAME_POPO, null, "realname_popo");

    /**
     * BIZ_PREAUTHPAY is built with the UNIVERSALPAY code and the order string, so it differs from
     * BIZ_UNIVERSALPAY only in its key.
     */
    public static final EpayBiz BIZ_PREAUTHPAY = new EpayBiz(UNIVERSALPAY, "order", "preAuthPay");

    public static final EpayBiz BIZ_DCEP_PAY = new EpayBiz(DCEP_PAY, null, "dcepPay");

    public static final EpayBiz BIZ_OPEN_PASSWD_FREE_PAY = new EpayBiz(OPEN_PASSWD_FREE_PAY, null, "openPasswdFreePay");

    /**
     * Password-free pay and auto-renewal each have a descriptor built with order and a
     * sequence-setting descriptor whose second argument is null.
     */
    public static final EpayBiz BIZ_PASSWD_FREE_PAY = new EpayBiz(PASSWD_FREE_PAY, "order", "passwdFreePay");

    public static final EpayBiz BIZ_SET_PASSWD_FREE_PAY_SEQUENCE = new EpayBiz(SET_PASSWD_FREE_PAY_SEQUENCE, null, "setPasswdFreePaySequence");

    public static final EpayBiz BIZ_OPEN_AUTO_RENEWAL = new EpayBiz(OPEN_AUTO_RENEWAL, "order", "openAutoRenewal");

    public static final EpayBiz BIZ_SET_AUTO_RENEWAL_PAY_SEQUENCE = new EpayBiz(SET_AUTO_RENEWAL_PAY_SEQUENCE, null, "setAutoRenewalPaySequence");
}
