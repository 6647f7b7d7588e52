/*
 * Marshals String arrays as the ObjectIdList sequence: a 32-bit count, then each string in order.
 * type() aliases an unbounded sequence of strings under the ObjectIdList name, and insert and
 * extract move the same encoding through Any values. The stub's list operation uses this type to
 * declare its return value before invoking, and uses extract to decode the result afterward.
 */
package com.soldarex.TobjInternal;

public class ObjectIdListHelper {
    private static org.omg.CORBA.TypeCode _tc;

    private ObjectIdListHelper() {
    }

    public static String[] extract(org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:soldarex.com/TobjInternal/ObjectIdList:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, String[] that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(ObjectIdListHelper.type());
        ObjectIdListHelper.write(out, that);
        any.read_value(out.create_input_stream(), ObjectIdListHelper.type());
    }

    public static String[] read(org.omg.CORBA.portable.InputStream in) {
        // As with InitRefList, the elements are read before the array is allocated, so a count
        // the message does not hold fails on reading, and a negative count fails at allocation.
        int length = in.read_long();
        java.util.Vector read = new java.util.Vector();
        for (int index = 0; index < length; ++index) {
            read.addElement(in.read_string());
        }
        // For example, a count of 2 followed by two strings yields a two-element array in wire
        // order; a count of 0 yields an empty array, not null.
        String that[] = new String[length];
        read.copyInto(that);
        return that;
    }

    public synchronized static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            // A bound of 0 marks the sequence as unbounded.
            _tc = org.omg.CORBA.ORB.init().create_alias_tc(
                    id(),
                    "ObjectIdList",
                    org.omg.CORBA.ORB.init().create_sequence_tc(
                            0,
                            org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)
                    )
            );
        }
        return _tc;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, String[] that) {
        // The count prefix must come first, because read allocates the array from it.
        out.write_long(that.length);
        for (int index = 0; index < that.length; ++index) {
            out.write_string(that[index]);
        }
    }
}
