/*
 * Mutable holder for a BidirectionalPolicy, used for out and inout parameters; its stream methods
 * delegate to BidirectionalPolicyHelper.
 */
package org.omg.BiDirPolicy;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BidirectionalPolicyHolder implements Streamable {
    public BidirectionalPolicy value;

    public BidirectionalPolicyHolder() {
        this(null);
    }

    public BidirectionalPolicyHolder(BidirectionalPolicy arg) {
        value = arg;
    }

    /**
     * Replaces value with the narrowed reference read from the stream.
     */
    public void _read(InputStream in) {
        value = BidirectionalPolicyHelper.read(in);
    }

    public TypeCode _type() {
        return BidirectionalPolicyHelper.type();
    }

    public void _write(OutputStream out) {
        BidirectionalPolicyHelper.write(out, value);
    }
}
