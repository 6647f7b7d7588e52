package com.soldarex.CORBA;

import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.util.Debug;

import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * The CORBA personality of the server framework.
 */
public class CorbaPersonality
{
    /**
     * Created when the class loads, so instance() is never null.
     */
    private static CorbaPersonality personality = new CorbaPersonality();

    public static CorbaPersonality instance()
    {
        return personality;
    }

    /**
     * Starts the personality: an ORB made from the arguments (strings) and the CorbaMain that
     * serves the modules.
     */
    public void serverInit(String name, Vector args) throws Exception
    {
        Debug.debug(1, "CorbaPersonality.serverInit " + name);
        // Every element must be a String, or copyInto throws ArrayStoreException.
        String[] argv = new String[args.size()];
        args.copyInto(argv);
        // The new CorbaMain is not kept here. CorbaMain.instance() is how it is reached.
        new CorbaMain(ORB.init(argv, null));
    }
}
