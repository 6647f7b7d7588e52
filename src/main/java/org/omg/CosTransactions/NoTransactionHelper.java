/*
 * Encodes the NoTransaction exception, which has no members, as a single repository id string.
 * write emits that string and read consumes one string and then returns a new instance, so one
 * read matches each write. insert and extract wrap the pair for Any values, and type creates and
 * caches an exception TypeCode with an empty member list.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NoTransactionHelper
{
    public static NoTransaction extract(Any a) {
        InputStream in = a.create_input_stream();
        return NoTransactionHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/NoTransaction:1.0";
    }

    private NoTransactionHelper() {}

    public static void insert(Any a, NoTransaction that) {
        OutputStream out = a.create_output_stream();
        NoTransactionHelper.write(out, that);
        a.read_value(out.create_input_stream(), NoTransactionHelper.type());
    }

    public static NoTransaction read(InputStream in) {
        // The string is read only to move past it; it is not checked against id(), and the result
        // is a fresh instance.
        NoTransaction that = new NoTransaction();
        // skip the repository id
        in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {

        // Only relevant on the first call, when _tc is still null; later calls return the cached
        // value.
        int _memberCount = 0;
        StructMember[] _members = null;

        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(NoTransactionHelper.id(), "NoTransaction", _members);
        }

        return _tc;
    }

    /**
     * The exception passed in is ignored, so every instance, including null, encodes identically.
     */
    public static void write(OutputStream out, NoTransaction that) {
        out.write_string(id());
    }

}
