/*
 * Empty marker interface that declares no members for implementers.
 */
package com.netease.ncg.hex;

public interface ConfigMarker2
{
}
