/*
 * Holds a HeuristicMixed in a public value field so it can be streamed; reading, writing and the
 * TypeCode all come from HeuristicMixedHelper, and _read overwrites the earlier value.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class HeuristicMixedHolder
    implements Streamable
{
    public HeuristicMixedHolder() {
        this.value = null;
    }

    public HeuristicMixedHolder(HeuristicMixed _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = HeuristicMixedHelper.read(in);
    }

    public TypeCode _type() {
        return HeuristicMixedHelper.type();
    }

    public void _write(OutputStream out) {
        HeuristicMixedHelper.write(out, value);
    }

    public HeuristicMixed value;
}
