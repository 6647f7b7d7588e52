/*
 * ORB extension adding the server id, host and port settings, the client and server GIOP layers,
 * the subcontract registry and factories for marshal streams.
 */
package com.soldarex.CORBA;

public abstract class ORB extends org.omg.CORBA.ORB {
	public abstract byte[] getBEAServerId();
	public abstract ClientGIOP getClientGIOP();
	public abstract String getORBInitialHost();
	public abstract int getORBInitialPort();
	public abstract String getORBServerHost();
	public abstract int getORBServerPort();
	public abstract ServerGIOP getServerGIOP();
	public abstract SubcontractRegistry getSubcontractRegistry();
	public abstract MarshalInputStream newInputStream();
	public abstract MarshalInputStream newInputStream(byte[] data, int length);
	public abstract MarshalOutputStream newOutputStream();
}
