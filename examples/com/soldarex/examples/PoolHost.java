/*
 * Example: the host of a connection pool, the part an application server plays. It implements
 * ServerInfra and SecurityContext, starts a pool of 1 to 3 connections to the domain, finds a
 * factory through the pool's bootstrap and calls it, runs a transaction and shuts the pools down.
 * Test-scope code; the README gives its start command.
 */
package com.soldarex.examples;

import com.soldarex.BootstrapFactory;
import com.soldarex.CORBA.pool.ConnectionPool;
import com.soldarex.CORBA.pool.ConnectionPoolManager;
import com.soldarex.CORBA.pool.ConnectionPoolManagerImpl;
import com.soldarex.CORBA.pool.SecurityContext;
import com.soldarex.CORBA.pool.ServerInfra;
import com.soldarex.CORBA.pool.UserInfo;
import com.soldarex.Tobj.FactoryFinder;
import com.soldarex.Tobj.FactoryFinderHelper;
import com.soldarex.Tobj_Bootstrap;

import javax.transaction.UserTransaction;

/**
 * One object acts as the manager's ServerInfra and as the host handed to startPool.
 */
public final class PoolHost implements ServerInfra, SecurityContext {
    public void log_error(String msg) {
        System.out.println("pool error: " + msg);
    }

    public void log_info(String msg) {
        System.out.println("pool: " + msg);
    }

    /** The caller the host's requests run for. */
    public String getUsrName() {
        return "alice";
    }

    public String getRealmName() {
        return "simpapp";
    }

    /**
     * java com.soldarex.examples.PoolHost //host:port [domain-id [user client]]: the domain id is
     * the one the domain's object keys carry (the stand-in's settings key domainid).
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        PoolHost host = new PoolHost();
        // The static manager must be set before startPool is called through it.
        ConnectionPoolManager.mgr = new ConnectionPoolManagerImpl(host);
        UserInfo user = new UserInfo();
        user.u_username = args.length > 2 ? args[2] : "alice";
        user.u_clientname = args.length > 3 ? args[3] : "teller";
        // args[0] is required. The pool holds 1 to 3 connections, and its name "pool1" must match
        // the name getClientContext uses below.
        ConnectionPool pool = ConnectionPoolManager.mgr.startPool(new String[] {args[0]}, null, 1, 3,
                user, "pool1", args.length > 1 ? args[1] : "simpapp", true, host, false);
        // A pool that could not reach the domain is reported through isSuspended.
        if (pool.isSuspended()) {
            System.out.println("no connection to the domain");
            System.exit(1);
        }

        Tobj_Bootstrap bs = BootstrapFactory.getClientContext("pool1");
        FactoryFinder ff = FactoryFinderHelper.narrow(bs.resolve_initial_references("FactoryFinder"));
        org.omg.CORBA.Object factory = ff.find_one_factory_by_id("BranchFactory");
        System.out.println("BranchFactory found, _non_existent: " + factory._non_existent());

        UserTransaction ut = bs.getUserTransaction();
        ut.begin();
        // This _non_existent call goes out while the transaction is active.
        System.out.println("transaction begun, status " + ut.getStatus()
                + ", BranchFactory _non_existent: " + factory._non_existent());
        ut.commit();
        System.out.println("transaction committed, status " + ut.getStatus());

        // Ends every pool the manager started, not only pool1.
        ConnectionPoolManager.mgr.shutdownAllPools();
    }
}
