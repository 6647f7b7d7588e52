/*
 * Wraps a HeuristicRollback in a public value field; _read replaces value with a fresh exception
 * from HeuristicRollbackHelper.read, and _write sends only the repository id string, not any state
 * held in value.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class HeuristicRollbackHolder
    implements Streamable
{
    public HeuristicRollbackHolder() {
        this.value = null;
    }

    public HeuristicRollbackHolder(HeuristicRollback _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = HeuristicRollbackHelper.read(in);
    }

    public TypeCode _type() {
        return HeuristicRollbackHelper.type();
    }

    public void _write(OutputStream out) {
        HeuristicRollbackHelper.write(out, value);
    }

    public HeuristicRollback value;
}
