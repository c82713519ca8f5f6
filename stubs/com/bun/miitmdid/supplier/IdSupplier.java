package com.bun.miitmdid.supplier;

/** Stand-in for the device identifier SDK (not served): the identifiers the device gives. */
public interface IdSupplier {

    String getOAID();

    void shutDown();
}
