/*
 * Subclass of LegacyBaseParent that declares no members of its own.
 */
package com.netease.ncg.hex;

public class LegacyBase extends LegacyBaseParent {}
