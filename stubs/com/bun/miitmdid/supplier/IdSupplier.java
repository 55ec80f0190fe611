/*
 * Stand-in for the phone makers' device-identifier service: what holds the ids.
 */
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
