/*
 * Thrown by LName when a component position is out of range.
 */
package com.soldarex.Tobj;

public class NoComponent extends Exception {
    public
    NoComponent()
    {
	super();
    }

    public
    NoComponent (String s)
    {
	super(s);
    }
}
