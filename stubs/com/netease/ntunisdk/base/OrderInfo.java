// Stand-in for the unified SDK's OrderInfo (not served by any registry): the order handed to
// SdkBase.checkOrder. The channels here take no payments, so none of them reads it.
package com.netease.ntunisdk.base;

public class OrderInfo {
}
