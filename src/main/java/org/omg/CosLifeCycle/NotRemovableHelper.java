/*
 * Converts NotRemovable to and from CORBA streams and Any values. The wire form is the repository
 * id and then the reason string, read back in the same order. type() creates the one-member
 * exception TypeCode on first use and keeps it in _tc, synchronized so that concurrent first calls
 * build it only once.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NotRemovableHelper {
    private NotRemovableHelper() {
    }

    public static NotRemovable extract(Any a) {
        InputStream in = a.create_input_stream();
        return NotRemovableHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NotRemovable:1.0";
    }

    public static void insert(Any a, NotRemovable that) {
        OutputStream out = a.create_output_stream();
        NotRemovableHelper.write(out, that);
        a.read_value(out.create_input_stream(), NotRemovableHelper.type());
    }

    public static NotRemovable read(InputStream in) {
        NotRemovable that = new NotRemovable();
        // skip the repository id
        in.read_string();
        // The reason follows the id that was just discarded; both are plain strings, so swapping
        // the order would silently misread.
        that.reason = in.read_string();
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 1;
        StructMember _members[] = null;
        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _members[0] = new StructMember("reason", ORB.init().get_primitive_tc(TCKind.tk_string), null);

            _tc = ORB.init().create_exception_tc(NotRemovableHelper.id(), "NotRemovable", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, NotRemovable that) {
        out.write_string(NotRemovableHelper.id());
        // A null reason is passed straight to write_string, with no default substituted.
        out.write_string(that.reason);
    }

}
