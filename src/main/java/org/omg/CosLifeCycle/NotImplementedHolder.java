package org.omg.CosLifeCycle;

/**
 * Mutable box for a NotImplemented exception, used as an out or inout parameter; every operation
 * delegates to NotImplementedHelper, and the value starts null when the no-argument constructor is
 * used.
 */
public final class NotImplementedHolder implements org.omg.CORBA.portable.Streamable {
    public NotImplemented value;

    public NotImplementedHolder(NotImplemented __arg) {
        value = __arg;
    }

    public NotImplementedHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = NotImplementedHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return NotImplementedHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        NotImplementedHelper.write(out, value);
    }

}
