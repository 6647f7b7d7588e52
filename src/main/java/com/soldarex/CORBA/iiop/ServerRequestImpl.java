package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.ServerRequest;
import com.soldarex.CORBA.ServerResponse;
import com.soldarex.CORBA.ServiceContext;
import com.soldarex.CORBA.util.Utility;

import java.io.IOException;

import org.omg.CORBA.SystemException;

/**
 * Processes basic server request handling.  It is constructed based on an
 * incoming RequestMessage.
 */
class ServerRequestImpl
    extends IIOPInputStream
    implements ServerRequest
{
    //~ Instance variables

    private RequestMessage request;

    //~ Constructors

    /**
     * Constructor for use after reception of a message on a server object.
     */
    ServerRequestImpl(Connection c, byte[] buf, RequestMessage header)
        throws IOException
    {
        // The superclass reads the body from buf. The header is kept for the header accessors.
        super(c, buf, header);
        request = header;
    }

    //~ Methods

    /**
     * Return a <code>ServerResponse</code> that represents a LOCATION_FORWARD to the caller
     * with the specified context.
     */
    public ServerResponse createLocationForward(IOR ior, ServiceContext[] svc)
    {
        // Reply status LOCATION_FORWARD
        ReplyMessage reply = new ReplyMessage(svc, getRequestId(), ReplyMessage.LOCATION_FORWARD);
        // Status LOCATION_FORWARD with the IOR written after the reply header.
        return new ServerResponseImpl(this, reply, ior);
    }

    /**
     * Return a <code>ServerResponse</code> that represents a NO_EXCEPTION to the caller
     * with the specified context.
     */
    public ServerResponse createResponse(ServiceContext[] svc)
    {
        // Status NO_EXCEPTION. The caller writes the results into the returned stream.
        return new ServerResponseImpl(this, svc);
    }

    /**
     * Return a <code>ServerResponse</code> that represents a SYSTEM_EXCEPTION response to
     * the caller with the specified context.
     */
    public ServerResponse createSystemExceptionResponse(SystemException ex, ServiceContext[] svc)
    {
        // The exception body is written right after the reply header.
        ServerResponseImpl response = new ServerResponseImpl(this, svc, false);
        Utility.writeSystemException(ex, response);
        return response;
    }

    /**
     * Return a <code>ServerResponse</code> that represents a USER_EXCEPTION response to the
     * caller with the specified context.
     */
    public ServerResponse createUserExceptionResponse(ServiceContext[] svc)
    {
        // Only the header is written. The caller must marshal the user exception body.
        return new ServerResponseImpl(this, svc, true);
    }

    /**
     * Return the object-key specified in the message header.  These are the
     * raw bytes of the object key as passed from the client.
     */
    public byte[] getObjectKey()
    {
        // Returns the message's own array, so callers share it.
        return request.getObjectKey();
    }

    /**
     * Return operation name.
     */
    public String getOperationName()
    {
        return request.getOperation();
    }

    /**
     * Returns request identification.
     */
    public int getRequestId()
    {
        return request.getRequestId();
    }

    /**
     * Return array of <code>ServiceContext</code> objects from the received message
     * header.
     */
    public ServiceContext[] getServiceContextList()
    {
        return request.getServiceContextList();
    }

    /**
     * Returns <code>true</code> if no response is required, otherwise returns
     * <code>false</code>.
     */
    public boolean isOneWay()
    {
        // Inverse of the response_expected flag read from the header.
        return !request.isResponseExpected();
    }
}
