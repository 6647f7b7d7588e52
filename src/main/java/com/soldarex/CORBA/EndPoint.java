/*
 * Network endpoint giving host, address, port and a type of CLEAR_TEXT (123) or SSL (124).
 */
package com.soldarex.CORBA;

import java.net.InetAddress;

public interface EndPoint {
	final int CLEAR_TEXT = 123;
	final int SSL = 124;
	String getHostName();
	InetAddress getInetAddress();
	int getPort();
	int getType();
}
