/*
 * Holds a static share method that takes non-null share content and a source string and returns
 * without acting.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;

import com.netease.android.cloudgame.enhance.share.ShareStruct;

public final class ShareUtil
{
    public static void share(@NonNull ShareStruct.Content shareStruct, String source)
    {
    }
}
