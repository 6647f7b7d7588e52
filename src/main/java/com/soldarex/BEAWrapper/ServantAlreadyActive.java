package com.soldarex.BEAWrapper;

/**
 * Thrown when a servant is already active
 */

public final class ServantAlreadyActive extends java.lang.Exception {
	/**
	 * Creates a new <tt>ServantAlreadyActive</tt> instance.
	 */

	public ServantAlreadyActive()
	{
		super();
	}
}
