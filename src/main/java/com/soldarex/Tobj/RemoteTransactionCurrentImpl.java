/*
 * Adapts a DelegatedCurrent to the TransactionCurrent stub type, so begin, commit, rollback,
 * status, suspend and resume each call the matching DelegatedCurrent method and turn its
 * ATMIerrors result into a return value, a null or a CosTransactions or CORBA exception. Each
 * instance keeps two pieces of state: a validity flag that invalidate() clears and no method sets
 * back, and a timeout in seconds that set_timeout stores and begin passes on. get_control and
 * suspend hand out a new RemoteControlImpl around a cntlHolder, and resume accepts only that
 * class, reading the bytes back out of the wrapped holder.
 */
package com.soldarex.Tobj;

import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjInternal.OTSImpl.DelegatedCurrent;
import com.soldarex.TobjInternal.OTSImpl.TxStatus;
import com.soldarex.TobjInternal.OTSImpl.TxStatusHolder;
import com.soldarex.TobjInternal.OTSImpl.cntlHolder;
import com.soldarex.util.VMCID;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.InvalidControl;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionsUnavailable;

//
//Notes:  For all methods, we first check to see if the RemoteTransactionCurrentImpl
//object is valid.  If it has been invalidated, nothing further can be done
//and BAD_INV_ORDER is thrown.
//
//The actual work is delegated to the DelegatedCurrent object; its error
//codes are mapped to the corresponding CORBA exceptions.
//
public class RemoteTransactionCurrentImpl extends _TransactionCurrentStub
{
    /**
     * Receives every transaction operation; assigned only in the constructor.
     */
    private DelegatedCurrent dcur;
    /**
     * Starts true; once false, every method except get_is_valid, invalidate, _is_a and toString
     * throws BAD_INV_ORDER before doing anything.
     */
    private boolean is_valid;
    /**
     * Seconds used whenever no positive timeout has been set.
     */
    private final int default_begin_timeout = 300;
    /**
     * Timeout in seconds passed to dcur.begin on each begin; it applies to every later begin until
     * set_timeout changes it.
     */
    private int timeout;

    public RemoteTransactionCurrentImpl(DelegatedCurrent dcur)
    {
	super(null);
	is_valid = true;
	this.dcur = dcur;
	timeout = default_begin_timeout;
    }

    public boolean _is_a(String s)
    {
	return(false);
    }

    public void begin() throws SubtransactionsUnavailable, SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	// The stored timeout is what the new transaction gets; for example, after set_timeout(0) this
	// call passes 300.
	ATMIerrors error = dcur.begin(timeout);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    // _TPEINVAL maps to SubtransactionsUnavailable, which UserTransactionImpl turns into
	    // NotSupportedException.
	    if(error.value() == ATMIerrors._TPEINVAL) {
		throw new SubtransactionsUnavailable();
	    }
	    if(error.value() == ATMIerrors._TPETRAN) {
		// UserTransactionImpl reports this INVALID_TRANSACTION as a
		// javax.transaction.SystemException.
		throw new INVALID_TRANSACTION();
	    }
	    if(error.value() == ATMIerrors._TPEPROTO) {
		throw new BAD_INV_ORDER();
	    }
	    // Reached by any error code not matched above.
	    throw new INTERNAL("", VMCID.gen(1109), CompletionStatus.COMPLETED_MAYBE);
	}
    }

    public void close_xa_rm() throws RMfailed
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	throw new NO_IMPLEMENT();
    }

    /**
     * Mapping order matters only for readability; both _TPEHAZARD and _TPETIME are reported as
     * HeuristicHazard.
     */
    public void commit(boolean report_heuristics) throws NoTransaction, HeuristicMixed,
	    HeuristicHazard, SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	// report_heuristics is passed straight through; the code returned decides which exception, if
	// any, reaches the caller.
	ATMIerrors error = dcur.commit(report_heuristics);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    if(error.value() == ATMIerrors._TPEINVAL) {
		// UserTransactionImpl turns this NoTransaction into IllegalStateException.
		throw new NoTransaction();
	    }
	    if(error.value() == ATMIerrors._TPEHEURISTIC) {
		// UserTransactionImpl maps both HeuristicMixed and HeuristicHazard to
		// HeuristicMixedException.
		throw new HeuristicMixed();
	    }
	    if(error.value() == ATMIerrors._TPEHAZARD) {
		throw new HeuristicHazard();
	    }
	    // _TPEABORT means the transaction rolled back instead of committing, and surfaces as the
	    // system exception TRANSACTION_ROLLEDBACK.
	    if(error.value() == ATMIerrors._TPEABORT) {
		throw new TRANSACTION_ROLLEDBACK();
	    }
	    if(error.value() == ATMIerrors._TPEPROTO) {
		// Callers see the same BAD_INV_ORDER as for an invalidated object; UserTransactionImpl
		// turns it into SecurityException.
		throw new BAD_INV_ORDER();
	    }
	    if(error.value() == ATMIerrors._TPETIME) {
		throw new HeuristicHazard();
	    }
	    throw new INTERNAL("", VMCID.gen(1110), CompletionStatus.COMPLETED_MAYBE);
	}
    }

    public Control get_control() throws SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	// The holder is filled by dcur.get_control and then wrapped, so the returned Control carries
	// these bytes for a later resume.
	cntlHolder my_cntl = new cntlHolder();
	if(my_cntl == null) {
	    throw new NO_MEMORY();
	}
	ATMIerrors error = dcur.get_control(my_cntl);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    // _TPEINVAL means no transaction is associated, which is reported as a null control rather
	    // than an exception.
	    if(error.value() == ATMIerrors._TPEINVAL) {
		return(null);
	    }
	    throw new INTERNAL("", VMCID.gen(1116), CompletionStatus.COMPLETED_MAYBE);
	}
	// A new wrapper is built on every call, so two calls give different Control objects.
	Control ret_control = new RemoteControlImpl(my_cntl);
	if(ret_control == null) {
	    throw new NO_MEMORY();
	}
	return(ret_control);
    }

    public boolean get_is_valid()
    {
	return(is_valid);
    }

    public Status get_status() throws SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	// Filled by dcur.get_status and read only after a _TPNOERROR result.
	TxStatusHolder s = new TxStatusHolder();
	if(s == null) {
	    throw new NO_MEMORY();
	}
	ATMIerrors error = dcur.get_status(s);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    // Every delegate error, _TPEINVAL included, becomes INTERNAL; this method has no null or
	    // NoTransaction path.
	    throw new INTERNAL("", VMCID.gen(1113), CompletionStatus.COMPLETED_MAYBE);
	}
	// _TX_TIMEOUT_ROLLBACK_ONLY and _TX_ROLLBACK_ONLY both map to StatusMarkedRollback; any other
	// value, including _TX_ERROR, raises INTERNAL.
	if(s.value.value() == TxStatus._TX_NO_TRANSACTION) {
	    return(Status.StatusNoTransaction);
	}
	// UserTransactionImpl then maps StatusActive to STATUS_ACTIVE.
	if(s.value.value() == TxStatus._TX_ACTIVE) {
	    return(Status.StatusActive);
	}
	if(s.value.value() == TxStatus._TX_TIMEOUT_ROLLBACK_ONLY) {
	    return(Status.StatusMarkedRollback);
	}
	if(s.value.value() == TxStatus._TX_ROLLBACK_ONLY) {
	    return(Status.StatusMarkedRollback);
	}
	throw new INTERNAL("", VMCID.gen(1114), CompletionStatus.COMPLETED_MAYBE);
    }

    public String get_transaction_name() throws SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	StringHolder name = new StringHolder();
	if(name == null) {
	    throw new NO_MEMORY();
	}
	ATMIerrors error = dcur.get_transaction_name(name);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    // With no transaction (_TPEINVAL) the name is null, not an empty string.
	    if(error.value() == ATMIerrors._TPEINVAL) {
		return(null);
	    }
	    throw new INTERNAL("", VMCID.gen(1115), CompletionStatus.COMPLETED_MAYBE);
	}
	// On success the holder's string is returned as filled by the delegate.
	return(name.value);
    }

    public void invalidate()
    {
	// One-way: nothing sets the flag back to true, and RemoteUserTransactionImpl reads it through
	// get_is_valid.
	is_valid = false;
    }

    public void open_xa_rm() throws RMfailed
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	throw new NO_IMPLEMENT();
    }

    public void resume(Control my_cntl) throws InvalidControl, SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	// A null control disassociates the current transaction from this thread.
	if(my_cntl == null) {
	    // The suspended control is fetched only to detach the thread; it is dropped and never
	    // returned.
	    cntlHolder suspended_cntl = new cntlHolder();
	    if(suspended_cntl == null) {
		throw new NO_MEMORY();
	    }
	    ATMIerrors error = dcur.suspend(suspended_cntl);
	    if(error.value() != ATMIerrors._TPNOERROR) {
		if(error.value() == ATMIerrors._TPEINVAL) {
		    // With no transaction to detach, resume(null) simply returns.
		    return;
		}
		if(error.value() == ATMIerrors._TPEABORT) {
		    throw new TRANSACTION_ROLLEDBACK();
		}
		if(error.value() == ATMIerrors._TPEPROTO) {
		    throw new BAD_INV_ORDER();
		}
		throw new INTERNAL("", VMCID.gen(1118), CompletionStatus.COMPLETED_MAYBE);
	    }
	    return;
	}
	// Only RemoteControlImpl carries the cntlHolder bytes that dcur.resume takes; any other
	// Control implementation is rejected.
	if(!(my_cntl instanceof RemoteControlImpl)) {
	    throw new InvalidControl();
	}
	RemoteControlImpl tmp_cntl = (RemoteControlImpl) my_cntl;
	// These bytes are the ones a prior suspend or get_control stored in the holder.
	byte[] val = tmp_cntl.get_cntl().value;
	ATMIerrors error = dcur.resume(val);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    // _TPETRAN, _TPEPROTO and _TPEMATCH from resume get their own mappings here; _TPEPROTO and
	    // _TPEMATCH both become BAD_INV_ORDER.
	    if(error.value() == ATMIerrors._TPETRAN) {
		throw new INTERNAL("", VMCID.gen(1119), CompletionStatus.COMPLETED_MAYBE);
	    }
	    if(error.value() == ATMIerrors._TPEPROTO) {
		throw new BAD_INV_ORDER();
	    }
	    if(error.value() == ATMIerrors._TPEMATCH) {
		throw new BAD_INV_ORDER();
	    }
	    throw new INTERNAL("", VMCID.gen(1120), CompletionStatus.COMPLETED_MAYBE);
	}
    }

    public void rollback() throws NoTransaction, SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	ATMIerrors error = dcur.rollback();
	if(error.value() != ATMIerrors._TPNOERROR) {
	    if(error.value() == ATMIerrors._TPEINVAL) {
		throw new NoTransaction();
	    }
	    // heuristic outcomes are not reported on rollback
	    if(error.value() != ATMIerrors._TPEHEURISTIC && error.value() != ATMIerrors._TPEHAZARD) {
		if(error.value() == ATMIerrors._TPEPROTO) {
		    throw new BAD_INV_ORDER();
		}
		// Reached by every code except _TPEINVAL, _TPEPROTO and the two heuristic codes; those two
		// fall through and the method returns normally.
		throw new INTERNAL("", VMCID.gen(1111), CompletionStatus.COMPLETED_MAYBE);
	    }
	}
    }

    public void rollback_only() throws NoTransaction, SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	ATMIerrors error = dcur.rollback_only();
	if(error.value() != ATMIerrors._TPNOERROR) {
	    if(error.value() == ATMIerrors._TPEINVAL) {
		throw new NoTransaction();
	    }
	    // Every code other than _TPNOERROR and _TPEINVAL ends here.
	    throw new INTERNAL("", VMCID.gen(1112), CompletionStatus.COMPLETED_MAYBE);
	}
    }

    public void set_timeout(int seconds) throws SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	// Zero or negative restores the default: set_timeout(-5) leaves 300 and set_timeout(60) stores
	// 60; only later begin calls use it.
	if(seconds > 0) {
	    timeout = seconds;
	} else {
	    timeout = default_begin_timeout;
	}
    }

    public Control suspend() throws SystemException
    {
	if(!is_valid) {
	    throw new BAD_INV_ORDER();
	}
	cntlHolder my_cntl = new cntlHolder();
	if(my_cntl == null) {
	    throw new NO_MEMORY();
	}
	// On success my_cntl holds the bytes that a later resume hands back to dcur.resume.
	ATMIerrors error = dcur.suspend(my_cntl);
	if(error.value() != ATMIerrors._TPNOERROR) {
	    if(error.value() == ATMIerrors._TPEINVAL) {
		// With no transaction this gives null, which resume also accepts.
		return(null);
	    }
	    if(error.value() == ATMIerrors._TPEABORT) {
		throw new TRANSACTION_ROLLEDBACK();
	    }
	    if(error.value() == ATMIerrors._TPEPROTO) {
		throw new BAD_INV_ORDER();
	    }
	    throw new INTERNAL("", VMCID.gen(1117), CompletionStatus.COMPLETED_MAYBE);
	}
	Control ret_control = new RemoteControlImpl(my_cntl);
	if(ret_control == null) {
	    throw new NO_MEMORY();
	}
	return(ret_control);
    }

    public String toString(){
	 return getClass().getName();
    }
}
