/*
 * Outgoing request written as a marshal stream; invoke sends it, and reInvoke takes forwarded
 * IORs.
 */
package com.soldarex.CORBA;

public interface ClientRequest extends
	MarshalOutputStream, Request {
	ClientResponse invoke();
	ClientResponse reInvoke(IOR[] forwardIORs);
}
