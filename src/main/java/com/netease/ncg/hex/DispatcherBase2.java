/*
 * Abstract subclass of ContinuationDispatcher that adds no members of its own.
 */
package com.netease.ncg.hex;

public abstract class DispatcherBase2 extends ContinuationDispatcher {
}
