package com.netease.ncg.hex;

/**
 * Strings that already look like a JSON object or array pass through untouched;
 * anything else goes through {@link NativeTools}.
 */
public final class JsonWrapper {
    /**
     * Records whether the last wrap passed its input through, so unwrap can mirror that choice.
     */
    public boolean wrapped = false;

    /**
     * Only the first and last characters are checked. An empty string throws from charAt(0).
     */
    public final String wrap(String original) {
        if (('{' == original.charAt(0) && '}' == original.charAt(original.length() - 1))
                || ('[' == original.charAt(0) && ']' == original.charAt(original.length() - 1))) {
            wrapped = true;
            return original;
        }
        wrapped = false;
        return NativeTools.decodeString(original);
    }

    /**
     * Relies on the state left by the most recent wrap on this instance.
     */
    public final String unwrap(String wrapped) {
        if (this.wrapped) {
            return wrapped;
        }
        return NativeTools.encodeString(wrapped);
    }

}
