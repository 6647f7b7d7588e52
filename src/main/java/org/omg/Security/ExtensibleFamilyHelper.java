/*
 * Reads and writes ExtensibleFamily on CDR streams and builds its struct TypeCode once. The
 * definer comes before the family number in read, in write and in the TypeCode members. All three
 * must keep that order for the bytes to match the TypeCode.
 */
package org.omg.Security;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals ExtensibleFamily as two unsigned shorts: family_definer, then family.
 */
public class ExtensibleFamilyHelper {
    private ExtensibleFamilyHelper() {
    }

    /**
     * Cached struct TypeCode, created by the first synchronized type() call.
     */
    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/ExtensibleFamily:1.0";
    }

    public static ExtensibleFamily read(InputStream in) {
        ExtensibleFamily that = new ExtensibleFamily();
        // Unsigned shorts land in Java short, so values above 32767 read as negative.
        that.family_definer = in.read_ushort();
        that.family = in.read_ushort();
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            StructMember _members[] = new StructMember[2];
            // Member order matches the order used on the wire.
            _members[0] = new StructMember("family_definer", ORB.init().get_primitive_tc(TCKind.tk_ushort), null);
            _members[1] = new StructMember("family", ORB.init().get_primitive_tc(TCKind.tk_ushort), null);
            _tc = ORB.init().create_struct_tc(ExtensibleFamilyHelper.id(), "ExtensibleFamily", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, ExtensibleFamily that) {
        // Writes the low 16 bits of each short, which read restores unchanged.
        out.write_ushort(that.family_definer);
        out.write_ushort(that.family);
    }

}
