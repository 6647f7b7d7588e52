/*
 * Moves Coordinator object references between CORBA streams and Any values. write sends the
 * reference with write_Object, and read takes one with read_Object and hands it to narrow, so the
 * result is a Coordinator or null. insert and extract sit on top of write and read, and type
 * builds a single interface TypeCode lazily and reuses it from _tc.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class CoordinatorHelper
{
    /**
     * No TypeCode check happens here; the Any's stream content is simply read and narrowed.
     */
    public static Coordinator extract(Any a) {
        InputStream in = a.create_input_stream();
        return CoordinatorHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/Coordinator:1.0";
    }

    private CoordinatorHelper() {}

    public static void insert(Any a, Coordinator that) {
        OutputStream out = a.create_output_stream();
        CoordinatorHelper.write(out, that);
        // Reading the written data back into the Any records the value together with the
        // Coordinator TypeCode.
        a.read_value(out.create_input_stream(), CoordinatorHelper.type());
    }

    /**
     * Null gives null, and an object that already implements Coordinator is returned as is. Any
     * other reference must pass _is_a for id(), otherwise BAD_PARAM is thrown; if it passes, its
     * delegate is put into a new stub.
     */
    public static Coordinator narrow(org.omg.CORBA.Object that) throws org.omg.CORBA.BAD_PARAM {
        if (that == null)
            return null;

        if (that instanceof Coordinator)
            return (Coordinator)that;

        else if (!that._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        org.omg.CORBA.portable.Delegate dup = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
        Coordinator result = new _CoordinatorStub(dup);
        return result;
    }

    public static Coordinator read(InputStream in) {
        return CoordinatorHelper.narrow(in.read_Object());
    }

    /**
     * The lock makes sure only one TypeCode is ever stored, even when several threads make the
     * first call together.
     */
    public static synchronized TypeCode type() {

        if (_tc == null) {
            _tc = ORB.init().create_interface_tc(CoordinatorHelper.id(), "Coordinator");
        }

        return _tc;
    }

    public static void write(OutputStream out, Coordinator that) {
        out.write_Object(that);
    }

}
