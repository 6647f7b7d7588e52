/*
 * Holds a NotPrepared in a public value field so stream code can fill or send it; _read, _write
 * and _type delegate to NotPreparedHelper, and _read replaces any earlier value.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NotPreparedHolder
    implements Streamable
{
    public NotPreparedHolder() {
        this.value = null;
    }

    public NotPreparedHolder(NotPrepared _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = NotPreparedHelper.read(in);
    }

    public TypeCode _type() {
        return NotPreparedHelper.type();
    }

    public void _write(OutputStream out) {
        NotPreparedHelper.write(out, value);
    }

    public NotPrepared value;
}
