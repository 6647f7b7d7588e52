package com.soldarex.CORBA.tpfw;

import com.soldarex.TobjS.CreateServantFailed;
import com.soldarex.util.Debug;
import com.soldarex.util.Messages;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.InterfaceDescriptor;
import com.soldarex.weblogic.ObjectFactory;

import java.lang.reflect.InvocationTargetException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.PortableServer.Servant;

/**
 * Factory which creates Corba servants
 * @see com.soldarex.weblogic.ObjectFactory
 */
public class CorbaServantFactory extends ObjectFactory {
    /**
     * Create a Corba servant.
     * @param id The description of the object whose servant is being created
     * @return An object which is a Corba servant or null if one cannot be
     * created.
     */
    protected Object create(InterfaceDescriptor id) {
        Debug.debug ( 1, "CorbaServantFactory:create" );

        // Only a no-argument implementation constructor is supported.
        Object[] args = new Object[0];
        try {
            return (Servant) id.implConstructor.newInstance ( args );
        } catch ( InvocationTargetException e ) {
            Throwable te = e.getTargetException ();
            // CreateServantFailed from the constructor becomes INTERNAL carrying its reason, with
            // COMPLETED_NO since no servant was made.
            if ( te instanceof CreateServantFailed ) {
                throw new INTERNAL (
                        ((CreateServantFailed )te).reason ,
                            VMCID.gen( 1145 ), CompletionStatus.COMPLETED_NO );
            } else {
                // Every other construction failure returns null, so callers must handle null as
                // "no servant".
                if ( Debug.debugLog() )
                    te.printStackTrace ( Messages.userlogStream );
                return null;
            }
        } catch ( Exception e ) {
            if ( Debug.debugLog() )
                e.printStackTrace ( Messages.userlogStream );
            return null;
        }
    }
}
