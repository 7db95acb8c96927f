package com.netease.ncg.hex;

/**
 * The common dialog builder (DialogFactory) under the name the permission and pay code use.
 */
public class DialogHelper extends DialogFactory {
    public static final DialogHelper instance = new DialogHelper();
}
