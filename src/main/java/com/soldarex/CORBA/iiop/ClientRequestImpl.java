package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ClientRequest;
import com.soldarex.CORBA.ClientResponse;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.Profile;
import com.soldarex.CORBA.ServiceContext;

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

    ClientRequestImpl(byte[] key, String operation, boolean responseExpected,
                      ServiceContext[] svc, int requestId, Connection c)
    {
        super(c.getORB(), c);
        request = new RequestMessage(svc, requestId, responseExpected, key, operation, null);
        request.write(this);
        setMessage(request);
        bodyStart = index;
    }

    public ClientResponse invoke()
    {
        return (ClientResponse)getConnection().send(this, request.isResponseExpected());
    }

    /**
     * Sends the same request to the first forwarded reference, with its object key; the header is
     * realigned so the arguments written for the old key keep their alignment.
     */
    public ClientResponse reInvoke(IOR[] forwardIORs)
    {
        Profile p = forwardIORs[0].getProfile();
        ConnectionTable table = ((GIOPImpl)orb.getClientGIOP()).getConnectionTable();
        IIOPOutputStream os = new IIOPOutputStream((ORB)orb, table.get(p.getHost(), p.getPort()));
        request.realignAndWrite(os, p.getObjectKey(), true);
        os.setMessage(request);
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
