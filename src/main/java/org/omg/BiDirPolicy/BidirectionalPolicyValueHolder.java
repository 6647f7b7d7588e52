/*
 * Mutable holder for a BidirectionalPolicyValue whose stream methods delegate to
 * BidirectionalPolicyValueHelper.
 */
package org.omg.BiDirPolicy;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BidirectionalPolicyValueHolder implements Streamable {
    public BidirectionalPolicyValue value;

    public BidirectionalPolicyValueHolder() {
        this(null);
    }

    public BidirectionalPolicyValueHolder(BidirectionalPolicyValue arg) {
        value = arg;
    }

    /**
     * A code outside the enum throws BAD_PARAM and leaves value unchanged.
     */
    public void _read(InputStream in) {
        value = BidirectionalPolicyValueHelper.read(in);
    }

    public TypeCode _type() {
        return BidirectionalPolicyValueHelper.type();
    }

    /**
     * Writing with a null value fails, since the helper calls value() on it.
     */
    public void _write(OutputStream out) {
        BidirectionalPolicyValueHelper.write(out, value);
    }
}
