/*
 * Wraps a Control in a public value field so streaming code can fill it or send it; _read replaces
 * value through ControlHelper.read, which narrows it, and _write sends the current value.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ControlHolder
    implements Streamable
{
    public ControlHolder() {
        this.value = null;
    }

    public ControlHolder(Control _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = ControlHelper.read(in);
    }

    public TypeCode _type() {
        return ControlHelper.type();
    }

    public void _write(OutputStream out) {
        ControlHelper.write(out, value);
    }

    public Control value;
}
