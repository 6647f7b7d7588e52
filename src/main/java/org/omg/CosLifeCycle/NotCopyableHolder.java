package org.omg.CosLifeCycle;

/**
 * Mutable box for a NotCopyable exception, used as an out or inout parameter; _read, _write and
 * _type all delegate to NotCopyableHelper.
 */
public final class NotCopyableHolder implements org.omg.CORBA.portable.Streamable {
    public NotCopyable value;

    public NotCopyableHolder(NotCopyable __arg) {
        value = __arg;
    }

    public NotCopyableHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = NotCopyableHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return NotCopyableHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        NotCopyableHelper.write(out, value);
    }

}
