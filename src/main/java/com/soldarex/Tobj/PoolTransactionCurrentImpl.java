/*
 * Binds each calling thread's transaction to a connection from one ConnectionPool and forwards
 * each transaction operation to that connection's DelegatedCurrent. State lives in a static
 * per-thread table of TransactionalContext entries, each holding the thread's PoolControlImpl and
 * its begin timeout, and every instance shares that table. begin, or resume with a null control,
 * reserves a connection and binds a control to the thread; commit, rollback and suspend unbind it
 * and return the connection on the outcomes each one picks. Each delegated ATMIerrors code becomes
 * a CosTransactions or CORBA exception. commit, rollback, rollback_only, suspend and the get_
 * queries reject a control from another pool with NO_PERMISSION.
 */
package com.soldarex.Tobj;

import com.soldarex.CORBA.pool.ConnectionPool;
import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjInternal.OTSImpl.DelegatedCurrent;
import com.soldarex.TobjInternal.OTSImpl.TxStatus;
import com.soldarex.TobjInternal.OTSImpl.TxStatusHolder;
import com.soldarex.TobjInternal.OTSImpl.cntlHolder;
import com.soldarex.util.VMCID;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.portable.ObjectImpl;

public class PoolTransactionCurrentImpl extends ObjectImpl 
    implements TransactionCurrent {

  /**
   * New controls take their connections from this pool, and the checking operations accept a
   * thread's control only when its pool is this same object, compared by reference.
   */
  private ConnectionPool pool;

  /**
   * Keyed by Thread and shared by every instance, so a thread has one context whichever pool's
   * current it calls; getTranContext creates each entry on first use.
   */
  private static Hashtable  threadTranCntxTable = new Hashtable();

  public PoolTransactionCurrentImpl(ConnectionPool pool) {
    this.pool = pool;
  }


  /**
   * Repository ids this object reports; _ids hands back a clone so callers cannot change the
   * shared array.
   */
  private static final String[] _type_ids = {"IDL:soldarex.com/Tobj/TransactionCurrent:1.0","IDL:omg.org/CosTransactions/Current:1.0"};

  public String[] _ids()
  {
    return _type_ids.clone();
  }


  public boolean _is_a(String repoId) {
    return false;
  }


  public void begin() 
    throws    org.omg.CosTransactions.SubtransactionsUnavailable,
    org.omg.CORBA.SystemException {

    // A control already bound to this thread means a transaction is in progress, and a nested
    // transaction is refused.
    TransactionalContext cntxt = getTranContext();

    if(cntxt.control != null) {
      throw new org.omg.CosTransactions.SubtransactionsUnavailable();
    }

    // A null control is reported as NO_RESOURCES, naming the pool, before any delegated call is
    // made.
    PoolControlImpl  control = PoolControlImpl.createControl(pool);
    if(control == null)
      throw new org.omg.CORBA.NO_RESOURCES(
                  "No available connections in the connection pool " + 
                  pool.getName());

    DelegatedCurrent dcur = control.getDelegatedCurrent();


    // The timeout comes from this thread's context, as last stored by set_timeout.
    ATMIerrors error = dcur.begin(cntxt.timeout);
    // Only a begun transaction keeps the connection reserved.
    if(error.value() != ATMIerrors._TPNOERROR)
      control.releaseConnection();

    // Only _TPNOERROR binds the control to the thread and records the thread as owner; for example
    // _TPEINVAL surfaces as SubtransactionsUnavailable and an unknown code as INTERNAL, both after
    // the connection was released above.
    switch(error.value()) {
    case ATMIerrors._TPNOERROR:
      cntxt.control = control;
      control.setOwner(Thread.currentThread()); 
      return;

    case ATMIerrors._TPEINVAL:
      throw new org.omg.CosTransactions.SubtransactionsUnavailable();

    case ATMIerrors._TPEPROTO:
      throw new org.omg.CORBA.BAD_INV_ORDER();

    case ATMIerrors._TPETRAN:
      throw new org.omg.CORBA.INVALID_TRANSACTION();

    default:
      throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1149),
                                       CompletionStatus.COMPLETED_MAYBE);

    }

  }


  public void close_xa_rm() throws RMfailed {
  }



  public void commit(boolean     report_heuristics)
    throws    org.omg.CosTransactions.NoTransaction,  
    org.omg.CosTransactions.HeuristicMixed,
    org.omg.CosTransactions.HeuristicHazard,  
    org.omg.CORBA.SystemException {
    
    // Throws NoTransaction when the thread has no control and NO_PERMISSION when the control
    // belongs to another pool, so commit acts only on this pool's connection.
    PoolControlImpl control = getInternalControl();
    DelegatedCurrent dcur = control.getDelegatedCurrent();

    // The delegated commit runs outside the try, so a runtime exception thrown by it skips the
    // finally block and leaves the thread bound.
    ATMIerrors error = dcur.commit(report_heuristics);

    // Indicates whether the resources associated with the current
    // transaction are released in the "finally" block.

    boolean releaseResources = true;
    try {

      // releaseResources stays true for every code except _TPEINVAL and _TPEPROTO, so after
      // _TPEABORT the TRANSACTION_ROLLEDBACK still leaves with the thread unbound and the
      // connection returned; _TPETIME and _TPEHAZARD both become HeuristicHazard.
      switch(error.value()) {

      case ATMIerrors._TPNOERROR:
	break;

      case ATMIerrors._TPEABORT:
	throw new org.omg.CORBA.TRANSACTION_ROLLEDBACK();



      case ATMIerrors._TPEINVAL:
	// Don't release the resources a second time
	// ("connection already in pool").

	// This is the NoTransaction case
	releaseResources = false;
	throw new org.omg.CosTransactions.NoTransaction();


      case ATMIerrors._TPEPROTO:
	// Don't release the resources a second time
	// ("connection already in pool").

	// Note: this mimics the OTS commit processing
	releaseResources = false;
	throw new org.omg.CORBA.BAD_INV_ORDER();

      case ATMIerrors._TPETIME:
      case ATMIerrors._TPEHAZARD:
	throw new org.omg.CosTransactions.HeuristicHazard();

      case ATMIerrors._TPEHEURISTIC:
	throw new org.omg.CosTransactions.HeuristicMixed();

      default:
	throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1150),
					 CompletionStatus.COMPLETED_MAYBE);

      }
    } finally {
      // The thread's binding is cleared first, then the connection is returned, then ownership is
      // dropped.
      if(releaseResources) {
	(getTranContext()).control = null;
	control.releaseConnection();
	control.setOwner(null);
      }
    }
  }


  // Returns the control associated with the currently
  // active transactional context of this thread.

  public static PoolControlImpl getActiveControl() {
    // Static and not tied to a pool: it gives whatever control this thread holds, or null, and
    // creates an empty context if none existed.
    return (getTranContext()).control;
  }

  /**
   * Shared guard for commit, rollback and rollback_only.
   */
  private PoolControlImpl getInternalControl()
    throws org.omg.CosTransactions.NoTransaction {
  
    PoolControlImpl  control = (getTranContext()).control;
    if(control == null) 
      throw new org.omg.CosTransactions.NoTransaction();
    
    if(control.getPool() != pool)
      throw new org.omg.CORBA.NO_PERMISSION();
    return control;
  }

  // --------------------------------------------
  // Return the transaction context for this
  // particular thread, creating it if needed.
  // --------------------------------------------

  private static TransactionalContext getTranContext() {
 
    // Only the current thread inserts under its own key, so the get-then-put pair cannot collide
    // with another thread writing the same entry; Hashtable synchronizes each single call.
    Thread thisThread = Thread.currentThread();
    TransactionalContext cntxt = 
      (TransactionalContext)threadTranCntxTable.get(thisThread);
    if(cntxt == null) {
      cntxt = new TransactionalContext();
      threadTranCntxTable.put(thisThread, cntxt);
    }

    return cntxt;
  }

  /**
   * Returns null when the thread has no transaction, or when the delegated current reports
   * _TPEINVAL. Otherwise it stores the delegated control on the pool control and returns that.
   */
  public org.omg.CosTransactions.Control get_control()
    throws org.omg.CORBA.SystemException  {

    PoolControlImpl  control = (getTranContext()).control;
    if(control == null) { 
      return null;
    }

    // A control from a different pool is refused with an exception rather than answered with null.
    if(control.getPool() != pool)
      throw new org.omg.CORBA.NO_PERMISSION();

    DelegatedCurrent dcur = control.getDelegatedCurrent();

    cntlHolder my_cntl = new cntlHolder();
    if (my_cntl == null) 
      throw new org.omg.CORBA.NO_MEMORY();
    
    // On success the delegated control is saved on the pool control, and the pool control, not the
    // holder, is what the caller receives.
    ATMIerrors error = dcur.get_control(my_cntl);

    switch(error.value()) {
    case ATMIerrors._TPNOERROR:
      control.setDelegatedControl(my_cntl);
      return control;

    case ATMIerrors._TPEINVAL:
      return null;
    default:  
      throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1156), 
                                    CompletionStatus.COMPLETED_MAYBE);
    }
  }

  
  public org.omg.CosTransactions.Status get_status()
    throws org.omg.CORBA.SystemException {

    TxStatusHolder s = new TxStatusHolder();
    if (s == null)
      throw new org.omg.CORBA.NO_MEMORY();

    PoolControlImpl control = (getTranContext()).control;



    // Without a bound control the answer is StatusNoTransaction and the delegate is not asked.
    if(control == null) {
      return org.omg.CosTransactions.Status.StatusNoTransaction;
    }

    if(control.getPool() != pool)
      throw new org.omg.CORBA.NO_PERMISSION();
    

    DelegatedCurrent dcur = control.getDelegatedCurrent();



    ATMIerrors error = dcur.get_status(s);
    
    // Any delegated error, _TPEINVAL included, becomes INTERNAL here, whereas get_control and
    // get_transaction_name turn _TPEINVAL into null.
    if(error.value() != ATMIerrors._TPNOERROR) {
      throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1153), 
                                       CompletionStatus.COMPLETED_MAYBE);
    }
    
    // Map the delegated transaction status code to a CosTransactions status
    if(s.value.value() == TxStatus._TX_NO_TRANSACTION) {
      return org.omg.CosTransactions.Status.StatusNoTransaction;
    } else if(s.value.value() == TxStatus._TX_ACTIVE) {
      return org.omg.CosTransactions.Status.StatusActive;
      
    } else if(s.value.value() == TxStatus._TX_TIMEOUT_ROLLBACK_ONLY) {
      // A rollback-only state caused by timeout reports the same status as an explicit
      // rollback-only mark.
      return org.omg.CosTransactions.Status.StatusMarkedRollback;

    } else if(s.value.value() == TxStatus._TX_ROLLBACK_ONLY) {
      return org.omg.CosTransactions.Status.StatusMarkedRollback;

    } else {
      // Any status code not matched above has no mapping and raises INTERNAL.
      throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1154), 
                                       CompletionStatus.COMPLETED_MAYBE);
    }  
  }



// --------------------------------------------------------------------

  public String get_transaction_name()
    throws org.omg.CORBA.SystemException {

    StringHolder name = new StringHolder();
    if(name == null)
      throw new org.omg.CORBA.NO_MEMORY();

    PoolControlImpl control = (getTranContext()).control;

    // With no bound control the name is null, just as it is when the delegate answers _TPEINVAL.
    if(control == null) {
      return null;
    }

    if(control.getPool() != pool)
      throw new org.omg.CORBA.NO_PERMISSION();

    DelegatedCurrent dcur = control.getDelegatedCurrent();
    ATMIerrors error = dcur.get_transaction_name(name);

    switch(error.value()) {
    case ATMIerrors._TPNOERROR:
      return name.value;

    case ATMIerrors._TPEINVAL: 
      return null;
    default:
      throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1155), 
                                    CompletionStatus.COMPLETED_MAYBE);
    }   

  }



// --------------------------------------------------------------------

  public void open_xa_rm() throws RMfailed {
  }


// --------------------------------------------------------------------


  public void resume(org.omg.CosTransactions.Control my_cntl)
    throws    
    org.omg.CosTransactions.InvalidControl, 
    org.omg.CORBA.SystemException {

    // A null control makes resume reserve a fresh connection and suspend whatever the delegate
    // holds there; on success the new control is bound with that suspended state saved on it.
    if(my_cntl == null) {

      // Fails with NO_RESOURCES when no connection can be reserved, as begin does.
      PoolControlImpl  control = PoolControlImpl.createControl(pool);
      if(control == null)
	throw new org.omg.CORBA.NO_RESOURCES(
                  "No available connections in the connection pool " + 
                  pool.getName());
      

      DelegatedCurrent dcur = control.getDelegatedCurrent();



      cntlHolder suspended = new cntlHolder();
      if(suspended == null)
	throw new org.omg.CORBA.NO_MEMORY();

      ATMIerrors error = dcur.suspend(suspended);
      // Only a suspended transaction keeps the connection reserved.
      if(error.value() != ATMIerrors._TPNOERROR)
	control.releaseConnection();
    
      switch(error.value()) {

      case ATMIerrors._TPNOERROR:
	getTranContext().control = control;
	control.setDelegatedControl(suspended);
	control.setOwner(Thread.currentThread());
	return;

	// We treat this error as though it was "OK"

      case ATMIerrors._TPEINVAL:
	// The connection was already released above and nothing was bound, so the thread is left
	// without a transaction and no exception is raised.
	return;

      case ATMIerrors._TPEABORT:
	throw new org.omg.CORBA.TRANSACTION_ROLLEDBACK();

      case ATMIerrors._TPEPROTO:
	throw new org.omg.CORBA.BAD_INV_ORDER();

      default:
	throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1158), 
                                           CompletionStatus.COMPLETED_MAYBE);


	 
      }
   
    } else {

      // A non-null control must be a PoolControlImpl, and setOwner must accept the current thread;
      // either failure is reported as InvalidControl.
      if(my_cntl instanceof PoolControlImpl == false) 
	throw new org.omg.CosTransactions.InvalidControl();

      PoolControlImpl control = (PoolControlImpl)my_cntl;
      if(control.setOwner(Thread.currentThread()) == false)
	throw new org.omg.CosTransactions.InvalidControl();

      DelegatedCurrent dcur = control.getDelegatedCurrent();

      // The ownership taken just above is given back before NO_RESOURCES is thrown.
      if(dcur == null) {
	control.setOwner(null);
	throw new org.omg.CORBA.NO_RESOURCES(
                  "No available connections in the connection pool " + 
                  pool.getName());
      }

      // The control bytes saved on this control are handed to the delegate to reattach the
      // transaction to this connection.
      byte[] val = control.get_cntl().value;

      ATMIerrors error = dcur.resume(val);


      // Only _TPNOERROR binds the control to this thread; each failure first clears the owner set
      // above, and _TPEPROTO and _TPEMATCH both surface as BAD_INV_ORDER.
      switch(error.value()) {
      
      case ATMIerrors._TPNOERROR:
	(getTranContext()).control = control;
	return;
	
      case ATMIerrors._TPETRAN:
	control.setOwner(null);
	throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1159), 
				       CompletionStatus.COMPLETED_MAYBE);
      
      case ATMIerrors._TPEPROTO:
	control.setOwner(null);
	throw new org.omg.CORBA.BAD_INV_ORDER();

      case ATMIerrors._TPEMATCH:
	control.setOwner(null);
	throw new org.omg.CORBA.BAD_INV_ORDER();


      default:
	control.setOwner(null);
	throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1160), 
				       CompletionStatus.COMPLETED_MAYBE);

      }
    }
  }


// --------------------------------------------------------------------

  public void rollback()
    throws org.omg.CosTransactions.NoTransaction, 
	   org.omg.CORBA.SystemException {
    
    // Unlike commit, rollback keeps the connection unless the outcome is success, a heuristic code
    // (_TPEHAZARD or _TPEHEURISTIC), or a dead connection.
    PoolControlImpl  control = getInternalControl();
    DelegatedCurrent dcur = control.getDelegatedCurrent();
    boolean releaseResources = false;
    try {
	 // A dead connection can't be rolled back; just release it
	 
	 if(!control.getConnection().isAlive()) {
	     // The return inside try still runs the finally block, so a dead connection is unbound and
	     // returned without calling the delegate.
	     releaseResources = true;
	     return;
	 }
      // Example: _TPEINVAL throws NoTransaction with releaseResources still false, so the thread
      // keeps its control; _TPEPROTO and unknown codes keep it too.
      ATMIerrors error = dcur.rollback();
      switch(error.value()) {
      case ATMIerrors._TPNOERROR:
	releaseResources = true;
	break;
      case ATMIerrors._TPEINVAL:
	// do NOT release resources
	throw new org.omg.CosTransactions.NoTransaction();	

      case ATMIerrors._TPEHAZARD:
      case ATMIerrors._TPEHEURISTIC:
	releaseResources = true;
	   break;

      case ATMIerrors._TPEPROTO:
	throw new org.omg.CORBA.BAD_INV_ORDER();
	
      default:
	throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1151), 
		     CompletionStatus.COMPLETED_MAYBE);
      }
    } finally {
      if(releaseResources) {
	(getTranContext()).control = null;
	control.releaseConnection();
	control.setOwner(null);
      }
    }
  }

// --------------------------------------------------------------------

  public void rollback_only()
    throws org.omg.CosTransactions.NoTransaction, 
	   org.omg.CORBA.SystemException {
    
    PoolControlImpl  control = getInternalControl();
    DelegatedCurrent dcur = control.getDelegatedCurrent();



    // Whatever the outcome, this only marks the transaction: the connection stays reserved and the
    // thread stays bound.
    ATMIerrors error = dcur.rollback_only();
    

    switch(error.value()) {
    case ATMIerrors._TPNOERROR:
      break;
      
    case ATMIerrors._TPEINVAL:
      throw new org.omg.CosTransactions.NoTransaction();	
      
    default:
      throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1152), 
				       CompletionStatus.COMPLETED_MAYBE);
    }
  }

// --------------------------------------------------------------------

  public void set_timeout(int seconds)
    throws org.omg.CORBA.SystemException {

    TransactionalContext  cntxt = getTranContext();
    // Non-positive values fall back to 300: set_timeout(0) or set_timeout(-5) store 300,
    // set_timeout(45) stores 45; only later begin calls on this thread read it.
    if(seconds > 0)
      cntxt.timeout = seconds;
    else cntxt.timeout = 300;
  }
	
// --------------------------------------------------------------------


  public org.omg.CosTransactions.Control suspend()
    throws org.omg.CORBA.SystemException {
    
    cntlHolder my_cntl = new cntlHolder();
    if (my_cntl == null)
      throw new org.omg.CORBA.NO_MEMORY();
    
    PoolControlImpl control = (getTranContext()).control;
    // No bound control means nothing to suspend, so null is returned without a delegated call.
    if(control == null) {
      return null;

    }

    if(control.getPool() != pool)
      throw new org.omg.CORBA.NO_PERMISSION();


    DelegatedCurrent dcur = control.getDelegatedCurrent();
    ATMIerrors error = dcur.suspend(my_cntl);

    // The connection is released on success and on rollback (_TPEABORT). The returned control keeps
    // the suspended state for resume.
    boolean releaseResources = true;
    try {
      switch(error.value()) {

      case ATMIerrors._TPNOERROR:
	return control;

      case ATMIerrors._TPEINVAL:
	// do NOT release the resources
	releaseResources = false;
	return null;

      case ATMIerrors._TPEABORT:
	throw new org.omg.CORBA.TRANSACTION_ROLLEDBACK();

      case ATMIerrors._TPEPROTO:
	// do NOT release the resources
	releaseResources = false;
	throw new org.omg.CORBA.BAD_INV_ORDER();

      default:
	// do NOT release the resources
	releaseResources = false;
	throw new org.omg.CORBA.INTERNAL("", VMCID.gen(1157), 
				    CompletionStatus.COMPLETED_MAYBE);	
      }
    } finally {
      if(releaseResources) {
	// The holder filled by the delegated suspend is stored before the binding is cleared, on both
	// the success and the _TPEABORT paths.
	control.setDelegatedControl(my_cntl);  
	(getTranContext()).control = null;
	control.releaseConnection();
	control.setOwner(null);
      }
    }
  }
  
  public String toString() {
    // Reports only the class name, not the pool or any transaction.
    return this.getClass().getName();
  }

}
