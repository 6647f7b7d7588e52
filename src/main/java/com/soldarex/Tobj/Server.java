package com.soldarex.Tobj;

import com.soldarex.TobjS.InitializeFailed;
import com.soldarex.TobjS.ReleaseFailed;

/**
 * The server object of a module: a module's jar names one subclass, which the framework makes
 * when it deploys the module, starts with the module's arguments and releases when it undeploys
 * it.
 */
public abstract class Server
{
    /**
     * @return false when the server cannot start; the module is then not deployed.
     */
    public abstract boolean initialize(String[] args) throws InitializeFailed;

    /**
     * Called when the module is undeployed. ReleaseFailed reports a shutdown that did not finish
     * cleanly.
     */
    public abstract void release() throws ReleaseFailed;
}
