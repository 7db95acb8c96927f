/*
 * Abstract ListNode subtype that adds no members of its own.
 */
package com.netease.ncg.hex;

public abstract class BaseRsHolder extends ListNode {

}
