/*
 * Holds a HeuristicHazard in a public value field; _read swaps in a new exception built by
 * HeuristicHazardHelper.read, and _write emits only the id string no matter what value contains.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class HeuristicHazardHolder
    implements Streamable
{
    public HeuristicHazardHolder() {
        this.value = null;
    }

    public HeuristicHazardHolder(HeuristicHazard _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = HeuristicHazardHelper.read(in);
    }

    public TypeCode _type() {
        return HeuristicHazardHelper.type();
    }

    public void _write(OutputStream out) {
        HeuristicHazardHelper.write(out, value);
    }

    public HeuristicHazard value;
}
