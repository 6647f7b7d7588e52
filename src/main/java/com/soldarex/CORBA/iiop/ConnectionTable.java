/*
 * Caches connections in a Hashtable keyed by "host:port", creating an IIOPConnection on a miss and
 * connecting its socket outside the lock. Each new entry is stamped from a shared counter. When
 * the table grows past the high mark, cleanUp releases idle entries with the oldest stamps. Socket
 * failures become COMM_FAILURE, and a generic SocketException first triggers cleanUp and a retry.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ServerGIOP;
import com.soldarex.CORBA.util.MinorCodes;
import com.soldarex.CORBA.util.Utility;
import com.soldarex.util.Debug;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class ConnectionTable {

  protected ORB orb;
  /**
   * Maps createKey(host, port) to a Connection; both get methods add entries and deleteConn
   * removes them.
   */
  protected Hashtable connectionCache = new Hashtable();
  /**
   * Logical clock advanced only by stampTime; a lower value means an older stamp.
   */
  protected long globalCounter = 0;
  private int MAX_SOCKET_RETRIES = 5;
  ServerGIOP server;

  /**
   * cleanUp does nothing below LOW_WATER_MARK entries, checkConnectionTable calls it only above
   * HIGH_WATER_MARK, and each run releases at most NCLEAN connections.
   */
  private static final int LOW_WATER_MARK  = 100;
  private static final int HIGH_WATER_MARK = 240;
  private static final int NCLEAN          = 5;

  public ConnectionTable(ORB orb, ServerGIOP server) {
    this.orb = orb;
    this.server = server;
  }


  private Connection _get(
              String host,
              int port,
              boolean useSSL) {

      String key = createKey(host,port);

      Connection c = (Connection) connectionCache.get(key);
      if (c != null) return c;

      int tries = 0;

      // The second lookup under the lock keeps two threads from both creating an entry for one
      // key; the entry is stored before its socket exists, so other callers can receive it while
      // it is still connecting.
      synchronized (this) {
        c = (Connection) connectionCache.get(key);
        if (c != null) return c;

        c = new IIOPConnection(orb, server, this, host, port);
        stampTime(c);
        connectionCache.put(key, c);
      }

      for (;;) {
        try {
          Socket socket = Connection.newSocket(orb, host, port, useSSL);
          c.setConnection(socket, this);
          checkConnectionTable();
          return c;       
        }

        catch (BindException be) {
	  // Bind, connect and no-route failures are SocketException subclasses caught ahead of the
	  // general branch, so they fail at once without a retry.
	  c.abortConnection();
          throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
        }

        catch (ConnectException ce) {
	  c.abortConnection();
          throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
        }

        catch (NoRouteToHostException ne) {
	  c.abortConnection();
          throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
        }

        catch (SocketException se) {
          // Free idle connections and retry a limited number of times
          if ((tries == MAX_SOCKET_RETRIES) || !cleanUp()) {
            c.abortConnection();
            throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
          } else {
            // tries starts at 0 and the throw happens once it equals 5, so at most six socket
            // attempts are made.
            tries++;
          }
        }

        catch (Exception ex) {
	  c.abortConnection();
          // A CORBA system exception raised while connecting is rethrown unchanged; anything else
          // becomes COMM_FAILURE.
          if (ex instanceof SystemException) throw (SystemException) ex;
          throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
        }
      }
    
  }

  public void checkConnectionTable() {
    if (connectionCache.size() > HIGH_WATER_MARK) {
      cleanUp();
    }
  }

  /**
   * Each round scans every entry for the non-busy one with the smallest timeStamp and calls its
   * cleanUp, ignoring exceptions. Returns false below LOW_WATER_MARK or when a round finds no idle
   * entry, even after earlier rounds cleaned some; otherwise true.
   */
  public boolean cleanUp() {

    if (connectionCache.size() < LOW_WATER_MARK) {
      return false;
    }

    for (int k = 0; k < NCLEAN; k++) {
      Connection toClean = null;
      long lru = Long.MAX_VALUE;
      Enumeration e = connectionCache.elements();
      while (e.hasMoreElements()) {
        Connection c = (Connection) e.nextElement();
        if (!c.isBusy() && c.timeStamp < lru) {
          toClean = c;
          lru = c.timeStamp;
        }
      }
      if (toClean == null) {
        return false;
      }
      try {
        toClean.cleanUp();
      } catch (Exception ee) {
      }
    }
    return true;
  }


  public static String createKey(String host, int port) {
    // String.valueOf turns a null host into "null"; ("a", 80) gives "a:80". The key carries no SSL
    // flag, so get and getSecure share cached entries.
    return new StringBuffer(String.valueOf(host)).append(":").append(port).toString();
  }


  public void deleteConn(
                  String host,
                  int port) {
    String key = createKey(host, port);
    // Removes only the table entry and does not close the Connection.
    connectionCache.remove(key);
  }


  private void dprint(String msg) {
    Utility.dprint(this, msg);
  }

  /**
   * Create a Connection object connected to the server at the given host name
   * and port number.
   * If a connection cannot be made, a COMM_FAILURE is thrown.
   */
  public Connection get(String host, int port) {
    Debug.debug(19,
      new StringBuffer().append("ConnectionTable.get() ").append(host).append(":").append(port).toString());
    return _get(host, port, false);
  }


  /**
   * Create a Connection object for the given socket connection.
   * A new Connection object is created.
   * No new socket is created.
   */
  public synchronized Connection get(Socket sock) {
    InputStream in;
    OutputStream out;
    String host;
    int port;
    // Any failure, including the COMM_FAILURE thrown for stream errors, is caught below, where the
    // socket is closed and null is returned.
    try {
      in = null;
      out = null;
      try {
        in = sock.getInputStream();
        out = sock.getOutputStream();
      } catch (Exception e) {
        throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
      }
      // The key uses the peer's host name and port, and getHostName may need a reverse name
      // lookup.
      host = sock.getInetAddress().getHostName();
      port = sock.getPort();
      Connection c = new IIOPConnection(orb, server,
                                    host, port, sock, in, out, this);
      String key = createKey(host, port);
      connectionCache.put(key, c);
      stampTime(c);
      return c;
    } catch (Exception e) {
      try {
        sock.close();
      } catch (Exception ee) {
      }
    }
    return null;
  }


  Connection getSecure(String host, int port) {
    Debug.debug(19,
      new StringBuffer().append("ConnectionTable.getSecure() ").append(host).append(":").append(port).toString());
    return _get(host, port, true);
  }


  public synchronized void print() {
    System.out.println("***ConnectionTable***");
    int siz = connectionCache.size();
    System.out.println(new StringBuffer().append("  SIZE=").append(siz).toString());
    // With ten or more entries only the size is printed.
    if (siz < 10) {
      Enumeration e = connectionCache.elements();
      while (e.hasMoreElements()) {
        Connection c = (Connection) e.nextElement();
        c.print();
      }
    }
  }

  /**
   * Sets the 'timeStamp' field of the given Connection to the
   * current value of 'globalCounter'.
   * This is for supporting LRU replacement.
   */
  public synchronized void stampTime(Connection c) {
    // Simulate 'gettimeofday'
    c.timeStamp = globalCounter++;
  }


}
