package com.soldarex.CORBA.tpfw;

import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.CORBA.tgiop.ServerRequestImpl;
import com.soldarex.TobjS.ActivateObjectFailed;
import com.soldarex.TobjS.CreateServantFailed;
import com.soldarex.TobjS.DeactivateObjectFailed;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.TobjS.OutOfMemory;
import com.soldarex.Tobj_Servant;
import com.soldarex.tpfw.AOM;
import com.soldarex.tpfw.ActivatableObjectHandler;
import com.soldarex.tpfw.BaseHandler;
import com.soldarex.tpfw.BaseMain;
import com.soldarex.tpfw.IllegalRecursionException;
import com.soldarex.tpfw.InternalException;
import com.soldarex.tpfw.InvalidTxCntxtAutoTranException;
import com.soldarex.tpfw.InvalidTxCntxtException;
import com.soldarex.tpfw.NonTxExitCntxtAutoTranException;
import com.soldarex.tpfw.NonTxExitCntxtException;
import com.soldarex.tpfw.TPContext;
import com.soldarex.tpfw.TpfwException;
import com.soldarex.tpfw.TxExitCntxtAutoTranException;
import com.soldarex.tpfw.TxExitCntxtException;
import com.soldarex.tpfw.TxNonTxInvocationException;
import com.soldarex.tpfw.TxNotTerminatedException;
import com.soldarex.util.Debug;
import com.soldarex.util.Messages;
import com.soldarex.util.VMCID;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.PortableServer.Servant;

abstract class CorbaHandler extends ActivatableObjectHandler {

// BEGIN ActivatableObjectHandler methods

/**
 * Activates an Object within the Tobj-S framework. If no servant is associated
 * with the Object Reference, a new one is created and activated via doActivation.
 * If a servant already exists, the servantExistsAtActivation hook is called.
 *
 * @exception  OBJECT_NOT_EXIST   thrown if activation cannot occur
 *
 */
protected void activate()
        throws Throwable {

    verbose(1, "activate");

    try {
        // Activate Object at Layer 5

        context.servant = getServant();

        // A servant already bound to this reference is reused and never re-created. On that path
        // only the servantExistsAtActivation hook runs, and activate_object is not called again.
        if (context.servant == null) {

            // Servant does not exist - create one for this OID

            // If we have an active transaction, synchronize
            // things before creating an object.  This is 
            // necessary so that Tuxedo state is valid (e.g.,
            // XID available) when constructing servants.

            if (context.context.txHasTransaction()) {
                // The synchronization runs only when there is no servant and a transaction is
                // active, and it always runs before doActivation. If it ran after construction,
                // the servant would be built without valid Tuxedo state.
                synchronizeTuxedo();
            }

            doActivation(context);
        }
        else {
            // Object exists, nothing to do

            servantExistsAtActivation();
        }

    }

    catch (OBJECT_NOT_EXIST ne) {
        // OBJECT_NOT_EXIST is passed through unchanged so that the message and minor code set
        // deeper down are kept. Otherwise the generic Throwable handler below would replace them
        // with minor 1054.
        verbose(5, "activate: caught OBJECT_NOT_EXIST, rethrow it");
        throw ne;

    }

    catch (Throwable t) {
        String msg = Messages.format(0, 95,
            "ERROR: Caught Throwable, throw OBJECT_NOT_EXIST");

        if (Debug.debugLog() || (t instanceof Error)) {
            Messages.userlog(msg);
            t.printStackTrace(Messages.userlogStream);
        }

        // Every failure other than OBJECT_NOT_EXIST reaches the client as OBJECT_NOT_EXIST with
        // COMPLETED_NO, so callers see one exception type for any failed activation. The stack
        // trace goes to the user log only in debug mode or when the Throwable is an Error.
        throw new OBJECT_NOT_EXIST(msg, 
                VMCID.gen(1054), 
                CompletionStatus.COMPLETED_NO);
    }

} // end activate

// END ActivatableObjectHandler methods

/**
 * Hook to allow subclasses to perform activation-time processing if a servant
 * is associated with the Object Reference.
 *
 * @exception  INTERNAL if the activation fails
 */
protected void servantExistsAtActivation()
        throws INTERNAL {
}

/**
 * Hook to allow subclasses to perform processing after a newly created
 * servant has been set during activation.
 *
 * @exception  Exception if the activation fails
 */
protected void addStickyServantAtActivation()
        throws Exception {
}

/**
 * Hook to allow subclasses to synchronize Tuxedo state before a servant is
 * created while a transaction is active.
 *
 */
protected void synchronizeTuxedo() {
}

/**
 * Creates an instance of the servant associated with the Object Reference
 * through the context's interface descriptor.
 *
 * @return                          the servant
 * @exception  OBJECT_NOT_EXIST     thrown if the servant cannot be created
 */
private Tobj_Servant createServant(TPContext context) {

    verbose(2, "createServant");

    Tobj_Servant aServant = null;

    try {
        // The interface descriptor builds the servant. Application create failures arrive here as
        // INTERNAL and are reported to the client as OBJECT_NOT_EXIST, minor 1137.
        aServant = (Tobj_Servant) context.interfaceDescriptor.get();

    }

    catch (INTERNAL ie) {
        String msg = Messages.format(0, 57,
            "ERROR: Activating object - application raised " +
            "TobjS.CreateServantFailed. Reason = {0} Interface = {1} OID = {2} ",
            ie.getMessage(),
            context.interfaceName,
            context.oid);

        Messages.userlog(msg);

        throw new OBJECT_NOT_EXIST(msg,
                                   VMCID.gen(1137),
                                   CompletionStatus.COMPLETED_NO);
    }

    // A null servant gets its own minor code, 1138, so it can be told apart from a create that
    // threw.
    if (aServant == null) {
        String msg = Messages.format(0, 58,
            "ERROR: Activating object - Exception not handled by application. " +
            "Interface = {0} OID = {1} ", context.interfaceName, context.oid);

        Messages.userlog(msg);

        throw new OBJECT_NOT_EXIST(msg,
                                   VMCID.gen(1138),
                                   CompletionStatus.COMPLETED_NO);
    }

    return aServant;
}

/**
 * Deactivate an Object.
 *
 * @return                               true if the Object is allowed to be deactivated
 * @exception  Exception                 thrown on a failure
 */
protected abstract boolean deactivate()
        throws Exception;

/**
 * Activate an Object. This is a wrapper around two steps.  First,
 * {@link #createServant} is called to create an application State object.
 * Next, the servant's activate_object interface is called.
 *
 * @exception  CreateServantFailed    if activation fails
 * @exception  OBJECT_NOT_EXIST       if a failure occurred during activation
 * @exception  INTERNAL               if a truly catastrophic event occurred
 *
 */
private void doActivation(TPContext context)
        throws CreateServantFailed, OBJECT_NOT_EXIST, INTERNAL, Throwable {

    verbose(2, "doActivation");

    try {
        // The servant is set before the sticky hook runs, because the hook acts on the servant
        // that was just set. If either step fails, undoActivation releases the servant and removes
        // the AOM entry, so no half-activated object is left behind.
        setServant(createServant(context));
        
        addStickyServantAtActivation();
    }
    catch (OBJECT_NOT_EXIST e) {
        undoActivation(context);
        verbose(5, "doActivation: caught OBJECT_NOT_EXIST, rethrow it");
        throw e;

    }

    catch (Throwable e) {
        undoActivation(context);

        verbose(5, "doActivation: caught Throwable, throw OBJECT_NOT_EXIST");

        if (Debug.debugLog()) {
            e.printStackTrace(Messages.userlogStream);
        }

        // Although the debug message says OBJECT_NOT_EXIST, the original Throwable is rethrown as
        // it is. The outer activate() handler is what turns it into OBJECT_NOT_EXIST, minor 1054.
        throw e;
    }

    // Object activated at Layer 5, now activate its state

    try {
        Tobj_Servant theServant = (Tobj_Servant) context.servant;
        // activate_object runs only after the servant is set, since it reads context.servant.
        // Every failure path below calls undoActivation first and then maps the error: OutOfMemory
        // becomes INTERNAL, while ActivateObjectFailed and any other Throwable become
        // OBJECT_NOT_EXIST. All use COMPLETED_NO.
        theServant.activate_object(context.oid);

    }

    catch (OutOfMemory ofm) {
        undoActivation(context);

        String msg = Messages.format(0, 59,
            "ERROR: Activating object - application raised TobjS.OutOfMemory. " +
            "Interface = {0} OID = {1} ", context.interfaceName, context.oid);
        Messages.userlog(msg);

        throw new INTERNAL(msg,
                           VMCID.gen(1063),
                           CompletionStatus.COMPLETED_NO);
    }

    catch (ActivateObjectFailed aof) {

        undoActivation(context);

        String msg = Messages.format(0, 60,
            "ERROR: Activating object - application raised " +
            "TobjS.ActivateObjectFailed. Interface = {0} OID = {1} " +
            "Reason = {2}", context.interfaceName, context.oid, aof.reason);
        Messages.userlog(msg);

        throw new OBJECT_NOT_EXIST(msg,
                                   VMCID.gen(1064),
                                   CompletionStatus.COMPLETED_NO);
    }

    catch (Throwable t) {

        undoActivation(context);

        // Catch any other application exception from activate_object

        String msg = Messages.format(0, 61,
            "ERROR: Activating object -  exception not handled by application. " +
            "Interface = {0} OID = {1} ", context.interfaceName, context.oid);

        Messages.userlog(msg);

        if (Debug.debugLog() || (t instanceof Error)) {
            t.printStackTrace(Messages.userlogStream);
        }

        throw new OBJECT_NOT_EXIST(msg,
            VMCID.gen(1136),
            CompletionStatus.COMPLETED_NO);
    }

} // end doActivation

protected boolean doDeactivation(
    DeactivateReasonValue theReason, TPContext context) {

    verbose(2, "doDeactivation");

    try {
        // The manager decides whether the servant may be deactivated, and its boolean answer is
        // returned as it is. Any Throwable, including a CORBA SystemException, becomes INTERNAL
        // with COMPLETED_YES, because the request itself has already run.
        if (CorbaMain.instance().manager().deactivateServant(theReason, context)) {
          
            return true;
        }

        return false;
    }

    catch (Throwable t) {
        String msg = Messages.format(0, 93, "ERROR: Caught unexpected Throwable exception");

        if (Debug.debugLog() || (t instanceof Error)) {
            Messages.userlog(msg);
            t.printStackTrace(Messages.userlogStream);
        }

        throw new INTERNAL(msg,
                           VMCID.gen(1139),
                           CompletionStatus.COMPLETED_YES);
    }

}

private int doInvokeMethod(ServerRequestImpl request, 
                           TPContext context)
        throws BAD_OPERATION, SystemException {

    verbose(2, "doInvokeMethod");

    /* Invoke the operation on the servant associated with the Object
     * Reference through its dynamic invoke method.  Returns -1 if the
     * application method set an exception on the request, 0 otherwise.
     */

    int nRetVal = 0;

    try {
        Tobj_Servant theServant = (Tobj_Servant) context.servant;

        theServant._orb(CorbaMain.instance().orb());

        // For "_m3_activate" only an empty NVList is set on the request and the servant is not
        // invoked. In this case the activation done in preInvoke is the whole effect of the call.
        if (request.operation().equals("_m3_activate")) {
            verbose(5, "doInvokeMethod: _m3_activate");

            // For _m3_activate the servant is not invoked; the request
            // only gets an empty argument list.

            request.arguments(CorbaMain.instance().orb().create_list(0));
        }
        else {
            theServant.invoke(request);
        }
        // An exception set on the request by the application is not thrown. It is reported as -1
        // so that handleRequest can pass a failure flag to postInvoke.
        if (request.exceptionSet()) {
            verbose(5, "doInvokeMethod: application method raised an exception");
            nRetVal = -1;
        }
    }

    catch (SystemException se) {
        // Rethrow CORBA system exceptions unchanged.

        throw se;
    }

    catch (Throwable t) {
        // Any other failure means the operation could not be
        // dispatched to the servant.

        if (Debug.debugLog() || (t instanceof Error)) {
            t.printStackTrace(Messages.userlogStream);
        }

        // Non-CORBA failures use COMPLETED_MAYBE because the servant may have run partway before
        // failing. CORBA SystemExceptions were already rethrown above with their own status.
        throw new BAD_OPERATION("",
            VMCID.gen(1065),
            CompletionStatus.COMPLETED_MAYBE);
    }
    if (nRetVal == 0) {
        return 0;
    }
    else return -1;
}

protected AOM getAOM() {
    return CorbaMain.instance().getAOM();
}

protected abstract long getDeactivationFlag(boolean hasTransaction);

/**
 * Handle a CORBA client request.
 * <p>
 * The request is processed by calling preInvoke, then invoke, then postInvoke.
 * Framework exceptions raised by these steps are mapped to CORBA system
 * exceptions that are propagated back to the client.  The servant is always
 * released when the request is complete.
 *
 */
public void handleRequest() {
    verbose(1, "handleRequest");

    // invokeException is saved here so that postInvoke still runs after a failed invoke. It is
    // rethrown afterwards, and it also takes priority over any SystemException raised later in
    // postInvoke (see the outer handler).
    SystemException invokeException = null;
    boolean gotInvokeException = false;

    try {

        try {
            verbose(3, "handleRequest: preInvoke");
            preInvoke();
        }

        catch (IllegalRecursionException ire) {
            String msg = Messages.format(0, 53,
                "ERROR: Illegal recursive call on CORBA Object. " +
                "Interface = {0} OID = {1}", context.interfaceName, context.oid);
            Messages.userlog(msg);
            throw new OBJ_ADAPTER(msg,
                                  VMCID.gen(1044),
                                  CompletionStatus.COMPLETED_NO);
        }

        catch (InvalidTxCntxtAutoTranException itctx) {
            // The AutoTran variant is caught before its general case in case it is a subclass of
            // it. If these catch clauses were reordered, the more specific mapping would no longer
            // be reached.
            throw new OBJ_ADAPTER("",
                                  VMCID.gen(1047),
                                  CompletionStatus.COMPLETED_NO);
        }

        catch (InvalidTxCntxtException itc) {
            throw new INVALID_TRANSACTION("",
                                  VMCID.gen(1048),
                                  CompletionStatus.COMPLETED_NO);
        }

        catch (TxNonTxInvocationException e) {
            String msg = Messages.format(0, 55,
                "ERROR: Non-transactional invocation on CORBA " +
                "object infected with a transaction", null);

            Messages.userlog(msg);

            throw new OBJ_ADAPTER(msg,
                                  VMCID.gen(1049),
                                  CompletionStatus.COMPLETED_NO);
        }

        catch (InternalException ife) {
            verbose(5, "handleRequest:  caught unexpected InternalException");

            if (Debug.debugLog()) {
                ife.printStackTrace(Messages.userlogStream);
            }

            // The minor code carried by the InternalException is kept rather than a fixed one
            // being generated.
            throw new INTERNAL("",
                    ife.minor,
                    CompletionStatus.COMPLETED_NO);
        }

        catch (TpfwException tpfwe) {
            String msg = Messages.format(0, 90, "ERROR: Caught unexpected " +
                "TpfwException");

            if (Debug.debugLog()) {
                Messages.userlog(msg);
                tpfwe.printStackTrace(Messages.userlogStream);
            }

            throw new INTERNAL(msg,
                               VMCID.gen(1133),
                               CompletionStatus.COMPLETED_NO);
        }

        // invoke() runs only if preInvoke did not throw; every preInvoke exception leaves this
        // block through the outer handlers.
        try {
            verbose(3, "handleRequest: invoke");

            // A true result means the application set an exception on the request. The request
            // still completes normally, but postInvoke is told the invocation failed.
            if (invoke() == true ) {
                gotInvokeException = true;
            }
        }

        catch (SystemException e) {
            // If we got a SystemException, capture that in our pocket

            invokeException = e;

            gotInvokeException = true;
        }

        try {
            verbose(3, "handleRequest: postInvoke");

            // postInvoke always runs once preInvoke has succeeded, even if invoke threw. Its
            // transaction exit errors are reported with COMPLETED_YES because the operation has
            // already run.
            postInvoke(gotInvokeException);

            // If a SystemException was caught, rethrow it now.

            if (invokeException != null) {
                // The saved invoke exception is rethrown only after postInvoke returns. If
                // postInvoke instead throws a framework exception, the resulting mapped exception
                // is caught by the outer SystemException handler, which still rethrows
                // invokeException.
                throw invokeException;
            }
        }

        catch (TxNotTerminatedException e) {
            throw new OBJ_ADAPTER("",
                                  VMCID.gen(1059),
                                  CompletionStatus.COMPLETED_YES);
        }

        catch (TxExitCntxtAutoTranException ectx) {
            throw new OBJ_ADAPTER("",
                                  VMCID.gen(1060),
                                  CompletionStatus.COMPLETED_YES);
        }

        catch (TxExitCntxtException ectx) {
            throw new TRANSACTION_ROLLEDBACK("",
                                  VMCID.gen(1061),
                                  CompletionStatus.COMPLETED_YES);
        }

        catch (NonTxExitCntxtAutoTranException e) {
            throw new OBJ_ADAPTER("",
                                  VMCID.gen(1057),
                                  CompletionStatus.COMPLETED_YES);
        }

        catch (NonTxExitCntxtException e) {
            throw new TRANSACTION_ROLLEDBACK("",
                                  VMCID.gen(1058),
                                  CompletionStatus.COMPLETED_YES);
        }

        catch (InternalException ife) {
            throw new INTERNAL("",
                               ife.minor,
                               CompletionStatus.COMPLETED_YES);
        }

        catch (DeactivateObjectFailed dof) {
            String msg = Messages.format(0, 91,
                "ERROR: Caught unexpected DeactivateObjectFailed");

            if (Debug.debugLog()) {
                Messages.userlog(msg);
                dof.printStackTrace(Messages.userlogStream);
            }

            throw new INTERNAL(msg,
                               VMCID.gen(1134),
                               CompletionStatus.COMPLETED_YES);
        }

        catch (TpfwException tpfwe) {

            String msg = Messages.format(0, 92,
                "ERROR: Caught unexpected TpfwException from call to postInvoke");

            if (Debug.debugLog()) {
                Messages.userlog(msg);
                tpfwe.printStackTrace(Messages.userlogStream);
            }

            throw new INTERNAL(msg,
                    VMCID.gen(1135),
                    CompletionStatus.COMPLETED_YES);
        }
    }

    catch (SystemException se) {
        verbose(5, "handleRequest: caught CORBA SystemException: " + se);

        // When both invoke and postInvoke fail, the client sees the original invoke failure and
        // not the later error.
        if (invokeException != null) {
            throw invokeException;
        }

        throw se;
    }

    catch (Throwable t) {

        String msg = Messages.format(0, 94,
            "ERROR: Caught unexpected Throwable exception from call to postInvoke");

        if (Debug.debugLog()) {
            Messages.userlog(msg);
            t.printStackTrace(Messages.userlogStream);
        }

        // Reaching this point means a non-framework Throwable escaped one of the steps, and
        // whether the operation ran is unknown, so the status is COMPLETED_MAYBE.
        throw new INTERNAL(msg,
                           VMCID.gen(1140),
                           CompletionStatus.COMPLETED_MAYBE);
    }

    finally {
        // The CORBA call to the servant is complete; release the servant.

        release();

        // release() runs on every exit path, including preInvoke failures and thrown exceptions.
        verbose(10, "handleRequest:exit");
    }
}

/**
 * Invokes a method call onto the application State servant by handing it off
 * to doInvokeMethod.
 *
 * @return                          <p><div class="TPClines">
 *                                     <div class="TPCli">true indicates an exception occurred invoking the method on the servant<br>    
 *                                     </div>
 *                                     <div class="TPCli">
 *                                     false indicates success
 *                                     </div>
 *                                   </div></p>
 * @exception  SystemException      thrown if a CORBA system exception occurs
 *
 */
public boolean invoke() {
    
    verbose(2, "invoke");

    try {
        // -1 means an exception was set on the request; 0 means success. Any SystemException
        // propagates to handleRequest, which keeps it for after postInvoke.
        if (doInvokeMethod(request, context) == -1) {
            verbose(3, "invoke: return true");
            return true;
        }
    }
    catch (SystemException e) {
        verbose(3, "invoke: caught SystemException: " + e);
        throw e;
    }
    verbose(3, "invoke: return false");
    return false;
}

/**
 * Undo the activation step by releasing the application State servant and 
 * removing an AOM entry for the Object.
 *
 */
private void undoActivation(TPContext context) {
    verbose(2, "undoActivation");

    // The servant is released before the AOM entry is removed. aomEntry is then cleared so that
    // the context no longer refers to the removed entry.
    releaseServant();

    CorbaMain.instance().getAOM().remove(context.aomEntry, context.aomHashKey);
    context.aomEntry = null;
}

private void verbose(int debugLevel, String message) {
    Debug.debug(debugLevel, "CorbaHandler. " + message);
}

} // end CorbaHandler


// ============= End Of File ====================
