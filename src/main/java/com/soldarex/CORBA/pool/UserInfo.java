package com.soldarex.CORBA.pool;

/**
 * The user a pool's connections log on as.
 */
public class UserInfo {
	/**
	 * Public fields with no checks; each stays null until the caller sets it.
	 */
	public String u_username;
	public String u_userpwd;
	/** The client name the user logs on with. */
	public String u_clientname;
	/** The domain's system password, needed when the domain asks for authentication. */
	public String u_syspwd;
}
