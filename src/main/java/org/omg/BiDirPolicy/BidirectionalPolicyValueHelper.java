/*
 * Marshals BidirectionalPolicyValue as its integer code and builds its enum TypeCode. Read passes
 * the integer through from_int, so a code other than 0 or 1 throws BAD_PARAM.
 */
package org.omg.BiDirPolicy;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class BidirectionalPolicyValueHelper {
    private BidirectionalPolicyValueHelper() {
    }

    public static BidirectionalPolicyValue extract(Any a) {
        InputStream in = a.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:omg.org/BiDirPolicy/BidirectionalPolicyValue:1.0";
    }

    /**
     * Writes into a fresh stream, then loads those bytes into the Any along with the enum
     * TypeCode.
     */
    public static void insert(Any a, BidirectionalPolicyValue that) {
        OutputStream out = a.create_output_stream();
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static BidirectionalPolicyValue read(InputStream in) {
        return BidirectionalPolicyValue.from_int(in.read_long());
    }

    private static TypeCode _tc = null;

    public static synchronized TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_enum_tc(id(), "BidirectionalPolicyValue", _members);
        }
        return _tc;
    }

    /**
     * Member names in code order: NORMAL is 0 and BOTH is 1, matching the value constants.
     */
    private static String[] _members = { "NORMAL", "BOTH" };

    private final static int _memberCount = 2;

    public static void write(OutputStream out, BidirectionalPolicyValue that) {
        out.write_long(that.value());
    }
}
