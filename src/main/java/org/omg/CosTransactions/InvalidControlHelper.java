/*
 * Marshals the InvalidControl exception, which holds no data, as just its repository id string.
 * write sends the string and read consumes one string before returning a new instance, so the
 * stream positions of the two must line up. insert and extract use that pair for Any values, and
 * type builds an exception TypeCode with zero members once and reuses it.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class InvalidControlHelper
{
    public static InvalidControl extract(Any a) {
        InputStream in = a.create_input_stream();
        return InvalidControlHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/InvalidControl:1.0";
    }

    private InvalidControlHelper() {}

    public static void insert(Any a, InvalidControl that) {
        OutputStream out = a.create_output_stream();
        InvalidControlHelper.write(out, that);
        a.read_value(out.create_input_stream(), InvalidControlHelper.type());
    }

    public static InvalidControl read(InputStream in) {
        // Whatever string sits here is skipped without comparing it with id(), and a freshly
        // constructed exception is returned.
        InvalidControl that = new InvalidControl();
        // skip the repository id
        in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {

        // On every call after the first, _tc is already set, so these locals go unused.
        int _memberCount = 0;
        StructMember[] _members = null;

        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(InvalidControlHelper.id(), "InvalidControl", _members);
        }

        return _tc;
    }

    /**
     * that is not consulted, so every call writes the same string.
     */
    public static void write(OutputStream out, InvalidControl that) {
        out.write_string(id());
    }

}
