/*
 * Incoming request read as a marshal stream, producing a normal, user or system exception reply or
 * a location-forward reply.
 */
package com.soldarex.CORBA;

import org.omg.CORBA.SystemException;

public interface ServerRequest extends
	MarshalInputStream, Request {
	public abstract ServerResponse createLocationForward(com.soldarex.CORBA.IOR iorForward, com.soldarex.CORBA.ServiceContext[] contexts);
	public abstract ServerResponse createResponse(com.soldarex.CORBA.ServiceContext[] contexts);
	public abstract ServerResponse createSystemExceptionResponse(SystemException ex, com.soldarex.CORBA.ServiceContext[] contexts);
	public abstract ServerResponse createUserExceptionResponse(com.soldarex.CORBA.ServiceContext[] contexts);
}
