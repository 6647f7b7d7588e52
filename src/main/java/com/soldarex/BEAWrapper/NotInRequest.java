package com.soldarex.BEAWrapper;

/**
 * Thrown when the current thread is not serving a request.
 */

public final class NotInRequest extends java.lang.Exception {
	/**
	 * Creates a new <tt>NotInRequest</tt> instance.
	 */

	public NotInRequest()
	{
		super();
	}
}
