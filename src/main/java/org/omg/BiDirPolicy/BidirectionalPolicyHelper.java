/*
 * Converts BidirectionalPolicy object references to and from CORBA Any values and streams, and
 * narrows plain references. Insert writes the reference to the Any's output stream and reads it
 * back with this type's TypeCode. Extract and read both read a reference and pass it through
 * narrow.
 */
package org.omg.BiDirPolicy;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class BidirectionalPolicyHelper {
    private BidirectionalPolicyHelper() {
    }

    public static BidirectionalPolicy extract(Any a) {
        InputStream in = a.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:omg.org/BiDirPolicy/BidirectionalPolicy:1.0";
    }

    public static void insert(Any a, BidirectionalPolicy that) {
        OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    /**
     * Returns null for null and the same object if it already implements the interface. Otherwise
     * it wraps the object's delegate in a new stub after an _is_a check; a failed check throws
     * BAD_PARAM.
     */
    public static BidirectionalPolicy narrow(org.omg.CORBA.Object that) throws BAD_PARAM {
        if (that == null)
            return null;
        if (that instanceof BidirectionalPolicy)
            return (BidirectionalPolicy) that;
        if (!that._is_a(id()))
            throw new BAD_PARAM();
        Delegate dup = ((ObjectImpl) that)._get_delegate();
        BidirectionalPolicy result = new _BidirectionalPolicyStub(dup);
        return result;
    }

    public static BidirectionalPolicy read(InputStream in) {
        return BidirectionalPolicyHelper.narrow(in.read_Object());
    }

    private static TypeCode _tc = null;

    /**
     * Synchronized so the interface TypeCode is built once and then shared.
     */
    public static synchronized TypeCode type() {
        if (_tc == null)
            _tc = ORB.init().create_interface_tc(id(), "BidirectionalPolicy");
        return _tc;
    }

    public static void write(OutputStream out, BidirectionalPolicy that) {
        out.write_Object(that);
    }
}
