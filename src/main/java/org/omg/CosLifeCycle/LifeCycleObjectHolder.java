/*
 * Mutable box for a LifeCycleObject reference, used as an out or inout parameter; _read narrows
 * the incoming reference through LifeCycleObjectHelper, so a reference of the wrong type raises
 * BAD_PARAM.
 */
package org.omg.CosLifeCycle;

public final class LifeCycleObjectHolder implements org.omg.CORBA.portable.Streamable {
    public LifeCycleObject value;

    public LifeCycleObjectHolder(LifeCycleObject __arg) {
        value = __arg;
    }

    public LifeCycleObjectHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = LifeCycleObjectHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return LifeCycleObjectHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        LifeCycleObjectHelper.write(out, value);
    }

}
