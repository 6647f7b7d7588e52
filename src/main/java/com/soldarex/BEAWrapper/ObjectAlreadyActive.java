package com.soldarex.BEAWrapper;

/**
 * Thrown when an object is already active
 */

public final class ObjectAlreadyActive extends java.lang.Exception {
	/**
	 * Creates a new <tt>ObjectAlreadyActive</tt> instance.
	 */

	public ObjectAlreadyActive()
	{
		super();
	}
}
