/*
 * BaseItem subclass that adds a mutable name field with a setter.
 */
package com.netease.ncg.hex;

public class NamedItem extends BaseItem implements Handshake, KeyValueStore {
    public String name;

    public void setName(String str) {
        this.name = str;
    }
}
