package com.soldarex.CORBA.tpfw;

import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.util.Debug;
import com.soldarex.weblogic.jta.JtaException;

/**
 * Handler whose servants stay activated only while a global transaction is active; otherwise they
 * are deactivated at method end.
 */
class TBHandler extends CorbaHandler {

    protected void addStickyServantAtActivation()
                  throws Exception {
        // Enlist the sticky servant with the AOM while a global
        // transaction is active.
        //
        if (haveGlobalTx (context) == true)
             CorbaMain.instance().getAOM().enlist(context.aomEntry);
    }


    protected boolean deactivate()
            throws Exception {
        Debug.debug(1,"TBHandler.deactivate");

        // If the servant is enlisted in a transaction then it must stay
        // activated.
        //
        if (haveGlobalTx (context) == true) {
            // we just do the delist here if the servant is enlisted
            //

            // delist the servant's resources
            //
	    try {
		// A JtaException is swallowed and printed only under debug logging, so the servant stays
		// active either way.
		appServer.delistResources(102, 102);
	    } catch (JtaException e) {
		if (Debug.debugLog())
		    e.printStackTrace();
	    }
            return false;
        }
        // Outside a global transaction the servant is always deactivated, then removed from the
        // AOM with its entry reference cleared.
        boolean gotException =
	    doDeactivation (DeactivateReasonValue.DR_METHOD_END, context);

        // remove from the AOM.
        CorbaMain.instance().getAOM().remove (context.aomEntry,context.aomHashKey);
        context.aomEntry = null;
	return gotException;

    }


    /**
     * Returns 2 inside a transaction and 0 otherwise.
     */
    protected long getDeactivationFlag (boolean txInvocation) {
        Debug.debug(5,"TBHandler:getDeactivationFlag");

        // If the invocation is in the context of a transaction, we must
        // defer deactivation till transaction completion.
        //
        if (txInvocation == true)
            return 2L;
        else
            return 0;
    }

    protected void synchronizeTuxedo() {
	if (context.context.txIsSynchronized (0) == 0) {
		context.context.txSynchronize(0);
                didSynchronize = true;
	}
    }

}
