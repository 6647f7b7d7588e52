// Stand-in for the server framework's Manager: a personality's callbacks for requests, transaction
// ends and shutdown (a host class, not part of the product).
package com.soldarex.tpfw;

import com.soldarex.CORBA.tgiop.ServerRequestImpl;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.weblogic.Main;
import com.soldarex.weblogic.jta.ApplicationServer;

import org.omg.CORBA.ServerRequest;

public abstract class Manager {
    protected ApplicationServer appServer = Main.getIt().getAppServer();

    public void initialize() throws DeploymentProblem {
    }

    protected AOM getAOM() {
        return BaseMain.main.getAOM();
    }

    /** The request the calling thread serves (null outside a request). */
    protected ServerRequestImpl getPOACurrent() {
        return TpfwThreadStorage.request();
    }

    protected boolean haveGlobalTx(TPContext context) {
        return context.gtrid != null;
    }

    /** True when deactivating the object raised an exception. */
    public boolean deactivateServant(DeactivateReasonValue reason, TPContext context) {
        try {
            deactivateObject(reason, context);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    public abstract void deactivateObject(DeactivateReasonValue reason, TPContext context)
        throws Exception;

    public abstract int handleTransactionEnd(byte[] gtrid, int opcode);

    public abstract void invoke(ServerRequest request);

    public abstract void release();
}
