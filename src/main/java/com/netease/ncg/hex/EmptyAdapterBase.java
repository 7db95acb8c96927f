package com.netease.ncg.hex;

/**
 * Declares no members of its own; subclasses supply the behaviour.
 */
public class EmptyAdapterBase implements CallbackContracts.DataChannelListener {
}
