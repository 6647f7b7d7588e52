/*
 * Marshals the NVP struct as its name string followed by its Any value, with no repository id. It
 * also supplies a cached struct TypeCode that names those two members in the same order. read and
 * write handle the fields in matching order, and NameValuePairHelper and the sequence-reading
 * helpers reuse them for each element.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class NVPHelper {
    private NVPHelper() {
    }

    public static NVP extract(Any a) {
        InputStream in = a.create_input_stream();
        return NVPHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/NVP:1.0";
    }

    public static void insert(Any a, NVP that) {
        OutputStream out = a.create_output_stream();
        NVPHelper.write(out, that);
        a.read_value(out.create_input_stream(), NVPHelper.type());
    }

    public static NVP read(InputStream in) {
        NVP that = new NVP();
        that.name = in.read_string();
        // read_any decodes the embedded TypeCode together with the value, so the Any arrives
        // self-describing.
        that.value = in.read_any();
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 2;
        StructMember _members[] = null;
        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _members[0] = new StructMember("name", ORB.init().get_primitive_tc(TCKind.tk_string), null);
            _members[1] = new StructMember("value", ORB.init().get_primitive_tc(TCKind.tk_any), null);

            // Member order here must match the order in which read and write handle name and
            // value.
            _tc = ORB.init().create_struct_tc(NVPHelper.id(), "NVP", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, NVP that) {
        // Both fields are handed straight to the stream, with no default substituted for null.
        out.write_string(that.name);
        out.write_any(that.value);
    }

}
