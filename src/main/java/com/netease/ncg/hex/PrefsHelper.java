package com.netease.ncg.hex;

/**
 * Another name of SharedPrefUtils.
 */
public final class PrefsHelper extends SharedPrefUtils {
}
