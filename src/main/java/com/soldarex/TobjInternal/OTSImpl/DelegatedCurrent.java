package com.soldarex.TobjInternal.OTSImpl;

import com.soldarex.TobjInternal.ATMIerrors;

/**
 * The domain's transaction current for one client. Each operation answers an ATMIerrors code.
 */
public interface DelegatedCurrent extends org.omg.CORBA.Object {
    /**
     * Failures come back as ATMIerrors codes, not exceptions, so every result must be checked.
     */
    ATMIerrors begin(int timeoutinseconds);

    ATMIerrors commit(boolean report_heuristic);

    /**
     * Output values come back through the holders; read them only when the code reports success.
     */
    ATMIerrors get_control(cntlHolder which);

    ATMIerrors get_status(TxStatusHolder status);

    ATMIerrors get_transaction_name(org.omg.CORBA.StringHolder name);

    ATMIerrors resume(byte[] control);

    ATMIerrors rollback();

    ATMIerrors rollback_only();

    ATMIerrors suspend(cntlHolder which);
}
