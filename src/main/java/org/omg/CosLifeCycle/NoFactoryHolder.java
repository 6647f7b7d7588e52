/*
 * Mutable box for a NoFactory exception, used as an out or inout parameter; reading, writing and
 * its TypeCode all go through NoFactoryHelper.
 */
package org.omg.CosLifeCycle;

public final class NoFactoryHolder implements org.omg.CORBA.portable.Streamable {
    public NoFactory value;

    public NoFactoryHolder(NoFactory __arg) {
        value = __arg;
    }

    public NoFactoryHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = NoFactoryHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return NoFactoryHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        NoFactoryHelper.write(out, value);
    }

}
