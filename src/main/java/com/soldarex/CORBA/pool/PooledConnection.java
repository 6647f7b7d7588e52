package com.soldarex.CORBA.pool;

import com.soldarex.CORBA.iiop.IIOPConnection;

import java.util.Date;

/**
 * Interface each connection pool's connection must implement.
 */
public interface PooledConnection {
	/**
	 * Returns the reference count on this connection.
	 * @return the reference count on this connection.
	 */
	public int getRequestsOutstanding();
	
	/**
	 * How many times this connection has been requested from the pool.
	 * @return the number of times this connection has been requested.
	 */
	public int getRequestsDone();
	
	/**
	 * Returns the number of times this connection has been restarted after the
	 * first start.
	 * @return the number restarts.
	 */
	public int getRestartCount();
	
	/**
	 * Returns the parent connection pool.
	 * @return the parent ConnectionPool.
	 */
	public ConnectionPool getPool();
	
	/**
	 * Returns the time that the connection was accessed last.
	 * @return the access time.
	 */
	public Date getAccessTime();
	
	/**
	 * Has this connection been started?
	 * @return true if it has been started, otherwise false.
	 */
	public boolean isStarted();
	
	/**
	 * Is this connection alive?
	 * @return true if it is alive, otherwise false.
	 */
	public boolean isAlive();
	
	/**
	 * True if this pooled connection is involved in a transaction.
	 * @return true if this pooled connection is involved in a transaction.
	 */
	public boolean inTransaction();
	
       /**
	 * Get the error count for this connection.
	 */
    	public int getErrorCount();


	/*
	 * Things that the pool controls over, but outsiders can't access.
	 */
	
	/**
	 * Mark this connection as in a transaction and used.
	 * @param inTran whether or not this connection is used in a transaction.
	 */
	public void setInTransaction(boolean inTran);
	
	/**
	 * Get the transaction current for this pooled connection.
	 * @return the transaction current for this pooled connection, null if not
	 *		started.
	 */
	public org.omg.CORBA.Object getTransactionCurrent();
	
	/**
	 * Get this pooled connection's IIOP connection.
	 * @return the IIOP connection, or null if not started.
	 */
	public IIOPConnection getIIOPConnection();
	
	/**
	 * Decrement the reference count on this connection.
	 */
	public void decrRefCount();
	
	/**
	 * The address of the pooled connection.
	 * @return the address string.
	 */
	public String getAddr();
	
}
