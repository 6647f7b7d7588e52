/*
 * Keeps a Coordinator in a public value field for streaming code: _read overwrites value with a
 * reference read and narrowed by CoordinatorHelper, and _write sends value as it is.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CoordinatorHolder
    implements Streamable
{
    public CoordinatorHolder() {
        this.value = null;
    }

    public CoordinatorHolder(Coordinator _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = CoordinatorHelper.read(in);
    }

    public TypeCode _type() {
        return CoordinatorHelper.type();
    }

    public void _write(OutputStream out) {
        CoordinatorHelper.write(out, value);
    }

    public Coordinator value;
}
