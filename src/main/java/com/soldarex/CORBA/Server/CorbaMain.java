package com.soldarex.CORBA.Server;

import com.soldarex.CORBA.tpfw.CorbaAOMEntryFactory;
import com.soldarex.CORBA.tpfw.CorbaManager;
import com.soldarex.CORBA.tpfw.CorbaServantFactory;
import com.soldarex.tpfw.BaseMain;
import com.soldarex.tpfw.DeploymentProblem;

import org.omg.CORBA.ORB;

/**
 * The main object of the CORBA personality: its ORB, its manager and its object table. There is
 * one in a server; instance() is null until the personality has started.
 */
public class CorbaMain extends BaseMain
{
    private static CorbaMain instance;

    private ORB orb;
    private CorbaManager manager;

    /**
     * The instance becomes current only once its manager has initialized.
     */
    public CorbaMain(ORB orb) throws DeploymentProblem
    {
        super(new CorbaAOMEntryFactory(), new CorbaServantFactory());
        this.orb = orb;
        manager = new CorbaManager();
        manager.initialize();
        // Set last. If initialize throws DeploymentProblem, instance keeps its earlier value (null
        // on a first start). A second construction replaces it.
        instance = this;
    }

    public static CorbaMain instance()
    {
        return instance;
    }

    public CorbaManager manager()
    {
        return manager;
    }

    public ORB orb()
    {
        return orb;
    }
}
