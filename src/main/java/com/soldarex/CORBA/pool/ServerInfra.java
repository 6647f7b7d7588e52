package com.soldarex.CORBA.pool;

/**
 * Supplied by the host of the connection pools: its error and information log.
 */
public interface ServerInfra {
	/**
	 * The host's log has just these two levels, error and information.
	 */
	public void log_error(String msg);
	public void log_info(String msg);
}
