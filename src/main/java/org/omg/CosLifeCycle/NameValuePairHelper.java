/*
 * Handles NameValuePair, an alias of NVP. Reading and writing go straight to NVPHelper, so the
 * wire form is identical. Only the TypeCode differs: it is an alias with its own repository id,
 * wrapping NVPHelper.type().
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NameValuePairHelper {
    private NameValuePairHelper() {
    }

    public static NVP extract(Any a) {
        InputStream in = a.create_input_stream();
        return NameValuePairHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NameValuePair:1.0";
    }

    public static void insert(Any a, NVP that) {
        OutputStream out = a.create_output_stream();
        // The Any is tagged with the alias TypeCode before the struct is written, and read_value
        // then sets that same alias TypeCode with the data.
        a.type(NameValuePairHelper.type());
        NameValuePairHelper.write(out, that);
        a.read_value(out.create_input_stream(), NameValuePairHelper.type());
    }

    public static NVP read(InputStream in) {
        NVP that = NVPHelper.read(in);
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_alias_tc(NameValuePairHelper.id(), "NameValuePair" , NVPHelper.type());

        }
        return _tc;
    }

    public static void write(OutputStream out, NVP that) {
        NVPHelper.write(out, that);
    }

}
