package com.soldarex.CORBA.pool;

import java.util.Enumeration;

/**
 * Manages ConnectionPools
 */
public class ConnectionPoolManagerImpl extends ConnectionPoolManager {
	
	
	/**
	 * Create the ConnectionPoolMgr
	 */
	public ConnectionPoolManagerImpl(ServerInfra infra) {
	    super( infra );
	}
	
	
	/**
	 * Shutdown all the pools.
	 */
	public void shutdownAllPools() {
		// Walks the global mgr, not necessarily this instance.
		if(ConnectionPoolManager.mgr == null) {
			return;
		}
		ConnectionPoolImpl pool;
		Enumeration enumeration = mgr.elements();
		while(enumeration.hasMoreElements()) {
			// The cast assumes every registered pool is a ConnectionPoolImpl.
			pool = (ConnectionPoolImpl)enumeration.nextElement();
			pool.shutdown();
		}
	}
	
	/**
	 * Start a connection pool.
	 * @param appAddr the IIOP addresses.
	 * @param failoverAddr an ordered list of addresses to fail over to.
	 * @param user the user of the pool's connections.
	 * @param pool_name the name of the pool.
	 */
	public ConnectionPool startPool(String[] appAddr, String[] failoverAddr,
		   int min_conn, int max_conn, UserInfo user, 
		   String pool_name, String domainID,
		   boolean enableSecCtx, 
		   SecurityContext SecCtxClass,
		   boolean enableCertBasedAuth) {
		// The pool registers itself in mgr during construction. It is returned even when startup
		// stopped early and left it unregistered. A BAD_PARAM from certificate authentication
		// propagates to the caller.
		return new ConnectionPoolImpl(orb, appAddr, failoverAddr,
			       min_conn, max_conn, user, pool_name, domainID, 
			       enableSecCtx, SecCtxClass, enableCertBasedAuth);
	}
	
	
}
