/*
 * Holds an AttributeList for out and inout parameters, handing reading, writing and the TypeCode
 * to AttributeListHelper.
 */
package org.omg.Security;

/**
 * Streamable wrapper for AttributeList out and inout parameters.
 */
public final class AttributeListHolder implements org.omg.CORBA.portable.Streamable {
    public SecAttribute[] value;

    public AttributeListHolder(SecAttribute[] __arg) {
        value = __arg;
    }

    public AttributeListHolder() {
        // The no-argument form leaves value null; writing before it is set fails in
        // AttributeListHelper.write.
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        // Replaces value with a newly read array rather than filling the old one.
        value = AttributeListHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return AttributeListHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        AttributeListHelper.write(out, value);
    }

}
