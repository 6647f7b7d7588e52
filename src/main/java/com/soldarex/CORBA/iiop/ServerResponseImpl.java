package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.ServerResponse;
import com.soldarex.CORBA.ServiceContext;

import org.omg.CORBA.SystemException;

/**
 * A server response built from a ReplyMessage, optionally followed by a
 * forwarding IOR.
 */
class ServerResponseImpl
    extends IIOPOutputStream
    implements ServerResponse
{
    //~ Instance variables

    private ReplyMessage reply;
    private IOR          ior;

    //~ Constructors

    ServerResponseImpl(ServerRequestImpl request, ReplyMessage reply, IOR ior)
    {
        // The reply goes out on the connection the request arrived on.
        super(request.getConnection().getORB(), request.getConnection());
        // The header must be written before anything else. For a forward, the IOR follows it as
        // the body.
        reply.write(this);
        setMessage(reply);
        if (ior != null)
        {
            ior.write(this);
        }
        // reply is non-null for every constructor here; ior is non-null only for a location
        // forward.
        this.reply = reply;
        this.ior = ior;
    }

    ServerResponseImpl(ServerRequestImpl request, ServiceContext[] svc)
    {
        // Reply status NO_EXCEPTION
        this(request, new ReplyMessage(svc, request.getRequestId(), ReplyMessage.NO_EXCEPTION), null);
    }

    /**
     * USER_EXCEPTION for user and SYSTEM_EXCEPTION for system, matching isUserException and
     * isSystemException.
     */
    ServerResponseImpl(ServerRequestImpl request, ServiceContext[] svc, boolean user)
    {
        // Reply status USER_EXCEPTION or SYSTEM_EXCEPTION
        this(request, new ReplyMessage(svc, request.getRequestId(),
                                       (user ? ReplyMessage.USER_EXCEPTION : ReplyMessage.SYSTEM_EXCEPTION)), null);
    }

    //~ Methods

    /**
     * Return the forwarding IOR if there is one or <code>null</code> otherwise.
     */
    public IOR getForwardedIOR()
    {
        return ior;
    }

    /**
     * Return the request id for the response.
     */
    public int getRequestId()
    {
        if (reply != null)
        {
            return reply.getRequestId();
        }
        // -1 when there is no reply.
        return -1;
    }

    /**
     * Return an array of <code>ServiceContext</code>s associated with the response.
     */
    public ServiceContext[] getServiceContextList()
    {
        if (reply != null)
        {
            return reply.getServiceContextList();
        }
        return null;
    }

    /**
     * If the response indicates that a system exception has occurred get the
     * exception.
     */
    public SystemException getSystemException()
    {
        if (reply != null)
        {
            return reply.getSystemException();
        }
        return null;
    }

    /**
     * Returns <code>true</code> if the response involves a LOCATION_FORWARD, otherwise
     * returns <code>false</code>.
     */
    public boolean isLocationForward()
    {
        // A forward is recognised by the IOR being present, not by the reply status.
        if (ior != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the response involves a SYSTEM_EXCEPTION, otherwise
     * returns <code>false</code>.
     */
    public boolean isSystemException()
    {
        if (reply != null)
        {
            return reply.getReplyStatus() == ReplyMessage.SYSTEM_EXCEPTION;
        }
        return false;
    }

    /**
     * Returns <code>true</code> if the response involves a USER_EXCEPTION, otherwise
     * returns <code>false</code>.
     */
    public boolean isUserException()
    {
        if (reply != null)
        {
            return reply.getReplyStatus() == ReplyMessage.USER_EXCEPTION;
        }
        return false;
    }
}
