/*
 * Mutable box for an NVP, used as an out or inout parameter; reading, writing and its TypeCode all
 * delegate to NVPHelper.
 */
package org.omg.CosLifeCycle;

public final class NVPHolder implements org.omg.CORBA.portable.Streamable {
    public NVP value;

    public NVPHolder(NVP __arg) {
        value = __arg;
    }

    public NVPHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = NVPHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return NVPHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        NVPHelper.write(out, value);
    }

}
