/*
 * A NamedNode that wraps a non-null name and checks whether that name appears in a comma-separated
 * list of names.
 */
package com.netease.ncg.hex;

import java.util.regex.Pattern;

public class CommaSeparatedString implements NamedNode {

    public final String value;
    public static final Pattern SPACE_PATTERN = Pattern.compile(" ");
    public static final Pattern COMMA_PATTERN = Pattern.compile(",");

    public CommaSeparatedString(String name) {
        if (name == null) {
            throw new IllegalArgumentException();
        } else {
            this.value = name;
        }
    }

    public String getName() {
        return this.value;
    }

    /**
     * Returns a new instance with the same value, which is equal to this node.
     */
    public NamedNode getParent() {
        return new CommaSeparatedString(this.value);
    }

    @Override
    public boolean matchesName(String name) {
        // Removes every space character (tabs and other whitespace stay), splits on commas, and
        // looks for an exact entry; e.g. value "b" against "a, b ,c" becomes "a,b,c", then
        // [a,b,c], which matches.
        String strippedName = SPACE_PATTERN.matcher(name).replaceAll("");
        String[] items = COMMA_PATTERN.split(strippedName);
        for (int i = 0; i < items.length; i++) {
            if (this.value.equals(items[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Requires exactly this class, so a subclass instance is never equal even with the same
        // value.
        if (obj == null || CommaSeparatedString.class != obj.getClass()) {
            return false;
        }

        CommaSeparatedString other = (CommaSeparatedString) obj;
        return this.value.equals(other.value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return this.value;
    }
}
