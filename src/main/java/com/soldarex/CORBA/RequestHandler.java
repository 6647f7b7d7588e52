/*
 * Server callback that locates an object by key and processes requests.
 */
package com.soldarex.CORBA;

public interface RequestHandler {
	IOR locate(byte[] objectKey);
	ServerResponse process(ServerRequest request) throws Throwable;
}
