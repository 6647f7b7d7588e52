/*
 * Reads and writes AttributeType on CDR streams and builds its struct TypeCode once. The family
 * goes through ExtensibleFamilyHelper and is followed by the type number, in the same order in
 * read, write and the TypeCode members. Changing one without the others breaks decoding.
 */
package org.omg.Security;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals AttributeType as its ExtensibleFamily followed by the unsigned long type number.
 */
public class AttributeTypeHelper {
    private AttributeTypeHelper() {
    }

    /**
     * Cached struct TypeCode, created by the first synchronized type() call.
     */
    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/AttributeType:1.0";
    }

    public static AttributeType read(InputStream in) {
        AttributeType that = new AttributeType();
        // The family comes first, matching write and the member order.
        that.attribute_family = ExtensibleFamilyHelper.read(in);
        // read_ulong yields a Java int, so type numbers of 2^31 or more read as negative.
        that.attribute_type = in.read_ulong();
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            StructMember _members[] = new StructMember[2];
            // Reuses ExtensibleFamily's TypeCode for the nested member.
            _members[0] = new StructMember("attribute_family", ExtensibleFamilyHelper.type(), null);
            _members[1] = new StructMember("attribute_type", ORB.init().get_primitive_tc(TCKind.tk_ulong), null);
            _tc = ORB.init().create_struct_tc(AttributeTypeHelper.id(), "AttributeType", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, AttributeType that) {
        ExtensibleFamilyHelper.write(out, that.attribute_family);
        out.write_ulong(that.attribute_type);
    }

}
