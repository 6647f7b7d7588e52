/*
 * Common reply data: id, service contexts, and location-forward, user or system exception status.
 */
package com.soldarex.CORBA;

import org.omg.CORBA.SystemException;

public interface Response {
	IOR getForwardedIOR();
	int getRequestId();
	public abstract ServiceContext[] getServiceContextList();
	SystemException getSystemException();
	boolean isLocationForward();
	boolean isSystemException();
	boolean isUserException();
}
