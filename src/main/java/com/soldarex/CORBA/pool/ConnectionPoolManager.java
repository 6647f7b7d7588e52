package com.soldarex.CORBA.pool;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * Manages ConnectionPools
 */
public abstract class ConnectionPoolManager extends Hashtable {
	
	/**
	 * Global registry of pools keyed by pool name. Pools add themselves in their constructors.
	 * Null until some code assigns it.
	 */
	public static ConnectionPoolManager mgr;
	
	/**
	 * The ORB instance used to represent the client side of the connection.
	 */
	protected ORB orb;
	
	/**
	 * Create the ConnectionPoolMgr
	 */
	public ConnectionPoolManager(ServerInfra infra) {
	    this.infra = infra;
	    String[] args = new String[0];
	    Properties prop = new Properties();
	    prop.put("org.omg.CORBA.ORBClass", "com.soldarex.CORBA.iiop.ORB");
	    prop.put("org.omg.CORBA.ORBSingletonClass", "com.soldarex.CORBA.idl.ORBSingleton");
	    // Also set as a system property, because the argument-less singleton ORB.init reads system
	    // properties rather than prop.
	    System.setProperty("org.omg.CORBA.ORBSingletonClass", "com.soldarex.CORBA.idl.ORBSingleton");
	    this.orb = ORB.init(args, prop);
	}

	
	/**
	 * @return this manager's ORB.
	 */
	public ORB getORB() {
		return this.orb;
	}
	
	/**
	 * Returns the ConnectionPool associated with domain.
	 * @param domain the domain that this pool should be associated with.
	 * @return the ConnectionPool.
	 */
	public static ConnectionPool getPoolForDomain(String domain) {
		if(ConnectionPoolManager.mgr == null) {
			return(null);
		}
		ConnectionPool pool;
		Enumeration enumeration = ConnectionPoolManager.mgr.elements();
		while(enumeration.hasMoreElements()) {
			pool = (ConnectionPool)enumeration.nextElement();
			// A linear scan that returns the first pool with a matching domain ID, in Hashtable
			// order.
			if(pool.getDomainId().equals(domain)) {
				return(pool);
			}
		}
		
		return(null);
	}
	
	/**
	 * Shutdown all the pools.
	 */
	public abstract void shutdownAllPools();
	
	/**
	 * Start a connection pool.
	 * @param appAddr the IIOP addresses.
	 * @param failoverAddr an ordered list of addresses to fail over to.
	 * @param pool_name the name of the pool.
	 */
	public abstract ConnectionPool startPool(String[] appAddr, String[] failoverAddr,
		   int min_conn, int max_conn, UserInfo user, 
		   String pool_name, String domainID,
		   boolean enableSecCtx, 
		   SecurityContext SecCtxClass,
		   boolean enableCertBasedAuth);


	private ServerInfra infra;

	void log_error(String msg) {
	    this.infra.log_error( msg );
	}

	void log_info(String msg) {
	    this.infra.log_info(msg);
	}

	
}
