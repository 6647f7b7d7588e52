/*
 * Wraps a HeuristicCommit in a public value field; _read replaces value with a new exception from
 * HeuristicCommitHelper.read, and _write sends only the repository id, whatever value holds.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class HeuristicCommitHolder
    implements Streamable
{
    public HeuristicCommitHolder() {
        this.value = null;
    }

    public HeuristicCommitHolder(HeuristicCommit _arg) {
        this.value = _arg;
    }

    public void _read(InputStream in) {
        value = HeuristicCommitHelper.read(in);
    }

    public TypeCode _type() {
        return HeuristicCommitHelper.type();
    }

    public void _write(OutputStream out) {
        HeuristicCommitHelper.write(out, value);
    }

    public HeuristicCommit value;
}
