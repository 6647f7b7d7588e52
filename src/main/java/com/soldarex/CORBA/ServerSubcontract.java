/*
 * Server-side object management: creates object references from an IOR, a servant or a key,
 * destroys them, dispatches requests and finds servants or IORs by object key.
 */
package com.soldarex.CORBA;

public interface ServerSubcontract {
	int JAVAMAGIC = 0xafabcafe;
	Object createObjref(IOR ior) throws Exception;
	Object createObjref(Object objref);
	/**
	 * Callbacks passes its key string, servant and repository id here and rethrows the activation
	 * exceptions.
	 */
	Object createObjref(String key, Object objref, String repositoryId) throws Exception;
	void destroyAllObjref();
	void destroyObjref(Object obj);
	ServerResponse dispatch(ServerRequest request);
	Class getClientSubcontractClass();
	Object getServant(byte[] objectKey);
	IOR locate(byte[] objectKey);
	void setId(int id);
	void setOrb(ORB orb);
}
