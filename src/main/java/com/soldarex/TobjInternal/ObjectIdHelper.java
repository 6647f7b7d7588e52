/*
 * Treats ObjectId as an alias of the IDL string type: read and write pass a single string straight
 * through the stream, while insert and extract route it through Any values. type() caches an alias
 * TypeCode that names ObjectId over the primitive string TypeCode, so an Any carries the alias
 * name rather than plain string.
 */
package com.soldarex.TobjInternal;

public class ObjectIdHelper {
    private static org.omg.CORBA.TypeCode _tc;

    private ObjectIdHelper() {
    }

    public static String extract(org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:soldarex.com/TobjInternal/ObjectId:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, String that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        // The Any's type is set before writing and set again by read_value.
        any.type(ObjectIdHelper.type());
        ObjectIdHelper.write(out, that);
        any.read_value(out.create_input_stream(), ObjectIdHelper.type());
    }

    public static String read(org.omg.CORBA.portable.InputStream in) {
        String that;
        that = in.read_string();
        return that;
    }

    public synchronized static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            _tc = org.omg.CORBA.ORB.init().create_alias_tc(
                    id(),
                    "ObjectId",
                    org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)
            );
        }
        return _tc;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, String that) {
        out.write_string(that);
    }
}
