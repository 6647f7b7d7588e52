/*
 * Serializes the Inactive exception, which has no fields, as only its repository id string. write
 * emits that string and read consumes exactly one string, then returns a new instance. insert and
 * extract wrap the pair for Any values, and type lazily creates a member-less exception TypeCode,
 * cached in _tc.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class InactiveHelper
{
    public static Inactive extract(Any a) {
        InputStream in = a.create_input_stream();
        return InactiveHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/Inactive:1.0";
    }

    private InactiveHelper() {}

    public static void insert(Any a, Inactive that) {
        OutputStream out = a.create_output_stream();
        InactiveHelper.write(out, that);
        a.read_value(out.create_input_stream(), InactiveHelper.type());
    }

    public static Inactive read(InputStream in) {
        // The repository id read here is dropped unchecked; the returned exception is newly built.
        Inactive that = new Inactive();
        // skip the repository id
        in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {

        // Used only when _tc is still null; every later call simply returns the cached TypeCode.
        int _memberCount = 0;
        StructMember[] _members = null;

        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(InactiveHelper.id(), "Inactive", _members);
        }

        return _tc;
    }

    /**
     * Writes the same string for any instance, because that is never read.
     */
    public static void write(OutputStream out, Inactive that) {
        out.write_string(id());
    }

}
