package com.soldarex.CORBA.idl;

import com.soldarex.CORBA.ClientGIOP;
import com.soldarex.CORBA.ClientRequest;
import com.soldarex.CORBA.ClientResponse;
import com.soldarex.CORBA.ClientSubcontract;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.Profile;
import com.soldarex.CORBA.pool.ConnectionPool;
import com.soldarex.CORBA.pool.PooledConnection;
import com.soldarex.CORBA.util.MinorCodes;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * The delegate of an object reference: holds its IOR and sends its requests through the ORB's
 * client GIOP, on a pool's connections when it is tied to a pool or a pooled connection.
 */
public class GenericCORBAClientSC extends Delegate implements ClientSubcontract
{
    private com.soldarex.CORBA.ORB orb;
    private int id;
    private IOR ior;

    /**
     * Where a LOCATION_FORWARD sent this reference; later requests go there.
     */
    private IOR forwarded;
    /**
     * pooledConnection takes precedence over pool. With neither set, requests use the ORB's own
     * connections.
     */
    private ConnectionPool pool;
    private PooledConnection pooledConnection;

    public void setOrb(com.soldarex.CORBA.ORB orb)
    {
        this.orb = orb;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void unmarshal(IOR ior)
    {
        this.ior = ior;
    }

    public IOR marshal()
    {
        return ior;
    }

    public void setPool(ConnectionPool pool)
    {
        this.pool = pool;
    }

    public void setPooledConnection(PooledConnection pc)
    {
        this.pooledConnection = pc;
    }

    public synchronized ClientRequest createRequest(String operationName, boolean responseExpected)
    {
        // Read under the same lock invoke uses to write forwarded.
        IOR target = (forwarded != null) ? forwarded : ior;
        ClientGIOP giop = orb.getClientGIOP();
        if (pooledConnection != null)
            return giop.createPinnedRequest(target, operationName, responseExpected, null, pooledConnection);
        if (pool != null)
            return giop.createRequestforPool(target, operationName, responseExpected, null, pool);
        return giop.createRequest(target, operationName, responseExpected, null);
    }

    /**
     * Sends the request, following LOCATION_FORWARD replies; a system exception reply is thrown.
     * Null for a oneway request.
     */
    public ClientResponse invoke(ClientRequest request)
    {
        ClientResponse response = request.invoke();
        // Follows forwards one after another. Each new target is remembered before the request is
        // sent again, so later requests skip the forwarding hop.
        while (response != null && response.isLocationForward())
        {
            IOR to = response.getForwardedIOR();
            synchronized (this)
            {
                forwarded = to;
            }
            // Sent again to the forwarded target only.
            response = request.reInvoke(new IOR[] { to });
        }
        // Only system exceptions are thrown. A user exception reply is returned to the caller.
        if (response != null && response.isSystemException())
            throw response.getSystemException();
        return response;
    }

    /**
     * A reply is read whole into its own buffer, so nothing is held for it.
     */
    public void releaseReply(ClientResponse response, String operation, Exception ex)
    {
    }

    public org.omg.CORBA.ORB orb(org.omg.CORBA.Object self)
    {
        return orb;
    }

    public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self)
    {
        throw new NO_IMPLEMENT(MinorCodes.GETINTERFACE_NOT_IMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    /**
     * References are not counted: duplicate returns the same object, and release does nothing.
     */
    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self)
    {
        return self;
    }

    public void release(org.omg.CORBA.Object self)
    {
    }

    /**
     * The reference's own type id and CORBA::Object are answered here; any other id is asked of
     * the object.
     */
    public boolean is_a(org.omg.CORBA.Object self, String repId)
    {
        // Answered locally without a remote call. Every other id costs an _is_a request.
        if (repId.equals(ior.getTypeId()) || repId.equals("IDL:omg.org/CORBA/Object:1.0"))
            return true;
        Request r = request(self, "_is_a");
        r.add_in_arg().insert_string(repId);
        r.set_return_type(orb.get_primitive_tc(TCKind.tk_boolean));
        r.invoke();
        return r.return_value().extract_boolean();
    }

    public boolean non_existent(org.omg.CORBA.Object self)
    {
        Request r = request(self, "_non_existent");
        r.set_return_type(orb.get_primitive_tc(TCKind.tk_boolean));
        r.invoke();
        return r.return_value().extract_boolean();
    }

    /**
     * Equivalent when both IIOP profiles name the same host, port and object key.
     */
    public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other)
    {
        // Null, or a delegate that is not a ClientSubcontract, is never equivalent. other must be
        // an ObjectImpl.
        if (other == null)
            return false;
        Delegate d = ((ObjectImpl)other)._get_delegate();
        return (d instanceof ClientSubcontract) && ior.isEquivalent(((ClientSubcontract)d).marshal());
    }

    /**
     * Built from what is_equivalent compares, so equivalent references hash alike.
     */
    public int hash(org.omg.CORBA.Object self, int maximum)
    {
        Profile p = ior.getProfile();
        // Lowercasing keeps hosts that differ only in case on one hash.
        int h = p.getHost().toLowerCase().hashCode() * 31 + p.getPort();
        byte[] key = p.getObjectKey();
        for (int i = 0; i < key.length; i++)
            h = h * 31 + key[i];
        // Masking makes h non-negative, and the long arithmetic keeps maximum + 1 from
        // overflowing. For example, h = -5 masks to 2147483643, and with maximum 9 the result is
        // 3.
        return (int)((h & 0x7fffffffL) % ((long)maximum + 1));
    }

    public Request request(org.omg.CORBA.Object self, String operation)
    {
        // Has no argument list yet; callers add arguments with add_in_arg.
        return new RequestImpl(self, this, null, operation, null, null, null, null);
    }

    public Request create_request(org.omg.CORBA.Object self, Context ctx, String operation,
                                  NVList arg_list, NamedValue result)
    {
        return new RequestImpl(self, this, ctx, operation, arg_list, result, null, null);
    }

    public Request create_request(org.omg.CORBA.Object self, Context ctx, String operation,
                                  NVList arg_list, NamedValue result,
                                  ExceptionList exclist, ContextList ctxlist)
    {
        return new RequestImpl(self, this, ctx, operation, arg_list, result, exclist, ctxlist);
    }
}
