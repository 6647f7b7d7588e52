// Stand-in for the server framework's ActivatableObjectHandler: finds or makes the object's entry
// in the personality's object table, activates the object before the call and deactivates it
// after (a host class, not part of the product).
package com.soldarex.tpfw;

public abstract class ActivatableObjectHandler extends BaseHandler {
    protected abstract AOM getAOM();

    protected abstract void activate() throws Throwable;

    protected abstract boolean deactivate() throws Exception;

    protected void preInvoke() throws Throwable {
        context.aomHashKey = getAOM().genAOMKey(context.interfaceName, context.oid);
        context.aomEntry = getAOM().get(context.interfaceName, context.oid, context.aomHashKey);
        if (context.aomEntry == null) {
            context.aomEntry = getAOM().add(context.aomHashKey, context.interfaceName,
                context.oid, context.autotran);
            context.aomEntry.assign(request.get_object_id(), (short) context.aomHandle);
        }
        if (haveGlobalTx(context)) {
            context.aomEntry.GTRID(context.gtrid);
        }
        activate();
    }

    protected void postInvoke(boolean invokeFailed) throws Exception {
        deactivate();
    }

    protected Object getServant() {
        return context.aomEntry.servant();
    }

    protected void setServant(Object servant) {
        context.servant = servant;
        context.aomEntry.servant(servant);
    }

    protected void releaseServant() {
        context.servant = null;
        context.aomEntry.servant(null);
    }
}
