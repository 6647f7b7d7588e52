/*
 * Holds a NoTransaction in a public value field; _read replaces value with a new exception from
 * NoTransactionHelper.read, and _write emits only the repository id string, ignoring value's
 * contents.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NoTransactionHolder
    implements Streamable
{
    public NoTransactionHolder() {
        this.value = null;
    }

    public NoTransactionHolder(NoTransaction _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = NoTransactionHelper.read(in);
    }

    public TypeCode _type() {
        return NoTransactionHelper.type();
    }

    public void _write(OutputStream out) {
        NoTransactionHelper.write(out, value);
    }

    public NoTransaction value;
}
