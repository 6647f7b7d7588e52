/*
 * Wraps an InvalidControl in a public value field; _read replaces value with a new exception from
 * InvalidControlHelper.read, and _write sends only the id string, so fields of value are not
 * transmitted.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InvalidControlHolder
    implements Streamable
{
    public InvalidControlHolder() {
        this.value = null;
    }

    public InvalidControlHolder(InvalidControl _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = InvalidControlHelper.read(in);
    }

    public TypeCode _type() {
        return InvalidControlHelper.type();
    }

    public void _write(OutputStream out) {
        InvalidControlHelper.write(out, value);
    }

    public InvalidControl value;
}
