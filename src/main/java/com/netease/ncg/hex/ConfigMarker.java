/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package com.netease.ncg.hex;

public interface ConfigMarker {
}
