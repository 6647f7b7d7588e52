package org.omg.BiDirPolicy;

/**
 * Policy that says whether a connection may carry requests in both directions.
 */
public interface BidirectionalPolicy extends org.omg.CORBA.Policy {
    /**
     * Answers the policy's setting as a BidirectionalPolicyValue.
     */
    BidirectionalPolicyValue value();
}
