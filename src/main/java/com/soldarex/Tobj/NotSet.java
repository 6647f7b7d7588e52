/*
 * Thrown by LNameComponent getters when the id or kind is unset.
 */
package com.soldarex.Tobj;

public class NotSet extends Exception {
    public
    NotSet()
    {
	super();
    }

    public
    NotSet (String s)
    {
	super(s);
    }
}
