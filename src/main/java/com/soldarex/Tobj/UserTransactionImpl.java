package com.soldarex.Tobj;

import javax.transaction.UserTransaction;

/**
 * Tobj implementation of UserTransaction on top of a CosTransactions Current.
 * @see javax.transaction.UserTransaction
 * @see org.omg.CosTransactions.Current
 */
public class UserTransactionImpl implements UserTransaction
{
	/**
	 * Every operation forwards to this current, so a null value leads to NullPointerException on
	 * use.
	 */
	private org.omg.CosTransactions.Current cur=null;

	public UserTransactionImpl(org.omg.CosTransactions.Current temp_cur){
		cur=temp_cur;
	}

	/**
	 * Begins a global transaction. 
	 * @exception javax.transaction.NotSupportedException It is not supported to start a global transaction within the context of an ongoing global transaction.
	 * @exception javax.transaction.SystemException Unspecified transaction system error.
	 * @see org.omg.CosTransactions.Current#begin
	 */
	public void begin() throws javax.transaction.NotSupportedException, javax.transaction.SystemException
	{
		try {
			// The begin timeout is whatever the last setTransactionTimeout set on the shared
			// current.
			cur.begin();
		}
		catch(org.omg.CosTransactions.SubtransactionsUnavailable e){
			throw new javax.transaction.NotSupportedException();
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
	}

	/**
	 * Commits the global transaction associated with this Thread. Report heuristics is true.<p>
	 * (If this object is no longer valid, a SystemException is thrown.)
	 * @exception javax.transaction.RollbackException The transaction has been rolled back. 
	 * @exception javax.transaction.HeuristicMixedException A heuristic decision was made, but some relevant updates have been committed while others have been rolled back.
	 * @exception javax.transaction.HeuristicRollbackException A heuristic decision was made that caused all relevant updates to be rolled back.
	 * @exception java.lang.SecurityException The transaction service reported BAD_INV_ORDER for the commit.
	 * @exception javax.transaction.SystemException Unspecified transaction system error.
	 * @exception java.lang.IllegalStateException The current Thread is not associated with a transaction.
	 * @see org.omg.CosTransactions.Current#commit
	 */
	public void commit() throws javax.transaction.RollbackException, 
				javax.transaction.HeuristicMixedException,
				javax.transaction.HeuristicRollbackException, 
				java.lang.SecurityException, 
				javax.transaction.SystemException, 
				java.lang.IllegalStateException
	{
		try {
			// The base get_is_valid always returns false, so with a non-null current, a plain
			// UserTransactionImpl always fails here; only subclasses that override it reach the
			// commit.
			if(cur!=null && get_is_valid()==false)
			{
				throw new org.omg.CORBA.BAD_INV_ORDER();
			}
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
		try {
			// Heuristics are always requested, so heuristic outcomes surface as the exceptions
			// below.
			cur.commit(true);
		}
		catch(org.omg.CosTransactions.NoTransaction e){
			throw new java.lang.IllegalStateException();
		}
		catch(org.omg.CosTransactions.HeuristicMixed e){
			throw new javax.transaction.HeuristicMixedException();
		}
		catch(org.omg.CosTransactions.HeuristicHazard e){
			throw new javax.transaction.HeuristicMixedException();
		}
		catch(org.omg.CORBA.TRANSACTION_ROLLEDBACK e)
		{
			throw new javax.transaction.RollbackException();
		}
		catch(org.omg.CORBA.BAD_INV_ORDER e)
		{
			throw new java.lang.SecurityException();
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
	}

	/**
	 * Obtains the status of the transaction associated with the current Thread.
	 * @exception javax.transaction.SystemException Unspecified transaction system error.
	 * @see org.omg.CosTransactions.Current#get_status
	 */
	public int getStatus() throws javax.transaction.SystemException
	{
		try {
			org.omg.CosTransactions.Status s;
			s=cur.get_status();
			// Any other status raises INTERNAL, which is then reported as a
			// javax.transaction.SystemException.
			if(s==org.omg.CosTransactions.Status.StatusNoTransaction)
				return javax.transaction.Status.STATUS_NO_TRANSACTION;
			else if(s==org.omg.CosTransactions.Status.StatusActive)
				return javax.transaction.Status.STATUS_ACTIVE;
			else if(s==org.omg.CosTransactions.Status.StatusMarkedRollback)
				return javax.transaction.Status.STATUS_MARKED_ROLLBACK;
			else
				throw new org.omg.CORBA.INTERNAL();
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
	}

	/**
	 * Package-private hook that subclasses override; the base answer false blocks commit and
	 * rollback.
	 */
	boolean get_is_valid()
	{
		return false;
	}

	/**
	 * Rolls back the global transaction associated with the current Thread.
	 * @exception java.lang.IllegalStateException The current Thread is not associated with a transaction.
	 * @exception javax.transaction.SystemException Unspecified transaction system error.
	 * @exception java.lang.SecurityException The transaction service reported BAD_INV_ORDER for the rollback.
	 * @see org.omg.CosTransactions.Current#rollback
	 */
	public void rollback() throws java.lang.IllegalStateException, javax.transaction.SystemException, java.lang.SecurityException {
		try {
			// Same validity guard as in commit; setRollbackOnly and begin have no such guard.
			if(cur!=null && get_is_valid()==false)
			{
				throw new org.omg.CORBA.BAD_INV_ORDER();
			}
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
		try {
			cur.rollback();
		}
		catch(org.omg.CosTransactions.NoTransaction e){
			throw new java.lang.IllegalStateException();
		}
		catch(org.omg.CORBA.BAD_INV_ORDER e)
		{
			throw new java.lang.SecurityException();
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
	}

	/**
	 * Modifies the transaction associated with the current Thread so that the only possible outcome of the transaction is to roll back the transaction.
	 * @exception java.lang.IllegalStateException The current Thread is not associated with a transaction.
	 * @exception javax.transaction.SystemException Unspecified transaction system error.
	 * @see org.omg.CosTransactions.Current#rollback_only
	 */
	public void setRollbackOnly() throws java.lang.IllegalStateException,  javax.transaction.SystemException
	{
		try {
			cur.rollback_only();
		}
		catch(org.omg.CosTransactions.NoTransaction e){
			throw new java.lang.IllegalStateException();
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
	}

	
	/**
	 * Modifies the value associated with the transaction timeout for transactions started by the current Thread with the begin method.
	 * @param seconds The value of the timeout in seconds.
	 * @exception javax.transaction.SystemException Unspecified transaction system error.
	 * @see org.omg.CosTransactions.Current#set_timeout
	 */
	public void setTransactionTimeout(int seconds) throws javax.transaction.SystemException
	{
		try {
			// Non-positive values are passed through unchanged; RemoteTransactionCurrentImpl turns
			// them into its default of 300 seconds.
			cur.set_timeout(seconds);
		}
		catch(org.omg.CORBA.SystemException e)
		{
			throw new javax.transaction.SystemException(e.toString());
		}
	}

  public String toString(){
	 return getClass().getName();
 }
}
