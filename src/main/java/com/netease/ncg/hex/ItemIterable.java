/*
 * Declares one method that supplies an iterator over items of type T.
 */
package com.netease.ncg.hex;

import java.util.Iterator;

public interface ItemIterable<T> {
    Iterator<T> iterator();
}
