/*
 * Client-side request factory: allocates request ids and creates requests against an IOR,
 * optionally pinned to a pooled connection, given a fixed id or drawn from a pool, and resolves an
 * IOR through locate.
 */
package com.soldarex.CORBA;

import com.soldarex.CORBA.pool.ConnectionPool;
import com.soldarex.CORBA.pool.PooledConnection;

public interface ClientGIOP {
	int allocateRequestId();
	ClientRequest createPinnedRequest(IOR ior,
		String operationName,
		boolean responseExpected,
		ServiceContext[] contexts,
		PooledConnection connection);
	ClientRequest createRequest(IOR ior,
		String operationName,
		boolean responseExpected,
		ServiceContext[] contexts);
	ClientRequest createRequest(IOR ior,
		String operationName,
		boolean responseExpected,
		ServiceContext[] contexts,
		int requestId);
	ClientRequest createRequestforPool(IOR ior,
		String operationName,
		boolean responseExpected,
		ServiceContext[] contexts,
		ConnectionPool pool);
	IOR locate(IOR ior);
}
