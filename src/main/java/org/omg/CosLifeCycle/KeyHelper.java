/*
 * Marshals Key, an alias for an unbounded sequence of CosNaming NameComponent, as a count followed
 * by each component. Unlike the exception helpers, no repository id is written or read, so the
 * wire form is just the sequence. type() builds an alias TypeCode around the sequence TypeCode
 * once and caches it under the class lock.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NameComponentHelper;

public class KeyHelper {
    private KeyHelper() {
    }

    public static NameComponent[] extract(Any a) {
        InputStream in = a.create_input_stream();
        return KeyHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/Key:1.0";
    }

    public static void insert(Any a, NameComponent[] that) {
        OutputStream out = a.create_output_stream();
        // The Any is tagged with the alias TypeCode before writing, and read_value then sets the
        // same TypeCode along with the written data.
        a.type(KeyHelper.type());
        KeyHelper.write(out, that);
        a.read_value(out.create_input_stream(), KeyHelper.type());
    }

    public static NameComponent[] read(InputStream in) {
        // For example, a two-component key arrives as the count 2 followed by two NameComponents,
        // and read rebuilds a two-element array.
        int __length = in.read_long();
        NameComponent[] that = new NameComponent[__length];
        for (int __index = 0; __index < that.length; __index++)
            that[__index] = org.omg.CosNaming.NameComponentHelper.read(in);
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_alias_tc(KeyHelper.id(), "Key" , ORB.init().create_sequence_tc(0, NameComponentHelper.type()));

        }
        return _tc;
    }

    public static void write(OutputStream out, NameComponent[] that) {
        out.write_long(that.length);
        for (int __index = 0; __index < that.length; __index++)
            NameComponentHelper.write(out, that[__index]);
    }

}
