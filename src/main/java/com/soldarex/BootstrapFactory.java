/*
 * Looks up a named connection pool in the shared pool manager and returns the bootstrap that pool
 * holds.
 */
package com.soldarex;

import com.soldarex.CORBA.pool.ConnectionPoolImpl;
import com.soldarex.CORBA.pool.ConnectionPoolManager;
import com.soldarex.Tobj.PoolUnavailable;

// A static factory for Tobj/TGIOP Bootstraps

public class BootstrapFactory {

    public static Tobj_Bootstrap getClientContext(String poolName)
                                          throws PoolUnavailable {
        Tobj_Bootstrap bsp;
        ConnectionPoolImpl pool;

        pool = (ConnectionPoolImpl) ConnectionPoolManager.mgr.get(poolName);

		// When the manager gives back null for the name, PoolUnavailable is thrown rather than
		// returning a null bootstrap.
		if( pool == null )
			throw new PoolUnavailable("No Bootstrap found, unavailable ConnectionPool = " + poolName);
         else bsp = pool.getBootstrap();

        return bsp;
    }

}
