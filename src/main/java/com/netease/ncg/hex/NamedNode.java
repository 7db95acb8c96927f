/*
 * Contract for a node that has a name, links to a parent, and matches names.
 */
package com.netease.ncg.hex;

public interface NamedNode {

    boolean matchesName(String str);

    NamedNode getParent();

    String getName();

    @Override
    String toString();

}
