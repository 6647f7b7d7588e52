/*
 * Gives UserTransactionImpl a validity check that reads the wrapped RemoteTransactionCurrentImpl's
 * flag, so commit and rollback see invalidate().
 */
package com.soldarex.Tobj;

public class RemoteUserTransactionImpl extends UserTransactionImpl
{
    private RemoteTransactionCurrentImpl rcur = null;
    public RemoteUserTransactionImpl(RemoteTransactionCurrentImpl cur)
    {
	super(cur);
	rcur = cur;
    }

    boolean get_is_valid()
    {
	return(rcur.get_is_valid());
    }
}
