package com.soldarex.CORBA.pool;

/**
 * The user a pool's connections log on as.
 */
public class UserInfo {
	public String u_username;
	public String u_userpwd;
}
