/*
 * Thrown for a component string over its length limit, or when LName fails to allocate a table.
 */
package com.soldarex.Tobj;

public class OverFlow extends Exception {
    public
    OverFlow()
    {
	super();
    }

    public
    OverFlow (String s)
    {
	super(s);
    }
}
