/*
 * Generic interface that joins Subscribable and Annotated into one type and adds no methods of its
 * own.
 */
package com.netease.ncg.hex;

public interface AnnotatedSubscribable<T> extends Subscribable, Annotated {
    
}
