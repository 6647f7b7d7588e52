// Stand-in for the server framework's BaseHandler: the handler of one request, set up from the
// request and the calling thread's engine context (a host class, not part of the product).
package com.soldarex.tpfw;

import com.soldarex.CORBA.tgiop.ServerRequestImpl;
import com.soldarex.weblogic.CommonThreadStorage;
import com.soldarex.weblogic.Main;
import com.soldarex.weblogic.jta.ApplicationServer;

import org.omg.CORBA.ServerRequest;
import org.omg.PortableServer.Misc;

public abstract class BaseHandler implements Handler {
    protected TPContext context = new TPContext();
    protected ServerRequestImpl request;
    protected ApplicationServer appServer = Main.getIt().getAppServer();
    protected boolean didSynchronize;
    private ServerRequestImpl outer;

    public void initialize(ServerRequest r) {
        request = (ServerRequestImpl) r;
        outer = TpfwThreadStorage.request();
        TpfwThreadStorage.request(request);
        context.context = CommonThreadStorage.getContext();
        context.interfaceDescriptor = request.getInterfaceDescriptor();
        context.interfaceName = request.get_interface_id();
        context.oid = Misc.ObjectId_to_string(request.get_object_id());
        context.policy = context.interfaceDescriptor.deactivationPolicy;
        context.gtrid = context.context.txGtrid();
        context.aomHandle = Main.getIt().getAom().handle(context.interfaceName, context.oid);
    }

    protected boolean haveGlobalTx(TPContext context) {
        return context.gtrid != null;
    }

    /** Ends the request: the thread serves the request it served before this one, if any. */
    protected void release() {
        context.servant = null;
        TpfwThreadStorage.request(outer);
    }
}
