/*
 * Keeps a Current in a public value field for stream code; _read, _write and _type all pass
 * straight to CurrentHelper, and _read overwrites whatever value held before.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CurrentHolder
    implements Streamable
{
    public CurrentHolder() {
        this.value = null;
    }

    public CurrentHolder(Current _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = CurrentHelper.read(in);
    }

    public TypeCode _type() {
        return CurrentHelper.type();
    }

    public void _write(OutputStream out) {
        CurrentHelper.write(out, value);
    }

    public Current value;
}
