/*
 * CORBA enum with two shared instances, so its values compare by identity.
 */
package org.omg.BiDirPolicy;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public final class BidirectionalPolicyValue implements IDLEntity {
    public static final int _NORMAL = 0;
    public static final int _BOTH = 1;
    public static final BidirectionalPolicyValue NORMAL = new BidirectionalPolicyValue(_NORMAL);
    public static final BidirectionalPolicyValue BOTH = new BidirectionalPolicyValue(_BOTH);

    private BidirectionalPolicyValue(int _value) {
        this._value = _value;
    }

    /**
     * Maps the wire integer back to the shared instance; any value other than 0 or 1 throws
     * BAD_PARAM.
     */
    public static final BidirectionalPolicyValue from_int(int i) throws BAD_PARAM {
        switch (i) {
        case _NORMAL:
            return NORMAL;
        case _BOTH:
            return BOTH;
        default:
            throw new BAD_PARAM();
        }
    }

    public int value() {
        return _value;
    }

    private int _value;
}
