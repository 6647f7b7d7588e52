/*
 * Client-side stub behaviour: builds and invokes requests, releases replies with their exception,
 * and converts to and from an IOR after setId and setOrb.
 */
package com.soldarex.CORBA;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.WrongTransaction;

public interface ClientSubcontract {
	ClientRequest createRequest(String operationName, boolean responseExpected);
	ClientResponse invoke(ClientRequest request);
	IOR marshal();
	void releaseReply(ClientResponse response, String operation, Exception ex) throws WrongTransaction, SystemException;
	void setId(int id);
	void setOrb(com.soldarex.CORBA.ORB orb);
	void unmarshal(IOR ior);
}
