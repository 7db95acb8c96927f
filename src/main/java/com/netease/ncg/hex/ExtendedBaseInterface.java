/*
 * Interface that adds no members of its own to BaseInterface.
 */
package com.netease.ncg.hex;

public interface ExtendedBaseInterface extends BaseInterface {
}
