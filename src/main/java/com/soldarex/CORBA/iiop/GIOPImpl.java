package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ClientGIOP;
import com.soldarex.CORBA.ClientRequest;
import com.soldarex.CORBA.EndPoint;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.Profile;
import com.soldarex.CORBA.RequestHandler;
import com.soldarex.CORBA.ServerGIOP;
import com.soldarex.CORBA.ServiceContext;
import com.soldarex.CORBA.pool.ConnectionPool;
import com.soldarex.CORBA.pool.ConnectionPoolManager;
import com.soldarex.CORBA.pool.ObjectKey;
import com.soldarex.CORBA.pool.PooledConnection;
import com.soldarex.CORBA.pool.SecurityContext;
import com.soldarex.CORBA.util.MinorCodes;
import com.soldarex.util.Debug;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.Vector;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

public class GIOPImpl implements ClientGIOP, ServerGIOP {

  private static final int IOP_BEA_IIOP_SECURITY_SERVICE = 0x42454100;

  private static final byte  IIOP_SEC_ASSERT_ASSOC          = 0x05;
  private static final short IIOP_SEC_ASSOC_PRESUMEDTRUSTDELEGATION = 0x0800;  
  private static final byte  IIOP_SEC_VERSION_MAJOR         = 0x01;
  private static final byte  IIOP_SEC_VERSION_MINOR         = 0x00;
  private   int                   requestId   = 5;
  private   ConnectionTable       table;
  private   ORB                   orb;
  private   RequestHandler        handler;
  private   int                   listenerPort;
  private   Vector                endPoints   = new Vector();
  private   ListenerThread        listenerThread;


  private EndPoint bootstrapEndpoint;

  public GIOPImpl(ORB orb, RequestHandler handler) {
    this.orb = orb;
    this.table = new ConnectionTable(orb, this);
    setRequestHandler(handler);
  }

  public int allocateRequestId() {
    return getNextRequestId();
  }

  /**
   * Returns the SSL component only when SSL is allowed and both sides' association options are
   * compatible; null means a plain connection is used.
   */
  private com.soldarex.CORBA.SSLComponent checkSecure(Profile iop) {

    com.soldarex.CORBA.SSLComponent component = iop.getSSLComponent();
    if (component == null) {
      Debug.debug(19, "GIOPImpl.checkSecure() SSL tagged component not found");
      return null;
    }
    Debug.debug(19, "GIOPImpl.checkSecure() SSL tagged component found");

    if (orb.getSSLLimit() == 0)
      return null;

    // A client without security support does not use SSL
    if (orb.getCredentialAccessor().getSupports() == 0) {
	if (component.getPort() == iop.getPort())
	   return null;
	return null;
    }

    short target_supports = component.getSupports();
    short target_requires = component.getRequires();

    // Check client requires is subset of target's supports 
    short client_requires =  orb.getCredentialAccessor().getRequires();
    // Every bit the client requires must be supported by the target.
    if ((client_requires & target_supports) != client_requires) {
      Debug.debug(19, "GIOPImpl.checkSecure() Target doesn't meet client requirements");
      return null;
    }
    // Check client supports is superset of target's requires
    short client_supports = orb.getCredentialAccessor().getSupports();
    // Every bit the target requires must be supported by the client.
    if ((client_supports & target_requires) != target_requires) {
      Debug.debug(19, "GIOPImpl.checkSecure() Client doesn't meet target requirements");
      return null;
    }
    
    // If target requires client authentication, an SSL identity must be set
    if ((target_requires & SSLInfra.IOPSEC_ESTABLISHTRUSTINCLIENT) != 0
        && !orb.getCredentialAccessor().hasSSLIdentity()) {
      Debug.debug(19, "GIOPImpl.checkSecure()"+
        " Bind SSL identity required but not specified");
      return null;
    }

    return component;
  }



  /**
   * The listener is a daemon thread, so it does not keep the VM alive. Any failure to bind or
   * start becomes INTERNAL with minor code CREATE_LISTENER_FAILED.
   */
  private synchronized ListenerThread createListener(int port) {
    ListenerThread lis = null;
    try {
      ServerSocket ss = new ServerSocket(port);
      lis = new ListenerThread(table, ss);
      lis.setDaemon(true);
      lis.start();
    } catch (Exception e) {
    
      throw new INTERNAL(MinorCodes.CREATE_LISTENER_FAILED, CompletionStatus.COMPLETED_NO);
    }
    return lis;
  }


  /**
   * Create a ClientRequest object for the given IOR, operation name
   * and service context list.
   */
  public ClientRequest createPinnedRequest(
                      IOR ior,
                      String operationName,
                      boolean responseExpected,
                      ServiceContext[] svc,
                      PooledConnection pooledConn)
  {
    Profile iop = ior.getProfile();
    byte[] key = iop.getObjectKey();

    // When the pool propagates security and the connection is started, the caller's service
    // contexts are replaced, not merged.
    if (pooledConn.getPool().propagateSecurityContext() 
      && pooledConn.isStarted())
        svc = encodeSecurityServiceContext(pooledConn.getPool());

    ClientRequestImpl r = new ClientRequestImpl(key, operationName,
                                 responseExpected, svc, getNextRequestId(),
                                 pooledConn.getIIOPConnection());
    r.setPooled(pooledConn, true);
    return r;
  }

  /**
   * Create a ClientRequest object for the given IOR, operation name
   * and service context list.
   */
  public ClientRequest createRequest(
                      IOR ior,
                      String operationName,
                      boolean responseExpected,
                      ServiceContext[] svc) {
     return createRequest(ior,operationName,responseExpected,svc,getNextRequestId());
  }

  public ClientRequest createRequest(
                      IOR ior,
                      String operationName,
                      boolean responseExpected,
                      ServiceContext[] svc,
                      int id) {

    Connection c;
    Profile iop = ior.getProfile();
    String host = iop.getHost();
    int port = iop.getPort();
    byte[] key = iop.getObjectKey();


    // Objects in a domain with a connection pool of this ORB use a pooled connection
    ConnectionPool pool = null;
    PooledConnection pc = null;
    // Requests for objects whose key names a domain served by a pool of this same ORB go through
    // the pool instead of the connection table.
    ObjectKey okey = ObjectKey.read(orb, key);
    if (okey != null)
      pool = ConnectionPoolManager.getPoolForDomain(okey.getDomainID());

    if (pool != null && pool.getORB() == orb) {

      // Fails immediately with COMM_FAILURE when the pool has no free connection.
      pc = pool.getConnectionFromPool(false);
      if (pc == null) {
        throw new COMM_FAILURE("No available connections in pool " + 
          pool.getName());
      }
      c = pc.getIIOPConnection();

      if (pool.propagateSecurityContext() && pc.isStarted())
        svc = encodeSecurityServiceContext(pool);
    }
    else {

      // Check to see if SSL Tagged Component is set
      com.soldarex.CORBA.SSLComponent component = checkSecure(iop);
      if (component != null) {
        // The secure connection uses the port from the SSL component, not the profile's port.
        c = table.getSecure(host, component.getPort());
      } else 
        c = table.get(host, port);
    }
    ClientRequestImpl r = new ClientRequestImpl(key,operationName,responseExpected,svc,id,c);
    r.setPooled(pc, false);
    return r;
  }

  /**
   * Always uses the given pool, whatever the object key's domain.
   */
  public ClientRequest createRequestforPool(
                      IOR ior,
                      String operationName,
                      boolean responseExpected,
                      ServiceContext[] svc,
                      ConnectionPool pool) {

    IIOPConnection c;
    Profile iop = ior.getProfile();
    byte[] key = iop.getObjectKey();

      PooledConnection pc = pool.getConnectionFromPool(false);
      if (pc == null) {
        throw new COMM_FAILURE("No available connections in pool " + 
          pool.getName());
      }
      c = pc.getIIOPConnection();

      if (pool.propagateSecurityContext() && pc.isStarted())
        svc = encodeSecurityServiceContext(pool);

    ClientRequestImpl r = new ClientRequestImpl(key,operationName,responseExpected,svc,getNextRequestId(),c);
    r.setPooled(pc, false);
    return r;
  }

  /**
   * Builds a single service context asserting the pool's realm and principal, defaulting to
   * "weblogic" and "guest" when the pool has no security context class.
   */
  private ServiceContext[] encodeSecurityServiceContext(ConnectionPool pool) {

    ServiceContext[] svc = null;

    byte[] realm = "weblogic".getBytes();
    byte[] principal = "guest".getBytes();

    svc = new ServiceContext[1];
    CDROutputStream s = new CDROutputStream(null);

    SecurityContext secctxClass = pool.getSecurityContextClass();
    if (secctxClass != null) {
      principal = secctxClass.getUsrName().getBytes();
      realm     = secctxClass.getRealmName().getBytes();
    }

    // Security association asserting the pool's realm and principal
    s.putEndian();
    s.write_octet((byte)0);
    s.write_octet((byte)0);
    s.write_octet((byte)0);
    s.write_octet(IIOP_SEC_VERSION_MAJOR);
    s.write_octet(IIOP_SEC_VERSION_MINOR);
    s.write_octet(IIOP_SEC_ASSERT_ASSOC);
    s.write_long(1);

    s.write_short(IIOP_SEC_ASSOC_PRESUMEDTRUSTDELEGATION);
    s.write_long(0);
    s.write_long(0);
    s.write_long(0);
    s.write_long(0);

    s.write_long(1);
    // Each byte string is written as a length followed by its bytes, for example "guest" as length
    // 5 then 5 octets.
    s.write_long(realm.length);
    s.write_octet_array(realm, 0, realm.length);
    s.write_long(principal.length);
    s.write_octet_array(principal, 0, principal.length);
    s.write_long(0);
    s.write_long(0);
    s.write_long(0);
    s.write_long(0);

    byte[] data = s.toByteArray();

    svc[svc.length - 1] = new ServiceContext(IOP_BEA_IIOP_SECURITY_SERVICE,data);

    return svc;
  }

  /**
   * Created once on the first call; later calls return the same endpoint and ignore port.
   */
  public synchronized EndPoint getBootstrapEndpoint(int port) {
    if (bootstrapEndpoint == null) {
      bootstrapEndpoint = getEndpoint(EndPoint.CLEAR_TEXT, port, null);
    }
    return bootstrapEndpoint;
  }

  /**
   * Returns the ConnectionTable of this GIOPImpl.
   */
  public ConnectionTable getConnectionTable() {
    return table;
  }



  public synchronized EndPoint getDefaultEndpoint() {
    if (endPoints.size() == 0)
      return null;
    else
      return (EndPoint)endPoints.elementAt(0);
  }


  /**
   * Return an EndPoint object for the given type, port and host address
   * If one currently doesn't exist, a listener is created.
   */
  public synchronized EndPoint getEndpoint(
                  int type,
                  int port,
                  InetAddress addr) {
    EndPoint ep;
    Enumeration eps = endPoints.elements();
    while (eps.hasMoreElements()) {
      ep = (EndPoint)eps.nextElement();
      // Addresses are compared by reference, so only the same InetAddress instance, or null on
      // both sides, matches. Port 0 (any port) matches the port an endpoint was bound to.
      if (ep.getType() == type
          && (ep.getPort() == port || port == 0)
          && ep.getInetAddress() == addr) {
              return ep;
      }
    }

    // Create new or throw an exception

    // Use the configured server port when none is given
    if (port == 0 && orb.getORBServerPort() != 0) {
      port = orb.getORBServerPort();
    }

    // Each new endpoint starts its own listener, and listenerThread then refers only to the latest
    // one.
    listenerThread = createListener(port);
    ServerSocket listenSocket = listenerThread.getSocket();
    listenerPort = listenSocket.getLocalPort();

    ep = new EndPointImpl(type, listenerPort, addr, orb.getORBServerHost());

    endPoints.addElement(ep);
    return ep;
  }


  /**
   * Synchronized so concurrent requests never share an id; ids start at 5 and increase by one.
   */
  synchronized int getNextRequestId() {
    return requestId++;
  }

  /**
   * Get the existing RequestHandler object.
   */
  public RequestHandler getRequestHandler() {
    return handler;
  }


  /**
   * Creates the first listener only once. A nonzero secure port selects type SSL, otherwise type
   * CLEAR_TEXT is used with a port of 0.
   */
  public synchronized void initEndpoints() {
    if (endPoints.size() == 0) {
      int port = orb.getSecurePort();
      if (port == 0) {
        getEndpoint(EndPoint.CLEAR_TEXT, 0, null);
      }
      else {
        getEndpoint(EndPoint.SSL, port, null);
      }
    }
  }

  public boolean isLocalHost(String hostname) {
    return (hostname.equals(orb.getORBServerHost()) ||
            hostname.equals(Connection.getLocalHost()));
  }

  public IOR locate(IOR ior) {
    Profile iop = ior.getProfile();
    String host = iop.getHost();
    int port = iop.getPort();
    byte[] objKey = iop.getObjectKey();
    Connection c = table.get(host, port);
    IOR newIOR = c.locate(getNextRequestId(), objKey);
    // When no new location is returned, the original IOR is kept.
    if (newIOR == null) newIOR = ior;
    return newIOR;
  }

  public void setRequestHandler(RequestHandler handler) {
    this.handler = handler;
  }

}
