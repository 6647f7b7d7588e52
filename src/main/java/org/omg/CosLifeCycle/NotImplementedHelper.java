/*
 * Marshals NotImplemented, an exception with no members, so its whole wire form is the repository
 * id string. read discards that id and returns a new instance, and write emits only the id. type()
 * caches an exception TypeCode built from an empty member array. insert and extract run through
 * the same write and read.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NotImplementedHelper {
    private NotImplementedHelper() {
    }

    public static NotImplemented extract(Any a) {
        InputStream in = a.create_input_stream();
        return NotImplementedHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NotImplemented:1.0";
    }

    public static void insert(Any a, NotImplemented that) {
        OutputStream out = a.create_output_stream();
        NotImplementedHelper.write(out, that);
        a.read_value(out.create_input_stream(), NotImplementedHelper.type());
    }

    public static NotImplemented read(InputStream in) {
        NotImplemented that = new NotImplemented();
        // skip the repository id
        in.read_string();
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 0;
        StructMember _members[] = null;
        if (_tc == null) {
            // The member array has length 0, which matches the absence of any field after the id
            // on the wire.
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(NotImplementedHelper.id(), "NotImplemented", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, NotImplemented that) {
        out.write_string(NotImplementedHelper.id());
    }

}
