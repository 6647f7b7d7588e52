package org.omg.CosLifeCycle;

/**
 * Mutable box for a NotMovable exception, used as an out or inout parameter; reading, writing and
 * the TypeCode come from NotMovableHelper.
 */
public final class NotMovableHolder implements org.omg.CORBA.portable.Streamable {
    public NotMovable value;

    public NotMovableHolder(NotMovable __arg) {
        value = __arg;
    }

    public NotMovableHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = NotMovableHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return NotMovableHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        NotMovableHelper.write(out, value);
    }

}
