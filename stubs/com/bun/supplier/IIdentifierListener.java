// Stand-in for the MIIT identifier SDK's IIdentifierListener (not served by any registry).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
