/*
 * Incoming reply read as a marshal stream, able to peek at a user exception id.
 */
package com.soldarex.CORBA;

public interface ClientResponse extends
	MarshalInputStream, Response {
	public abstract String peekUserExceptionId();
}
