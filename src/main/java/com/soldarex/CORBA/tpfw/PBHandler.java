package com.soldarex.CORBA.tpfw;

import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.util.Debug;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.Main;
import com.soldarex.weblogic.jta.JtaException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

/**
 * Handler for servants that stay activated between invocations; only a servant the user has marked
 * deactivated is taken down at method end.
 */
class PBHandler extends CorbaHandler {

    protected void addStickyServantAtActivation()
                  throws Exception {
        // Enlist the sticky servant with the AOM while a global
        // transaction is active.
        //
        if (haveGlobalTx (context) == true) {
            CorbaMain.instance().getAOM().enlist(context.aomEntry);
        }
    }


    /**
     * Returns the flag from doDeactivation, or false when the servant is left active and only its
     * resources are delisted.
     */
    protected boolean deactivate()
            throws Exception {
        Debug.debug(1,"PBHandler.deactivate");

        // Unless the user deactivated the servant, it stays activated.
        //
        if (context.getUserDeactivated() == false) {
            // we just do the delist here.
            // The servant will stay activated as they don't get deactivated
            // automatically between invocations
            //

            // delist the persistent servants and make it inactive state
            //
	try {
	    // A JtaException here is swallowed, printed only under debug logging, so a failed delist
	    // never stops the invocation from completing.
	    appServer.delistResources(102, 102);
	} catch (JtaException e) {
	    if (Debug.debugLog())
		e.printStackTrace();
	}
            return false;
        }
        // A nonzero result from setFlags is treated as failure and raised as INTERNAL with
        // COMPLETED_MAYBE, since the method body has already run.
        if (Main.getIt().getAom().setFlags(
		context.aomHandle,
		16) != 0) {
	    throw new INTERNAL ("", VMCID.gen(1056),
						CompletionStatus.COMPLETED_MAYBE);
	}

	boolean gotException =
	    doDeactivation(DeactivateReasonValue.DR_METHOD_END, context);

        // remove from the AOM.
        if (haveGlobalTx (context) == false) {
            CorbaMain.instance().getAOM().remove (context.aomEntry, context.aomHashKey);
            context.aomEntry = null;
        }
	return gotException;

    }


    /**
     * Returns 6 inside a transaction and 4 otherwise; callers receive the flag value, not a
     * boolean.
     */
    protected long getDeactivationFlag (boolean txInvocation) {
        Debug.debug(5,"PBHandler:getDeactivationFlag");

        // If the invocation is in the context of a transaction, we must
        // defer deactivation till transaction completion.
        //
        if (txInvocation)
            return 6L;
        else
	    return 4L;
    }

    protected void servantExistsAtActivation()
	throws INTERNAL {
	// A handle of -1 means the entry has none yet, so it takes the handle held in the context.
	if (context.aomEntry.aomHandle () == -1) {
        	context.aomEntry.aomHandle (context.aomHandle);
	}
			
	if (context.context.txHasTransaction() == true)
	{
		// A failure while enlisting or synchronizing raises INTERNAL and fails the activation, so
		// the servant is never invoked in the transaction unenlisted or unsynchronized.
		try {
                	if (CorbaMain.instance().
                    		getAOM().isEnlisted (context.aomEntry) == false) {
                       		CorbaMain.instance().
                            		getAOM().enlist (context.aomEntry);
	                }
			// Registers synchronization only once; didSynchronize records that this handler did
			// it.
			if (context.context.txIsSynchronized (0) == 0) {
				context.context.txSynchronize(0);
				didSynchronize = true;
			}
		} catch (Exception e) {
			throw new INTERNAL ("", VMCID.gen(1146), CompletionStatus.COMPLETED_NO);
		}
	}
    }

    /**
     * Registers synchronization for the current transaction only if it is not already
     * synchronized, and records that it did so.
     */
    protected void synchronizeTuxedo() {
	if (context.context.txIsSynchronized (0) == 0) {
		context.context.txSynchronize(0);
                didSynchronize = true;
	}
    }

}
