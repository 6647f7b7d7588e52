/*
 * Marshals arrays of factory references as the Factories sequence alias, element by element
 * through FactoryHelper, on streams and inside Anys; its TypeCode is an alias of an unbounded
 * sequence (bound 0) of the Factory alias.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Factories is an alias of a sequence of Factory: a long count followed by that many references.
 */
public class FactoriesHelper {
    private FactoriesHelper() {
    }

    public static org.omg.CORBA.Object[] extract(Any a) {
        InputStream in = a.create_input_stream();
        return FactoriesHelper.read(in);
    }

    /**
     * Built lazily by type(), and null until its first call.
     */
    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/Factories:1.0";
    }

    public static void insert(Any a, org.omg.CORBA.Object[] that) {
        OutputStream out = a.create_output_stream();
        FactoriesHelper.write(out, that);
        // Reads the written bytes back into the Any with the alias TypeCode, so extract later sees
        // the same layout.
        a.read_value(out.create_input_stream(), FactoriesHelper.type());
    }

    public static org.omg.CORBA.Object[] read(InputStream in) {
        // The count sizes the array before any element is read; for example, a count of 2 leads to
        // two FactoryHelper.read calls.
        int __length = in.read_long();
        org.omg.CORBA.Object[] that = new org.omg.CORBA.Object[__length];
        for (int __index = 0; __index < that.length; __index++)
            that[__index] = FactoryHelper.read(in);
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_alias_tc(FactoriesHelper.id(), "Factories", ORB.init().create_sequence_tc(0, FactoryHelper.type()));
        }
        return _tc;
    }

    public static void write(OutputStream out, org.omg.CORBA.Object[] that) {
        out.write_long(that.length);
        for (int __index = 0; __index < that.length; __index++)
            FactoryHelper.write(out, that[__index]);
    }

}
