/*
 * Acts as a transaction Control backed by a pooled connection instead of a remote object. It binds
 * the connection's transaction current to that connection and hands it out through
 * getDelegatedCurrent. releaseConnection drops both, so the next request takes a fresh connection
 * from the pool. The coordinator and terminator are never available.
 */
package com.soldarex.Tobj;

import com.soldarex.CORBA.idl.GenericCORBAClientSC;
import com.soldarex.CORBA.pool.ConnectionPool;
import com.soldarex.CORBA.pool.PooledConnection;
import com.soldarex.TobjInternal.OTSImpl.DelegatedCurrent;
import com.soldarex.TobjInternal.OTSImpl.DelegatedCurrentHelper;
import com.soldarex.TobjInternal.OTSImpl.cntlHolder;

import org.omg.CORBA.SystemException;

public class PoolControlImpl extends org.omg.CosTransactions._ControlStub {
private cntlHolder cntl;
private ConnectionPool pool;
private DelegatedCurrent current;
private PooledConnection connection;
private Thread owner;

PoolControlImpl(ConnectionPool pool, DelegatedCurrent current, PooledConnection conn)
{
	super(null);
	this.pool = pool;
	this.current = current;
	this.connection = conn;
}

/**
 * Returns null if the pool yields no connection.
 */
static PoolControlImpl
createControl(ConnectionPool pool)
{
	PooledConnection pc = pool.getConnectionFromPool(true);
	if(pc == null) return null;

	return new PoolControlImpl(pool, stickDelegateToConnection(pc), pc );
}
public
PooledConnection
getConnection()
{
	return connection;
}
/**
 * After a release, lazily takes a new connection and binds its current. Returns null when the pool
 * has none.
 */
protected
DelegatedCurrent
getDelegatedCurrent()
{
	if(current == null){
		connection = pool.getConnectionFromPool(true);
		if(connection == null)
			return null;
		return current = stickDelegateToConnection(connection);
	}
	return current;
}
public
ConnectionPool
getPool()
{
	return pool;
}
public 
cntlHolder
get_cntl()
{
	return cntl;
}
public
org.omg.CosTransactions.Coordinator
get_coordinator() 
	throws  org.omg.CosTransactions.Unavailable,
		SystemException 
{
	throw new org.omg.CosTransactions.Unavailable();
}
public 
org.omg.CosTransactions.Terminator
get_terminator() 
	throws org.omg.CosTransactions.Unavailable,
		SystemException
{
	throw new org.omg.CosTransactions.Unavailable();
}
/**
 * Needs a held connection and current. Clears the in-transaction flag while holding the pool's
 * lock, then forgets both references.
 */
protected
void
releaseConnection()
{
	GenericCORBAClientSC delegate = (GenericCORBAClientSC)
		((org.omg.CORBA.portable.ObjectImpl)current)._get_delegate();

	synchronized(pool)
	{
		connection.setInTransaction(false);
	}
	connection = null;
	current = null;
}
protected
void
setDelegatedControl(cntlHolder cntl)
{
	this.cntl = cntl;
}
/**
 * Refuses only when another thread owns the control. The owning thread may pass null to release
 * it.
 */
protected
synchronized 
boolean
setOwner(Thread thr)
{
	if(owner != null && owner != Thread.currentThread())
		return false;
	owner = thr;
	return true;
}
/**
 * Narrows the connection's transaction current and records the connection on that current's client
 * delegate.
 */
private static
DelegatedCurrent
stickDelegateToConnection(PooledConnection pc)
{
	DelegatedCurrent dc = DelegatedCurrentHelper.narrow(
		pc.getTransactionCurrent());
	GenericCORBAClientSC delegate = (GenericCORBAClientSC)
		((org.omg.CORBA.portable.ObjectImpl)dc)._get_delegate();
	delegate.setPooledConnection(pc);
	return dc;
}

public 
String 
toString()
{
	return getClass().getName();
}
}
