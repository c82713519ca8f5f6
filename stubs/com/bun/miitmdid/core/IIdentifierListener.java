package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/** Stand-in for the device identifier SDK (not served): told whether the device gives identifiers. */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
