// Stand-in for the server framework's Transactions (a host class, not part of the product): it
// compares global transaction ids and, when the host ends a transaction, calls the managers
// registered for transaction callbacks.
package com.soldarex.weblogic;

import com.soldarex.tpfw.Manager;

import java.util.Arrays;
import java.util.Vector;

public class Transactions {
    private Vector callbacks = new Vector();

    /** 0 when both name the same transaction (or both none). */
    public int txGtridCompare(byte[] a, byte[] b) {
        return Arrays.equals(a, b) ? 0 : 1;
    }

    void register(Manager m) {
        if (!callbacks.contains(m)) {
            callbacks.addElement(m);
        }
    }

    /** Ends transaction gtrid (opcode 1 commit, other abort); true when every manager answered 1. */
    public boolean end(byte[] gtrid, int opcode) {
        boolean ok = true;
        for (int i = 0; i < callbacks.size(); i++) {
            ok &= ((Manager) callbacks.elementAt(i)).handleTransactionEnd(gtrid, opcode) == 1;
        }
        return ok;
    }
}
