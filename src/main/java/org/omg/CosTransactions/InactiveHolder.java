/*
 * Keeps an Inactive in a public value field; _read overwrites value with a fresh exception from
 * InactiveHelper.read, and _write emits only the repository id string.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class InactiveHolder
    implements Streamable
{
    public InactiveHolder() {
        this.value = null;
    }

    public InactiveHolder(Inactive _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = InactiveHelper.read(in);
    }

    public TypeCode _type() {
        return InactiveHelper.type();
    }

    public void _write(OutputStream out) {
        InactiveHelper.write(out, value);
    }

    public Inactive value;
}
