package com.soldarex.CORBA.pool;

import org.omg.CORBA.ORB;

/** an interface implemented by BEA-supplied connection pool classes. */
public interface ConnectionPool {

  // Methods for retrieving information about the connection pool.

  /**
     returns the list of primary server addresses of this pool.
  */
  public String[] getAppAddr();
  /**
   * True when the pool authenticates once with a client certificate instead of logging on per
   * connection.
   */
  public boolean getCertBasedAuth();
  public boolean propagateSecurityContext();
  public SecurityContext getSecurityContextClass();
  public ORB getORB();
  public String getName();
  public String getDomainId();
  /**
   * Fail-over addresses are tried in order, and only after every primary address has failed. May
   * be null.
   */
  public String[] getFailOverAddr();
  public int getMinConn();
  public int getMaxConn();
  public UserInfo getUser();
  public boolean isSuspended();
    
  // Main connection pool functionality.

  /**
     This is the request-path call to get an IIOP connection to a domain.
     Returns a connection or null.  If forTransaction is true, we reserve
     a connection for a transaction.
  */
  public PooledConnection getConnectionFromPool(boolean forTransaction);

  /**
     Reports that a pool connection has been closed.
     The PooledConnection under consideration is returned to the
     free state with its error_count incremented.
  */
  public void deletePooledConn(PooledConnection pc);
}
