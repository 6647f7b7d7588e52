/*
 * Common request data: object key, operation, id, service contexts and one-way flag.
 */
package com.soldarex.CORBA;

public interface Request {
	byte[] getObjectKey();
	String getOperationName();
	int getRequestId();
	ServiceContext[] getServiceContextList();
	boolean isOneWay();
}
