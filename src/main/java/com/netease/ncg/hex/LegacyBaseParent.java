package com.netease.ncg.hex;

/**
 * Root of the LegacyBase types; adds no members.
 */
public class LegacyBaseParent {
}
