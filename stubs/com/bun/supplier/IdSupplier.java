// Stand-in for the MIIT identifier SDK's IdSupplier (not served by any registry).
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
