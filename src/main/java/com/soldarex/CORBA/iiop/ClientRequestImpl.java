package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ClientRequest;
import com.soldarex.CORBA.ClientResponse;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.Profile;
import com.soldarex.CORBA.ServiceContext;
import com.soldarex.CORBA.pool.PooledConnection;

import org.omg.CORBA.COMM_FAILURE;

/**
 * A request being written for a connection: the GIOP Request header, then the arguments.
 */
class ClientRequestImpl
    extends IIOPOutputStream
    implements ClientRequest
{
    private RequestMessage request;

    /**
     * Where the arguments start, after the header.
     */
    private int bodyStart;

    /**
     * The pool connection the request goes on, if any, and whether the pool counted a reference
     * on it for this request.
     */
    private PooledConnection pooled;
    private boolean counted;

    ClientRequestImpl(byte[] key, String operation, boolean responseExpected,
                      ServiceContext[] svc, int requestId, Connection c)
    {
        super(c.getORB(), c);
        request = new RequestMessage(svc, requestId, responseExpected, key, operation, null);
        request.write(this);
        setMessage(request);
        // Marks where the header ends. reInvoke resends the bytes from here on under a new header,
        // so only the arguments are copied.
        bodyStart = index;
    }

    /**
     * Ties the request to the pool connection it goes on. Unless it is pinned or reserved for the
     * caller's transaction, the pool counted a reference on the connection for the request.
     */
    void setPooled(PooledConnection pc, boolean pinned)
    {
        pooled = pc;
        // Pinned or transaction-reserved connections get no reference per request, so invoke gives
        // nothing back for them.
        counted = pc != null && !pinned && !pc.inTransaction();
    }

    /**
     * A pool connection the request fails on is reported dead to its pool; a counted reference is
     * given back afterwards, unless the report zeroed it.
     */
    public ClientResponse invoke()
    {
        try
        {
            return (ClientResponse)getConnection().send(this, request.isResponseExpected());
        }
        catch (COMM_FAILURE e)
        {
            // This runs before the finally block, so the isAlive check there already sees the dead
            // report.
            if (pooled != null)
                pooled.getPool().deletePooledConn(pooled);
            throw e;
        }
        finally
        {
            if (counted)
                synchronized (pooled.getPool())
                {
                    if (pooled.isAlive())
                        pooled.decrRefCount();
                }
        }
    }

    /**
     * Sends the same request to the first forwarded reference, with its object key; the header is
     * realigned so the arguments written for the old key keep their alignment.
     */
    public ClientResponse reInvoke(IOR[] forwardIORs)
    {
        // Only the first forwarded reference is used. An empty array throws
        // ArrayIndexOutOfBoundsException.
        Profile p = forwardIORs[0].getProfile();
        ConnectionTable table = ((GIOPImpl)orb.getClientGIOP()).getConnectionTable();
        // This is a connection from the client table for the forwarded host and port, not this
        // request's connection.
        IIOPOutputStream os = new IIOPOutputStream((ORB)orb, table.get(p.getHost(), p.getPort()));
        request.realignAndWrite(os, p.getObjectKey(), true);
        os.setMessage(request);
        // buf still holds the original request. The bytes from bodyStart to index are the
        // arguments written after the old header.
        os.write_octet_array(buf, bodyStart, index - bodyStart);
        return (ClientResponse)os.getConnection().send(os, request.isResponseExpected());
    }

    public byte[] getObjectKey()
    {
        return request.getObjectKey();
    }

    public String getOperationName()
    {
        return request.getOperation();
    }

    public int getRequestId()
    {
        return request.getRequestId();
    }

    public ServiceContext[] getServiceContextList()
    {
        return request.getServiceContextList();
    }

    public boolean isOneWay()
    {
        return !request.isResponseExpected();
    }
}
