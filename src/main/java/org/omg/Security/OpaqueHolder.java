/*
 * Holds an Opaque byte array for out and inout parameters, handing reading, writing and the
 * TypeCode to OpaqueHelper.
 */
package org.omg.Security;

/**
 * Streamable wrapper for Opaque out and inout parameters.
 */
public final class OpaqueHolder implements org.omg.CORBA.portable.Streamable {
    public byte[] value;

    public OpaqueHolder(byte[] __arg) {
        value = __arg;
    }

    public OpaqueHolder() {
        // The no-argument form leaves value null; writing before it is set fails in
        // OpaqueHelper.write.
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        // Replaces value with a newly read array.
        value = OpaqueHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return OpaqueHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        OpaqueHelper.write(out, value);
    }

}
