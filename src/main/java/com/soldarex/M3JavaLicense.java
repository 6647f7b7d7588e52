package com.soldarex;

/**
 * The licence check of the Java client.
 */
public interface M3JavaLicense {
    /**
     * Answers whether the client's licence check passes.
     */
    public boolean isValid();
}
