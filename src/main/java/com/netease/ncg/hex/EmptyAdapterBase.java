/*
 * Abstract base that implements DataChannelListener and adds no members of its own.
 */
package com.netease.ncg.hex;

public abstract class EmptyAdapterBase implements CallbackContracts.DataChannelListener {
}
