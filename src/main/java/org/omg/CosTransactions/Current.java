package org.omg.CosTransactions;

/**
 * The transaction Current: the OTS operations on the calling thread's transaction, without
 * get_timeout.
 */
public interface Current extends org.omg.CORBA.Current
{
    void begin() throws SubtransactionsUnavailable;

    /**
     * With report_heuristics true, a heuristic outcome is reported as HeuristicMixed or
     * HeuristicHazard.
     */
    void commit(boolean report_heuristics) throws NoTransaction, HeuristicMixed, HeuristicHazard;

    void rollback() throws NoTransaction;

    void rollback_only() throws NoTransaction;

    Status get_status();

    String get_transaction_name();

    void set_timeout(int seconds);

    Control get_control();

    /**
     * The returned Control is what resume takes to reattach the transaction to a thread.
     */
    Control suspend();

    void resume(Control which) throws InvalidControl;
}
