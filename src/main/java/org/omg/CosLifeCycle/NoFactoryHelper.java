/*
 * Converts NoFactory to and from CORBA streams and Any values, with a cached exception TypeCode
 * whose single member is an unbounded NameComponent sequence. write emits the repository id, the
 * key length and each component via NameComponentHelper. read consumes the id, the length and the
 * components in that same order. The sequence part has the same layout KeyHelper uses, but it is
 * coded inline here.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NameComponentHelper;

public class NoFactoryHelper {
    private NoFactoryHelper() {
    }

    public static NoFactory extract(Any a) {
        InputStream in = a.create_input_stream();
        return NoFactoryHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NoFactory:1.0";
    }

    public static void insert(Any a, NoFactory that) {
        OutputStream out = a.create_output_stream();
        NoFactoryHelper.write(out, that);
        a.read_value(out.create_input_stream(), NoFactoryHelper.type());
    }

    public static NoFactory read(InputStream in) {
        NoFactory that = new NoFactory();
        // skip the repository id
        in.read_string();
        int __length = in.read_long();
        // With a length of 3, read allocates three slots and calls NameComponentHelper.read three
        // times; a length of 0 gives an empty array, not null.
        that.search_key = new NameComponent[__length];
        for (int __index = 0; __index < that.search_key.length; __index++)
            that.search_key[__index] = NameComponentHelper.read(in);
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 1;
        StructMember _members[] = null;
        if (_tc == null) {
            _members = new StructMember[_memberCount];
            // The member TypeCode is built as an anonymous unbounded sequence rather than taken
            // from KeyHelper.type().
            _members[0] = new StructMember("search_key", ORB.init().create_sequence_tc(0, NameComponentHelper.type()), null);

            _tc = ORB.init().create_exception_tc(NoFactoryHelper.id(), "NoFactory", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, NoFactory that) {
        out.write_string(NoFactoryHelper.id());
        // search_key must be non-null, because its length is read unconditionally after the id has
        // been written.
        out.write_long(that.search_key.length);
        for (int __index = 0; __index < that.search_key.length; __index++)
            NameComponentHelper.write(out, that.search_key[__index]);
    }

}
