package com.soldarex.CORBA.tpfw;

import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.tpfw.BaseHandler;
import com.soldarex.util.Debug;
import com.soldarex.util.VMCID;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

/**
 * A handler to handle MB (Method based) invocations 
 */
class MBHandler extends CorbaHandler {
      
    /**
     * Deactivate the object
     */
    protected boolean deactivate() throws Exception {
        Debug.debug(1, "MBHandler.deactivate");
        
        // Deactivation runs at the end of each method; the AOM entry is removed even if the
        // servant's deactivate failed.
        boolean gotException = doDeactivation(DeactivateReasonValue.DR_METHOD_END, context);
                
        if (haveGlobalTx(context)) {
            //  Local remove AOMentry from the methods 'transaction context  
            context.aomEntry.GTRID(null);
        }
        
        CorbaMain.instance().getAOM().remove(context.aomEntry, context.aomHashKey);

        // Cleared so later steps of the request cannot use the removed entry.
        context.aomEntry = null;
        
        return gotException;
    }
    
    /**
     * Return the deactivation flag for transactional invocations, 0 otherwise
     */
    protected long getDeactivationFlag(boolean txInvocation) {
        Debug.debug(1, "MBHandler:getDeactivationFlag");
        // The flag is 1 for transactional calls and 0 otherwise.
        return (txInvocation) ? 1L : 0;
    }
    
    /**
     * This is an error. MB creates a new servant for every request.
     */
    protected void servantExistsAtActivation() throws INTERNAL {
        // Finding an existing servant means the entry was not removed after the last method.
        throw new INTERNAL("", VMCID.gen( 1051 ), CompletionStatus.COMPLETED_MAYBE);
    }     
}
