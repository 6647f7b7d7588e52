/*
 * Server transport side: sets up endpoints, returns them by type, port and address, tells whether
 * a host is local and holds the request handler.
 */
package com.soldarex.CORBA;

import java.net.InetAddress;

public interface ServerGIOP {

  public EndPoint getBootstrapEndpoint(int port);
  public EndPoint getDefaultEndpoint();
  public EndPoint getEndpoint(int type, int port, InetAddress address);
  public RequestHandler getRequestHandler();
  public void initEndpoints();
  public boolean isLocalHost(String hostname);
  public void setRequestHandler(RequestHandler requestHandler);

}
