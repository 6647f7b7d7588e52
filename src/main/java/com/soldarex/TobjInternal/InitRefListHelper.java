/*
 * Marshals arrays of InitRef as a sequence: a 32-bit count followed by each element, written
 * through InitRefHelper. type() describes this as an unbounded sequence of the InitRef struct,
 * aliased under the InitRefList name. Readers and writers must therefore agree on both the count
 * prefix and the element layout.
 */
package com.soldarex.TobjInternal;

public class InitRefListHelper {
    private static org.omg.CORBA.TypeCode _tc;

    private InitRefListHelper() {
    }

    public static com.soldarex.TobjInternal.InitRef[] extract(org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:soldarex.com/TobjInternal/InitRefList:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, InitRef[] that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // Sets the alias TypeCode on the Any before writing; read_value then sets it again
        // together with the encoded value.
        any.type(InitRefListHelper.type());
        InitRefListHelper.write(out, that);
        any.read_value(out.create_input_stream(), InitRefListHelper.type());
    }

    public static com.soldarex.TobjInternal.InitRef[] read(org.omg.CORBA.portable.InputStream in) {
        // The elements are read before the array is allocated, so a count the message does not
        // hold fails on reading. A negative length makes the allocation throw
        // NegativeArraySizeException.
        int length = in.read_long();
        java.util.Vector read = new java.util.Vector();
        for (int index = 0; index < length; ++index) {
            read.addElement(InitRefHelper.read(in));
        }
        // For example, a count of 3 reads three name/ref pairs and copies them into a
        // three-element array in arrival order. A count of 0 yields an empty array, not null.
        InitRef that[] = new InitRef[length];
        read.copyInto(that);
        return that;
    }

    public synchronized static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            // A bound of 0 in create_sequence_tc marks the sequence as unbounded. The element
            // TypeCode comes from InitRefHelper, which builds and caches its own on first use.
            _tc = org.omg.CORBA.ORB.init().create_alias_tc(
                    id(),
                    "InitRefList",
                    org.omg.CORBA.ORB.init().create_sequence_tc(
                            0,
                            com.soldarex.TobjInternal.InitRefHelper.type()
                    )
            );
        }
        return _tc;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, InitRef[] that) {
        // The count is written first because read sizes the array from it. A null array throws
        // NullPointerException here, before anything is written.
        out.write_long(that.length);
        for (int index = 0; index < that.length; ++index) {
            InitRefHelper.write(out, that[index]);
        }
    }
}
