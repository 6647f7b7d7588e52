package com.soldarex;

import com.soldarex.TobjS.ActivateObjectFailed;
import com.soldarex.TobjS.DeactivateObjectFailed;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.TobjS.OutOfMemory;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.portable.Delegate;

/**
 * The base of a module's servants: a DSI servant whose state the framework activates before it
 * serves an object and deactivates after, as the interface's activation policy says. Both hooks
 * do nothing unless the servant overrides them.
 */
public abstract class Tobj_Servant extends org.omg.PortableServer.DynamicImplementation
{
    /**
     * The default does nothing. Override it to load state before the framework serves the object.
     */
    public void activate_object(String stroid) throws ActivateObjectFailed, OutOfMemory
    {
    }

    /**
     * The default does nothing. reason tells whether the method ended, the server is shutting
     * down, or the transaction is ending.
     */
    public void deactivate_object(String stroid, DeactivateReasonValue reason)
        throws DeactivateObjectFailed
    {
    }

    /**
     * Gives the servant the server's ORB, which _orb() then returns. The framework, not a POA,
     * serves the servant, so the POA operations are not implemented.
     */
    public void _orb(final ORB orb)
    {
        // Replaces any earlier delegate, so the last ORB given is the one _orb() returns.
        _set_delegate(new Delegate() {
            public ORB orb(Servant self) { return orb; }
            public boolean is_a(Servant self, String id)
            {
                // Passes a null POA and object id, so an override of _all_interfaces must not use
                // them. Ids are matched exactly.
                String[] ids = self._all_interfaces(null, null);
                for (int i = 0; i < ids.length; i++)
                    if (ids[i].equals(id))
                        return true;
                return false;
            }
            // Always answers false; no liveness is checked.
            public boolean non_existent(Servant self) { return false; }
            // Anything that needs a POA or object identity throws NO_IMPLEMENT.
            public org.omg.CORBA.Object this_object(Servant self) { throw new NO_IMPLEMENT(); }
            public POA poa(Servant self) { throw new NO_IMPLEMENT(); }
            public byte[] object_id(Servant self) { throw new NO_IMPLEMENT(); }
            public POA default_POA(Servant self) { throw new NO_IMPLEMENT(); }
            public org.omg.CORBA.Object get_interface_def(Servant self) { throw new NO_IMPLEMENT(); }
        });
    }
}
