package com.soldarex.Tobj;

/**
 * Thrown by an operation the names library does not provide.
 */
public class NotImplemented extends Exception {
    /**
     * A checked java.lang.Exception, not a CORBA UserException, so callers must declare or catch
     * it.
     */
    public
    NotImplemented()
    {
	super();
    }
}
