/*
 * Converts Control object references to and from CORBA streams and Any values. The reference
 * itself goes on the wire through write_Object, and read passes each reference it reads through
 * narrow, so callers always get a Control or null. insert and extract reuse write and read, and
 * type builds one interface TypeCode on first use and keeps it in _tc for later callers.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ControlHelper
{
    /**
     * Reads from the Any's own input stream without comparing its TypeCode first, so the result is
     * whatever read and narrow make of the stored reference.
     */
    public static Control extract(Any a) {
        InputStream in = a.create_input_stream();
        return ControlHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/Control:1.0";
    }

    private ControlHelper() {}

    public static void insert(Any a, Control that) {
        OutputStream out = a.create_output_stream();
        ControlHelper.write(out, that);
        // Reading the written bytes back into the Any stores both the value and the Control
        // TypeCode, which lets extract find it later.
        a.read_value(out.create_input_stream(), ControlHelper.type());
    }

    /**
     * Returns null for null and the same object if it already implements Control. Otherwise _is_a
     * must confirm id(), or BAD_PARAM is thrown, and the reference's delegate is wrapped in a new
     * stub.
     */
    public static Control narrow(org.omg.CORBA.Object that) throws org.omg.CORBA.BAD_PARAM {
        if (that == null)
            return null;

        if (that instanceof Control)
            return (Control)that;

        else if (!that._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.portable.Delegate dup = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
        Control result = new _ControlStub(dup);
        return result;
    }

    public static Control read(InputStream in) {
        return ControlHelper.narrow(in.read_Object());
    }

    /**
     * Synchronized so that two threads making the first call at once cannot each build and store
     * their own TypeCode.
     */
    public static synchronized TypeCode type() {

        if (_tc == null) {
            _tc = ORB.init().create_interface_tc(ControlHelper.id(), "Control");
        }

        return _tc;
    }

    public static void write(OutputStream out, Control that) {
        out.write_Object(that);
    }

}
