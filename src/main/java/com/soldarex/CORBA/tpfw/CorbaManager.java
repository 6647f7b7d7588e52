/*
 * Connects CORBA object lifecycles to the framework's Manager. It sends each incoming server
 * request to a handler chosen by the interface's deactivation policy, and it registers explicitly
 * activated servants in the active object map (AOM). It also deactivates or delists AOM entries
 * when a global transaction ends and when the manager is released. initialize registers this
 * object for transaction callbacks, which leads to later calls of handleTransactionEnd for each
 * finished gtrid. The transaction-end and release paths fill one TPContext from each AOM entry and
 * publish that entry through TpfwThreadStorage while it is processed.
 */
package com.soldarex.CORBA.tpfw;

import com.soldarex.BEAWrapper.ObjectAlreadyActive;
import com.soldarex.BEAWrapper.ServantAlreadyActive;
import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.CORBA.tgiop.ServerRequestImpl;
import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjS.DeactivateObjectFailed;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.TobjS.NilObject;
import com.soldarex.TobjS.NotFound;
import com.soldarex.Tobj_Servant;
import com.soldarex.tpfw.AOMEntry;
import com.soldarex.tpfw.DeploymentProblem;
import com.soldarex.tpfw.Handler;
import com.soldarex.tpfw.Manager;
import com.soldarex.tpfw.TPContext;
import com.soldarex.tpfw.TpfwThreadStorage;
import com.soldarex.util.Debug;
import com.soldarex.util.Messages;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CommonThreadStorage;
import com.soldarex.weblogic.EngineConstants;
import com.soldarex.weblogic.Interfaces;
import com.soldarex.weblogic.Main;
import com.soldarex.weblogic.Transactions;
import com.soldarex.weblogic.jta.JtaException;

import java.util.Enumeration;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.SystemException;
import org.omg.CosTransactions.Current;
import org.omg.CosTransactions.InvalidControl;

/**
 * A framework callback to track manager events 
 */
public class CorbaManager extends Manager implements EngineConstants {

    
    /**
     * Registries from the Main singleton, read once when the object is built; the policy lookup,
     * the transaction-end path and release use them instead of fetching them again.
     */
    private Main main = Main.getIt();
    private Interfaces interfaces = main.getInterfaces();
    private Transactions transactions = main.getTransactions();
    
    public CorbaManager() {
    }
    
    /**
     * Activate a given object reference 
     */
    public void activateObjectReference(String interfaceName, String stroid, byte[] oid,
                    Tobj_Servant servant, org.omg.CORBA.Object objRef) 
    throws ObjectAlreadyActive, ServantAlreadyActive, InvalidControl {
        // Activation has three steps in order. It rejects a key (interface, stroid) already in the
        // AOM, then rejects a servant instance already attached to any entry. It then adds and
        // fills a new entry, and finally runs _m3_activate on objRef outside any transaction.
        Debug.debug(1, "CorbaManager.activateObjectReference");
        
        // Check the aomEntry, not aomEntry->servant, to see if the object is already ACTIVE.
        long aomHashKey = getAOM().genAOMKey(interfaceName, stroid);
        AOMEntry  tempAomEntry = 
            getAOM().get(interfaceName, stroid, aomHashKey);
        if (tempAomEntry != null) {
            throw new ObjectAlreadyActive();
        }

        // We should also check to see if this Servant has been registered with another active
        // AOM entry
        Enumeration enp = null;
        try {
            enp = getAOM().elements();
            while (enp.hasMoreElements()) {
                tempAomEntry = (AOMEntry)enp.nextElement();
                // Compares identity, so a different servant instance of the same class does not
                // count as already active.
                if (tempAomEntry.servant() == servant) {
                    throw new ServantAlreadyActive();
                }

            }
        } catch (ServantAlreadyActive e) {
            // Rethrown explicitly so the catch-all below does not turn it into INTERNAL.
            throw e;
        } catch (Throwable e) {
            // Any other failure while scanning the AOM, including a failed cast of an element, is
            // reported as INTERNAL with completion MAYBE.
            throw new INTERNAL("", VMCID.gen(1141), CompletionStatus.COMPLETED_MAYBE);
        }

        CorbaAOMEntry aomEntry = null;
        try {
            // The cast requires the AOM to create CorbaAOMEntry objects; a failed add, cast or
            // assign becomes INTERNAL, and the servant is not yet attached at that point.
            aomEntry = (CorbaAOMEntry)getAOM().add(aomHashKey, interfaceName, stroid, false);
            aomEntry.assign(oid, (short)-1);
        } catch (Throwable t) {
            throw new INTERNAL("", VMCID.gen(1142), CompletionStatus.COMPLETED_MAYBE);
        }

        aomEntry.servant(servant);
        // Marks the servant as supplied by the application; deactivateObject later detaches the
        // servant only from entries marked this way.
        aomEntry.isFWServant(false);
                
                // Now call servant's internal _m3_activate method
        
        Debug.debug(5, "CorbaManager.activateObjectReference: invoke _m3_activate");

        // When no JTS Current is available, nothing is suspended or resumed around the activation
        // call.
        Current cur = CorbaMain.instance().getJTSCurrent();

        // Suspend any current tx so _m3_activate() is invoked outside of a transaction
        try {
            if (cur != null) {
                org.omg.CosTransactions.Control control = cur.suspend();
                // Kept on the entry so the finally block can find and resume the same transaction.
                aomEntry.suspendedTx(control);
            }
        } catch (org.omg.CORBA.TRANSACTION_ROLLEDBACK rolledback) {
            // A rolled-back transaction on suspend is only logged; activation goes on, and the
            // finally block resumes only if a control was stored.
            Debug.debug(5, "CorbaManager.activateObjectReference: caught TRANSACTION_ROLLEDBACK from suspend");
        }

        // Uses a dynamic request on the object reference, so _m3_activate runs through the normal
        // request path for that object.
        org.omg.CORBA.Request r = objRef._request("_m3_activate");
        try {
            r.invoke();
        } finally {
            // If we had suspended an ancestor tx, resume it now, also when the request failed
            org.omg.CosTransactions.Control control = aomEntry.isSuspendedTx();
            // Resumes only when both a stored control and a Current exist, so a failed invoke
            // still leaves the caller's transaction restored.
            if (control != null && cur != null) {
                cur.resume(control);
            }
        }
        
        Debug.debug(5, "CorbaManager.activateObjectReference: back from invoke of _m3_activate");
        
    }   
    

    /**
     * Returns the calling object's activation policy
     */
    public long activationPolicy () throws NilObject, NotFound {
        String anInterfaceName;
        // Any failure reading the interface id from the POA current, and a null id, are reported
        // as NilObject. NotFound and the TPENOENT case then come from getDeactivationPolicy.
        try {
            anInterfaceName = getPOACurrent().get_interface_id();
        } catch (Exception e) {
            throw new NilObject();
        }
        if (anInterfaceName == null) {
            throw new NilObject();
        }
        
        return getDeactivationPolicy(anInterfaceName);
    }


    /**
     * Calls the servant's deactivate_object and delists its resources
     */
    public void deactivateObject(DeactivateReasonValue reason, TPContext context) 
    throws Exception {
        
        // A DeactivateObjectFailed raised by the application is logged with its reason and
        // rethrown. Any other Throwable is logged and replaced by a new DeactivateObjectFailed.
        Debug.debug(1, "CorbaManager.deactivateObject");
        
        try {
            Tobj_Servant theServant = (Tobj_Servant) context.servant;
            theServant.deactivate_object (context.oid, reason);
        } 
        catch (DeactivateObjectFailed dof) {
            Messages.userlogFormat (
                                    0,
                                    62,
                "ERROR: De-activating object - application raised TobjS.DeactivateObjectFailed. Interface = {0} OID = {1} Reason = {2}",
                context.interfaceName, context.oid, dof.reason);
            throw dof;
        } 
        catch (Throwable e) {
            Messages.userlogFormat (0, 63, "ERROR: De-activating object - Exception not handled by application. Interface = {0} OID = {1} ",
                 context.interfaceName, context.oid);
            throw new DeactivateObjectFailed();
        } finally {
            // Delisting runs on every path. A JtaException here throws DeactivateObjectFailed,
            // which replaces any exception from the try block and skips the servant detach below.
            try {
                super.appServer.delistResources (102, 101);
            } catch (JtaException e) {
                Messages.userlogFormat (0, 84, "ERROR: De-activating object - received unexpected JtaException: " + e.getMessage ());
                if (Debug.debugLog())
                    e.printStackTrace();
                throw new DeactivateObjectFailed();
            }
            // Framework-owned servants stay attached to their entry; for application servants both
            // the entry and the context lose the reference.
            if ( !((CorbaAOMEntry)context.aomEntry).isFWServant() ) {
                context.aomEntry.servant (null);
                context.servant = null;
            }            
        }
    }
    
    /**
     * Return the activation policy of the given interface 
     */
    public long getDeactivationPolicy(String interfaceName) throws NotFound {
        
        // For example, a stored policy of 2 is returned unchanged. A lookup failure with errno
        // TPENOENT returns 0, so activationPolicy gives 0 for an unknown interface rather than
        // NotFound.
        long policy = interfaces.getPolicy(interfaceName);
        // -1 means the lookup failed; errno TPENOENT maps to policy 0 instead of NotFound. A
        // stored policy of 0 means NotFound.
        if (policy == -1) {
            switch (CommonThreadStorage.getContext().getErrnoReset()) {
            case ATMIerrors._TPENOENT:
                return 0l;
            default:
                throw new INTERNAL("", VMCID.gen(1066), CompletionStatus.COMPLETED_MAYBE);
            }
        } else if (policy == 0) {
            throw new NotFound();
        } 
            
        return policy;
    }
    
    /**
     * Get the service name of the given interface
     * @return The service name
     */
    private String getServiceName (TPContext context, String interfaceName)
        throws NotFound {
        // Reads errno from the TPContext's thread context, not from the thread storage as
        // getDeactivationPolicy does.
        String serviceName = Main.getIt().getInterfaces().getService(interfaceName);
        if (serviceName == null) {
            // A null service name with errno TPENOENT is a missing interface; any other errno is
            // an internal error.
            switch (context.context.getErrno ()) {
            case ATMIerrors._TPENOENT:
                throw new NotFound();
            default:
                throw new INTERNAL("", VMCID.gen(1067), CompletionStatus.COMPLETED_MAYBE);
            }
        } else {
            return serviceName;
        }
    }
            
    
    /**
     * Deactivate objects for the given global tx
     */
    public int handleTransactionEnd(byte[] gtrid, int opcode) {
        // Opcode 1 selects DR_TRANS_COMMITTING and any other value selects DR_TRANS_ABORTED.
        // Returns 1 when every entry was handled without error, otherwise 0.
        Debug.debug(1, "CorbaManager.handleTransactionEnd");
        Enumeration enp = null;
        int gotException = 0;
        boolean deactivateException = false;
        TPContext aContext = new TPContext();

        aContext.context = CommonThreadStorage.getContext();
        DeactivateReasonValue reason = 
            (opcode == 1) ? 
                DeactivateReasonValue.DR_TRANS_COMMITTING : 
                DeactivateReasonValue.DR_TRANS_ABORTED;
        
        /*
         * The enlisted elements are fetched again after each entry, since
         * removing or delisting an entry invalidates the enumeration.
         */
        
        try {
            // The AOM may return null when nothing is enlisted for this gtrid; the loop condition
            // treats that as empty.
            enp = getAOM().enlistedElements(gtrid);
            while ( enp != null && enp.hasMoreElements() ) {
                aContext.aomEntry = (AOMEntry)enp.nextElement();
                aContext.interfaceName = aContext.aomEntry.interfaceName();
                aContext.interfaceDescriptor = 
                    interfaces.getInterface(aContext.interfaceName);
                aContext.oid = aContext.aomEntry.stroid();
                aContext.gtrid = aContext.aomEntry.GTRID();
                aContext.policy = aContext.aomEntry.activationPolicy();
                aContext.aomHandle = aContext.aomEntry.aomHandle();
                aContext.servant = aContext.aomEntry.servant();
                aContext.autotran = aContext.aomEntry.autoTran();
                // The entry being processed is visible in thread storage until it is unset after
                // the switch, or in the catch block.
                TpfwThreadStorage.setAomEntry(aContext.aomEntry );
                // Any INTERNAL thrown in this switch is a RuntimeException, so the outer catch
                // ends the whole loop with a result of 0. Later enlisted entries are then left
                // unprocessed.
                switch ((int)aContext.policy) {
                case 1:
                    throw new INTERNAL("", VMCID.gen(1071), CompletionStatus.COMPLETED_MAYBE);
                case 2:
                    deactivateException = deactivateServant(reason, aContext);

                    // Deactivation failures are reported only for AUTOTRAN objects
                    if (deactivateException && aContext.autotran)
                        gotException = 1;

                    // The service name is discarded; the call only fails with NotFound or INTERNAL
                    // when the interface has no service, which aborts the loop.
                    getServiceName(aContext, aContext.interfaceName);
                    if (haveGlobalTx(aContext)) {
                        //  Local remove AOMentry from the methods 'transaction context
                        getAOM().remove(aContext.interfaceName, aContext.oid);
                    }
                    // A negative result from clearing the AOM slot by handle is treated as an
                    // internal error.
                    if (Main.getIt().getAom().clearEntry(aContext.aomHandle, 0) < 0) {
                        throw new INTERNAL("", VMCID.gen(1072), CompletionStatus.COMPLETED_MAYBE);
                    }
                    break;
                case 4: 
                    // delist only
                    getAOM().delist(aContext.aomEntry);
                    aContext.aomEntry.GTRID(null);
                    // Both the in-memory entry and the AOM slot lose the gtrid, so the entry stays
                    // active without a transaction.
                    if (Main.getIt().getAom().setGtrid(aContext.aomHandle, null) != 0) {
                        throw new INTERNAL("", VMCID.gen(1073), CompletionStatus.COMPLETED_MAYBE);
                    }
                    break;
                default:
                    throw new INTERNAL("", VMCID.gen(1074), CompletionStatus.COMPLETED_MAYBE);
                }
                // The loop ends only when every processed entry has left the enlisted set for this
                // gtrid. Otherwise the fresh enumeration would return the same entry again.
                enp = getAOM().enlistedElements(gtrid);
                TpfwThreadStorage.unsetAomEntry (); 
            }
        } catch (Exception e) {
            gotException = 1;
            TpfwThreadStorage.unsetAomEntry (); 
            if (Debug.debugLog())
                e.printStackTrace(Messages.userlogStream);
        }
        Debug.debug(5, "CorbaManager.handleTransactionEnd: gotException=" +
                    gotException);
        // Collapses the flag into the 1 for success and 0 for failure that this method returns.
        if (gotException == 0)
            return 1;
        else
            return 0;
    }
    
    /**
     * Invoke the parent's initialize to setup the interfaces,
     * then register the transaction callbacks
     */
    public void initialize() throws DeploymentProblem {
        // super.initialize must succeed before callbacks are registered. After any failure
        // release() removes objects already activated, and failures other than DeploymentProblem
        // are printed and wrapped in a new DeploymentProblem.
        Debug.debug(1, "CorbaManager:initialize");
        try {
            super.initialize();            
            main.registerTransactionCallbacks(this);
                
        } catch (DeploymentProblem e) {
            release();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace(Messages.userlogStream);
            release();
            throw new DeploymentProblem();
        }       
    }

    /**
     * Create appropriate handler/proxy for the given invocation and do the invocation 
     */
    public void invoke(ServerRequest request) {
        Debug.debug(1, "CorbaManager.invoke");
        try {
            // A request of another class fails this cast with ClassCastException, which is not a
            // SystemException and so bypasses the logging catch below.
            ServerRequestImpl theRequest = (ServerRequestImpl)request;
            
            // check policy 
            long policy = theRequest.getInterfaceDescriptor().deactivationPolicy;
            
            // The descriptor holds -1 when its policy could not be found; this is logged and
            // raised before any handler is built.
            if (policy == -1) {
                String msg = Messages.format(0, 54, "ERROR: Cannot find activation policy of interface");
                Messages.userlog(msg);
                throw new INTERNAL(msg, VMCID.gen(1143), CompletionStatus.COMPLETED_MAYBE);
            }
            
            Handler handler = null;
            // Policies 1, 2 and 4 select method-, transaction- and process-bound handlers. Any
            // other value leaves handler null, so setting it up below fails with INTERNAL.
            switch ((int)policy) {
                case 1:
                    handler = new MBHandler();
                    break;
                case 2:
                    handler = new TBHandler();
                    break;
                case 4: 
                    handler = new PBHandler();
                    break;
                default:
                    break;
            }
            
            // A handler that cannot be set up does not serve the request; the caller gets INTERNAL.
            try {
                handler.initialize(request);
            } catch(Exception e) {
                throw new INTERNAL(e.toString(), VMCID.gen(1144), CompletionStatus.COMPLETED_NO);
            }
            
            // This call sits outside the wrapping try, so its SystemExceptions reach the caller
            // unchanged, after the debug log below.
            handler.handleRequest();
            
        } catch (SystemException e) {
            Debug.debug(5, "CorbaManager.invoke: SystemException caught in invoke: " + e);
            throw e;            
        }
    }

    
    /**
     * Deactivate and remove all active objects
     */
    public void release() {
        // Tries every AOM entry. A failure on one entry is logged and skipped so that later
        // entries are still processed. A failure to enumerate at all ends the walk silently.
        Enumeration enp = null;
        TPContext aContext = new TPContext();
        boolean gotException = false;
        
        Debug.debug(1, "CorbaManager.release");
        
        aContext.context = CommonThreadStorage.getContext();
        
        try {
            enp = getAOM().elements();
            while ( enp.hasMoreElements()) {
                try {
                    // Clear the transaction state left from the previous entry
                    aContext.context.txClear();
                    // Every field of the shared context is overwritten for each entry, so no value
                    // carries over from the previous one.
                    aContext.aomEntry = (AOMEntry)enp.nextElement();
                    aContext.interfaceName = aContext.aomEntry.interfaceName();
                    aContext.interfaceDescriptor = 
                        interfaces.getInterface(aContext.interfaceName);
                    aContext.oid = aContext.aomEntry.stroid();
                    aContext.gtrid = aContext.aomEntry.GTRID();
                    aContext.policy = aContext.aomEntry.activationPolicy();
                    aContext.aomHandle = aContext.aomEntry.aomHandle();
                    aContext.servant = aContext.aomEntry.servant();
                    aContext.autotran = aContext.aomEntry.autoTran();
                    TpfwThreadStorage.setAomEntry(aContext.aomEntry);
                    // Abort the global transaction the entry is enlisted in
                    if (transactions.txGtridCompare(aContext.gtrid, null) != 0) {
                        aContext.context.txSetAbort(aContext.gtrid);
                        // A return of -1 fails only this entry; that entry's servant is then
                        // neither deactivated nor deleted.
                        if (aContext.context.txUnsynchronize(0) == -1) {
                            throw new INTERNAL("", VMCID.gen(1070), CompletionStatus.COMPLETED_MAYBE);
                        }
                    }
                    
                    // Policies 2 and 4 are deactivated with DR_SERVER_SHUTDOWN when a servant is
                    // attached and are then deleted from the AOM. Policy 1 and unknown policies
                    // are left untouched.
                    switch ((int)aContext.policy) {
                    case 2:
                    case 4:
                        if (aContext.servant != null) {
                            gotException = 
                                deactivateServant(DeactivateReasonValue.DR_SERVER_SHUTDOWN,
                                    aContext);
                        }                       
                        // If this throws, the inner catch skips deleteEntry, so the AOM slot stays
                        // in place.
                        getServiceName(aContext, aContext.interfaceName);
                        // delete the AOM entry
                        Main.getIt().getAom().deleteEntry(aContext.aomHandle, 0);
                        break;
                    case 1:
                    default:
                        break;
                    }
                } catch (Exception e) {
                    if (Debug.debugLog()) 
                        e.printStackTrace(Messages.userlogStream);
                }
                // Runs after each entry, including failed ones, because the inner catch absorbs
                // their exceptions.
                TpfwThreadStorage.unsetAomEntry();
            }
        } catch (Throwable e) {
            if (Debug.debugLog()) 
                e.printStackTrace(Messages.userlogStream);
        }
        // Leaves the thread's transaction state cleared after the last entry as well.
        aContext.context.txClear();

    }
    
    /**
     * Mark the invoked object as user deactivated 
     */
    public void setUserDeactivated()  throws NilObject{
        // Finds the AOM entry of the object now being invoked, using the same string oid and
        // interface key as activation. POA current failures become NilObject and a missing entry
        // becomes INTERNAL.
        Debug.debug ( 1, "CorbaManager.setUserDeactivated" );
        byte[] aOid;
        try {
            aOid = getPOACurrent().get_object_id();
        } catch (Exception e) {
            throw new NilObject();
        }
        String anOIDPtr = 
            org.omg.PortableServer.Misc.ObjectId_to_string( aOid );
        String anInterfaceName;
        try {
            anInterfaceName = getPOACurrent().get_interface_id();
        } catch (Exception e) {
            throw new NilObject();
        }
        if ( anInterfaceName == null ) {
            throw new NilObject();
        }
        long aHashKey = 0l;
        AOMEntry anAOMEntry = null;
        aHashKey = getAOM().genAOMKey( anInterfaceName , anOIDPtr );
        anAOMEntry = getAOM().get( anInterfaceName, anOIDPtr, aHashKey );
        if ( anAOMEntry == null ) {
            throw new INTERNAL("", VMCID.gen(1068), CompletionStatus.COMPLETED_MAYBE);
        }
        anAOMEntry.userDeactivated( true );
    }
}
