/*
 * Tests connection pools started through ConnectionPoolManager.mgr against a domain process on the
 * loopback host, which is configured by a settings file. The settings file holds the auth type,
 * users, passwords and factories, and tests rewrite it midway to change how the domain accepts
 * logons. Each test gets a fresh manager whose messages go to log; tearDown shuts down every pool
 * and every domain started. Helpers start pools with fixed credentials, list a pool's active or
 * dead connections, and look up a Teller factory through a pool's bootstrap, so factory calls and
 * transactions run over pooled connections.
 */
package com.soldarex.CORBA.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldarex.BootstrapFactory;
import com.soldarex.Tobj.FactoryFinderHelper;
import com.soldarex.Tobj.PoolTransactionCurrentImpl;
import com.soldarex.Tobj.PoolUnavailable;
import com.soldarex.Tobj_Bootstrap;
import com.soldarex.TobjInternal.OTSImpl.DelegatedCurrent;
import com.soldarex.TobjInternal.OTSImpl.DelegatedCurrentHelper;

import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.omg.CORBA.COMM_FAILURE;

/**
 * The pool jobs against the domain stand-in, with a host as an application server plays it.
 */
public class ConnectionPoolTest {
  /**
   * Caps each test at 60 seconds, so a pool or domain that stops answering fails the test instead
   * of hanging the run.
   */
  @Rule public Timeout timeout = Timeout.seconds(60);
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Holds every error and info message from the manager's ServerInfra; tests check for exact
   * message texts with contains.
   */
  private final List<String> log = java.util.Collections.synchronizedList(new ArrayList<String>());
  private final List<domain.Domain> domains = new ArrayList<domain.Domain>();
  private String settings;

  @Before
  public void setUp() throws Exception {
    settings = tmp.newFile("domain.properties").getPath();
    settings("TOBJ_NOAUTH");
    // A new manager for each test, so pools started by earlier tests cannot be found by name.
    ConnectionPoolManager.mgr = new ConnectionPoolManagerImpl(new ServerInfra() {
      public void log_error(String msg) { log.add(msg); }
      public void log_info(String msg) { log.add(msg); }
    });
  }

  /** The stand-in's settings (read anew at each use), with this auth type. */
  private void settings(String auth) throws Exception {
    // Overwrites the whole file. Because the domain reads it at each use, a new auth value applies
    // to the next logon without restarting the domain.
    try (FileWriter w = new FileWriter(settings)) {
      // These credentials must match what start puts into UserInfo: user alice with password
      // wonderland, client teller, system password sesame and domain id simpapp.
      w.write("auth=" + auth + "\nusers=alice\nclients=teller\nsystem_password=sesame\n"
        + "password.alice=wonderland\ndomainid=simpapp\nfactory.Teller=domain\n");
    }
  }

  @After
  public void tearDown() {
    ConnectionPoolManager.mgr.shutdownAllPools();
    for (domain.Domain d : domains)
      d.shutdown();
  }

  private String domain() throws Exception {
    // Port 0 lets the domain choose a free port; the returned address is in //host:port form,
    // which pools accept.
    domain.Domain d = domain.Domain.start("127.0.0.1", 0, settings);
    domains.add(d);
    return "//127.0.0.1:" + d.port();
  }

  /**
   * Opens and at once closes a socket on a free port, so the returned address is one where nothing
   * listens.
   */
  private static String deadAddress() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      return "//127.0.0.1:" + s.getLocalPort();
    }
  }

  private static ConnectionPoolImpl start(String name, String user, int min, String[] addr,
                                          String[] failover) {
    UserInfo u = new UserInfo();
    u.u_username = user;
    u.u_clientname = "teller";
    u.u_syspwd = "sesame";
    u.u_userpwd = "wonderland";
    // min comes from the caller and 3 is passed right after it. The pool name is registered with
    // the manager, and simpapp matches the domainid in the settings file.
    return (ConnectionPoolImpl)ConnectionPoolManager.mgr.startPool(addr, failover, min, 3, u, name,
      "simpapp", false, null, false);
  }

  /**
   * Copies the pool's list through its Enumeration so tests can count and index the entries.
   */
  private static List<PooledConnectionImpl> list(BEALinkedList l) {
    List<PooledConnectionImpl> r = new ArrayList<PooledConnectionImpl>();
    for (Enumeration e = l.elements(); e.hasMoreElements(); )
      r.add((PooledConnectionImpl)e.nextElement());
    return r;
  }

  private static org.omg.CORBA.Object teller(String pool) throws Exception {
    Tobj_Bootstrap bs = BootstrapFactory.getClientContext(pool);
    // The lookup goes through the pool's bootstrap, so the factory call travels over a pooled
    // connection.
    return FactoryFinderHelper.narrow(bs.resolve_initial_references("FactoryFinder"))
      .find_one_factory_by_id("Teller");
  }

  @Test
  public void startPoolLogsOnMinConnectionsAndRegistersThePool() throws Exception {
    String addr = domain();
    ConnectionPoolImpl pool = start("pool1", "alice", 2, new String[] { addr }, null);
    List<PooledConnectionImpl> active = list(pool.getActiveConnections());
    // With min 2, two connections start; the remaining entry is counted on the dead list, as the
    // next assertions check.
    assertEquals(2, active.size());
    assertTrue(active.get(0).isStarted() && active.get(1).isStarted());
    assertEquals(1, list(pool.getDeadConnections()).size());
    assertSame(pool, ConnectionPoolManager.mgr.get("pool1"));
    assertSame(pool.getBootstrap(), BootstrapFactory.getClientContext("pool1"));
    // The exact log text is matched, so rewording that message breaks this test.
    assertTrue(log.contains("2 connections in pool pool1 started"));
    // The domain refuses an unknown user: no connection starts.
    assertTrue(start("pool2", "mallory", 1, new String[] { addr }, null).isSuspended());
    // With authentication the logon goes protected, packed with the connection's secUid.
    settings("TOBJ_APPAUTH");
    // After the switch to TOBJ_APPAUTH, a new pool still logs on and is not suspended.
    assertFalse(start("pool3", "alice", 1, new String[] { addr }, null).isSuspended());
    try {
      // A name that no pool registered makes getClientContext throw PoolUnavailable.
      BootstrapFactory.getClientContext("nopool");
      fail();
    } catch (PoolUnavailable e) {
    }
  }

  @Test
  public void factoryCallsAndTransactionsGoThroughThePool() throws Exception {
    ConnectionPoolImpl pool = start("pool1", "alice", 1, new String[] { domain() }, null);
    PooledConnectionImpl pc = list(pool.getActiveConnections()).get(0);
    org.omg.CORBA.Object teller = teller("pool1");
    // One _non_existent call through the pool adds exactly one to the requests done and leaves
    // none outstanding.
    int done = pc.getRequestsDone();
    assertFalse(teller._non_existent());
    assertEquals(done + 1, pc.getRequestsDone());
    assertEquals(0, pc.getRequestsOutstanding());

    UserTransaction ut = BootstrapFactory.getClientContext("pool1").getUserTransaction();
    ut.begin();
    // begin ties this thread's transaction to the pool's only connection.
    assertSame(pc, PoolTransactionCurrentImpl.getActiveControl().getConnection());
    assertTrue(pc.inTransaction());
    assertFalse(teller._non_existent());
    // Calls made inside the transaction reuse that connection; no second connection is opened.
    assertEquals(1, list(pool.getActiveConnections()).size());
    assertEquals(Status.STATUS_ACTIVE, ut.getStatus());
    ut.commit();
    assertFalse(pc.inTransaction());
    ut.begin();
    assertSame(pc, PoolTransactionCurrentImpl.getActiveControl().getConnection());
    ut.rollback();
    assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
    assertEquals(0, pc.getRequestsOutstanding());
    // resume(null) with nothing to suspend gives back the connection it reserved.
    pool.getTranCurrent().resume(null);
    assertFalse(pc.inTransaction());
    // So does a begin that the domain refuses (the connection's session is in a transaction).
    DelegatedCurrent dc = DelegatedCurrentHelper.narrow(pc.getTransactionCurrent());
    // A transaction begun straight on the connection's own current makes the domain refuse the
    // pool's begin, which appears as NotSupportedException.
    dc.begin(0);
    try {
      ut.begin();
      fail();
    } catch (NotSupportedException e) {
    }
    assertFalse(pc.inTransaction());
    // Ends the direct transaction so the connection can be used again.
    dc.rollback();

    // Two threads in transactions at once hold two connections.
    final UserTransaction t = ut;
    Callable<PooledConnection> begin = new Callable<PooledConnection>() {
      public PooledConnection call() throws Exception {
        t.begin();
        return PoolTransactionCurrentImpl.getActiveControl().getConnection();
      }
    };
    ExecutorService a = Executors.newSingleThreadExecutor(), b = Executors.newSingleThreadExecutor();
    try {
      // The first thread's transaction holds the only connection, so the second thread's begin
      // needs another one and the pool grows to two active connections.
      PooledConnection ca = a.submit(begin).get(), cb = b.submit(begin).get();
      assertNotSame(ca, cb);
      assertEquals(2, list(pool.getActiveConnections()).size());
      // Each thread reads its own transaction's name and then commits. The two names come from
      // different transactions, so they must differ; get on both futures waits for both commits.
      Callable<String> name = new Callable<String>() {
        public String call() throws Exception {
          String n = pool.getTranCurrent().get_transaction_name();
          t.commit();
          return n;
        }
      };
      Future<String> na = a.submit(name), nb = b.submit(name);
      assertFalse(na.get().equals(nb.get()));
    } finally {
      a.shutdown();
      b.shutdown();
    }
  }

  @Test
  public void aRefusedReconnectGivesItsEntryBack() throws Exception {
    ConnectionPoolImpl pool = start("pool1", "alice", 1, new String[] { domain() }, null);
    // A connection is available while the domain accepts the logon the pool used at start.
    assertNotNull(pool.getConnectionFromPool(true));
    // The pool keeps the plain logon it first used, which the domain now refuses.
    settings("TOBJ_APPAUTH");
    // After the switch to TOBJ_APPAUTH, both calls return null because reconnecting with the kept
    // plain logon is refused.
    assertNull(pool.getConnectionFromPool(false));
    assertNull(pool.getConnectionFromPool(true));
    settings("TOBJ_NOAUTH");
    // Two successes in a row after restoring TOBJ_NOAUTH show that the refused attempts put their
    // entries back instead of using them up.
    assertNotNull(pool.getConnectionFromPool(true));
    assertNotNull(pool.getConnectionFromPool(true));
  }

  @Test
  public void deadAddressesAreSkippedAndADeadConnectionIsReplaced() throws Exception {
    // dead is a free port with nothing listening; live is a running domain.
    String dead = deadAddress(), live = domain();
    // The round robin starts at the second address: the dead one, then the first after the wrap.
    ConnectionPoolImpl next = start("next", "alice", 1, new String[] { live, dead }, null);
    assertEquals(live, list(next.getActiveConnections()).get(0).getAddr());
    assertTrue(log.contains("Unable to connect to primary server at " + dead + " Skipping."));
    // The only primary address is dead, so the connection has to come from the failover list.
    ConnectionPoolImpl over = start("over", "alice", 1, new String[] { dead }, new String[] { live });
    assertEquals(live, list(over.getActiveConnections()).get(0).getAddr());
    // Both earlier pools are shut down and cleared before the dead-connection part, leaving only
    // pool1 with the manager.
    ConnectionPoolManager.mgr.shutdownAllPools();
    ConnectionPoolManager.mgr.clear();

    // A connection that dies is moved to the dead list, then connected again for the next call.
    ConnectionPoolImpl pool = start("pool1", "alice", 1, new String[] { live }, null);
    org.omg.CORBA.Object teller = teller("pool1");
    PooledConnectionImpl pc = list(pool.getActiveConnections()).get(0);
    // Shutting the connection down under the pool makes the next call fail with COMM_FAILURE.
    pc.shutdown();
    try {
      teller._non_existent();
      fail();
    } catch (COMM_FAILURE e) {
    }
    // The failed call takes the connection off the active list, and isAlive now reports false.
    assertEquals(0, list(pool.getActiveConnections()).size());
    assertFalse(pc.isAlive());
    // The next call reconnects the same PooledConnectionImpl and makes it active again, as
    // assertSame checks, with nothing left outstanding.
    assertFalse(teller._non_existent());
    assertSame(pc, list(pool.getActiveConnections()).get(0));
    assertEquals(0, pc.getRequestsOutstanding());

    // Once every pool is shut down, the teller reference can no longer reach the domain.
    ConnectionPoolManager.mgr.shutdownAllPools();
    try {
      teller._non_existent();
      fail();
    } catch (COMM_FAILURE e) {
    }
  }
}
