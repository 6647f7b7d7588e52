/*
 * Converts NotCopyable to and from CORBA streams and Any values. The wire form is the repository
 * id followed by the reason string, and read consumes both in that order. type() builds the
 * one-member exception TypeCode once and caches it in _tc under the class lock. insert and extract
 * build on write and read.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NotCopyableHelper {
    private NotCopyableHelper() {
    }

    public static NotCopyable extract(Any a) {
        InputStream in = a.create_input_stream();
        return NotCopyableHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NotCopyable:1.0";
    }

    public static void insert(Any a, NotCopyable that) {
        OutputStream out = a.create_output_stream();
        NotCopyableHelper.write(out, that);
        a.read_value(out.create_input_stream(), NotCopyableHelper.type());
    }

    public static NotCopyable read(InputStream in) {
        NotCopyable that = new NotCopyable();
        // skip the repository id
        in.read_string();
        // The reason is the second string on the stream; reading only once would return the
        // repository id instead.
        that.reason = in.read_string();
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 1;
        StructMember _members[] = null;
        if (_tc == null) {
            _members = new StructMember[_memberCount];
            // The single member mirrors the one reason string that write emits after the id.
            _members[0] = new StructMember("reason", ORB.init().get_primitive_tc(TCKind.tk_string), null);

            _tc = ORB.init().create_exception_tc(NotCopyableHelper.id(), "NotCopyable", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, NotCopyable that) {
        out.write_string(NotCopyableHelper.id());
        out.write_string(that.reason);
    }

}
