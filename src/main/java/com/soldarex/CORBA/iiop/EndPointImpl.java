/*
 * Holds an endpoint's type, port, address and host name, set once by the constructor and returned
 * unchanged by the getters, including a null address or host name.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.EndPoint;

import java.net.InetAddress;

class EndPointImpl implements EndPoint {

  private int type;
  private int port;
  private InetAddress ip;
  private String hostname;

  EndPointImpl(int type,
               int port,
               InetAddress ip,
               String hostname) {
    this.type = type;
    this.port = port;
    this.ip = ip;
    this.hostname = hostname;
  }

  public String getHostName() {
    return hostname;
  }
  public InetAddress getInetAddress() {
    return ip;
  }
  public int getPort() {
    return port;
  }
  public int getType() {
    return type;
  }

}
