/*
 * Converts object references to the InitialReferences interface. read pulls a generic reference
 * off the stream, and narrow then casts it or wraps it in a stub; write sends the reference as it
 * is. type() lazily creates an interface TypeCode under the same repository id that narrow checks
 * with _is_a.
 */
package com.soldarex.TobjInternal;

public class InitialReferencesHelper {
    private static org.omg.CORBA.TypeCode _tc;

    private InitialReferencesHelper() {
    }

    public static com.soldarex.TobjInternal.InitialReferences extract(org.omg.CORBA.Any any) {
        org.omg.CORBA.portable.InputStream in = any.create_input_stream();
        return read(in);
    }

    public static String id() {
        return "IDL:soldarex.com/TobjInternal/InitialReferences:1.0";
    }

    public static void insert(org.omg.CORBA.Any any, InitialReferences that) {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        InitialReferencesHelper.write(out, that);
        any.read_value(out.create_input_stream(), InitialReferencesHelper.type());
    }

    /**
     * Returns null for null, and returns the object itself when it already implements the
     * interface. Otherwise it asks the object whether it supports this id, and if so builds a new
     * stub sharing the object's delegate, so calls through the stub reach the same target. An
     * object that does not support the id throws BAD_PARAM.
     */
    public static com.soldarex.TobjInternal.InitialReferences narrow(org.omg.CORBA.Object that)
    throws org.omg.CORBA.BAD_PARAM
    {
        if (that == null)
            return null;
        if (that instanceof com.soldarex.TobjInternal.InitialReferences)
            return (com.soldarex.TobjInternal.InitialReferences) that;
        if (!that._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.portable.Delegate dup = ((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate();
        com.soldarex.TobjInternal._InitialReferencesStub result = new com.soldarex.TobjInternal._InitialReferencesStub(dup);
        return result;
    }

    public static com.soldarex.TobjInternal.InitialReferences read(org.omg.CORBA.portable.InputStream in) {
        return narrow(in.read_Object());
    }

    public synchronized static org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            _tc = org.omg.CORBA.ORB.init().create_interface_tc(id(), "InitialReferences");
        }
        return _tc;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, InitialReferences that) {
        out.write_Object(that);
    }
}
