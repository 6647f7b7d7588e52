package com.soldarex.CORBA.pool;

/**
 * Supplied by the host of a connection pool: the user and realm its requests are asserted for.
 */
public interface SecurityContext {
	/**
	 * Implemented by the host; answers the user and realm requests are asserted for.
	 */
	public String getUsrName();
	public String getRealmName();
}
