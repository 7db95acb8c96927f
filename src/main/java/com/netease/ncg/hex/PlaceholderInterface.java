/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com.netease.ncg.hex;

public interface PlaceholderInterface {
}
