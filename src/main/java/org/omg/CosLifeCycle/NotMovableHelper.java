/*
 * Converts NotMovable to and from CORBA streams and Any values, using the repository id followed
 * by one reason string as the wire form. read skips the id and then takes the reason; write emits
 * them in the same order. type() lazily creates the exception TypeCode and caches it under the
 * class lock.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NotMovableHelper {
    private NotMovableHelper() {
    }

    public static NotMovable extract(Any a) {
        InputStream in = a.create_input_stream();
        return NotMovableHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NotMovable:1.0";
    }

    public static void insert(Any a, NotMovable that) {
        OutputStream out = a.create_output_stream();
        NotMovableHelper.write(out, that);
        a.read_value(out.create_input_stream(), NotMovableHelper.type());
    }

    public static NotMovable read(InputStream in) {
        NotMovable that = new NotMovable();
        // skip the repository id
        in.read_string();
        // The order matters: the id string comes first and the reason second, exactly as write
        // emits them.
        that.reason = in.read_string();
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 1;
        StructMember _members[] = null;
        if (_tc == null) {
            _members = new StructMember[_memberCount];
            // This one string member must stay in step with the single field read and written
            // after the id.
            _members[0] = new StructMember("reason", ORB.init().get_primitive_tc(TCKind.tk_string), null);

            _tc = ORB.init().create_exception_tc(NotMovableHelper.id(), "NotMovable", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, NotMovable that) {
        out.write_string(NotMovableHelper.id());
        out.write_string(that.reason);
    }

}
