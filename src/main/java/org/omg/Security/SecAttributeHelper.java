/*
 * Converts SecAttribute to and from CDR streams and describes it with a lazily built struct
 * TypeCode. read and write visit the fields in one fixed order, attribute_type, then
 * defining_authority, then value, and type() lists its members in that same order, so all three
 * must change together or the encoded bytes and the TypeCode no longer match.
 */
package org.omg.Security;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals SecAttribute as its AttributeType, then the defining authority and the value, each an
 * Opaque octet sequence.
 */
public class SecAttributeHelper {
    private SecAttributeHelper() {
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/SecAttribute:1.0";
    }

    public static SecAttribute read(InputStream in) {
        SecAttribute that = new SecAttribute();
        that.attribute_type = AttributeTypeHelper.read(in);
        that.defining_authority = OpaqueHelper.read(in);
        that.value = OpaqueHelper.read(in);
        return that;
    }

    /**
     * Built once under the class lock with the singleton ORB; every later call returns the cached
     * TypeCode.
     */
    public synchronized static TypeCode type() {
        if (_tc == null) {
            StructMember _members[] = new StructMember[3];
            _members[0] = new StructMember("attribute_type", AttributeTypeHelper.type(), null);
            _members[1] = new StructMember("defining_authority", OpaqueHelper.type(), null);
            _members[2] = new StructMember("value", OpaqueHelper.type(), null);
            _tc = ORB.init().create_struct_tc(SecAttributeHelper.id(), "SecAttribute", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, SecAttribute that) {
        AttributeTypeHelper.write(out, that.attribute_type);
        OpaqueHelper.write(out, that.defining_authority);
        OpaqueHelper.write(out, that.value);
    }

}
