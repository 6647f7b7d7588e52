/*
 * Gives the client side a GIOP reply read off a connection: its request id, service contexts and
 * outcome. Every query forwards to the ReplyMessage that the superclass constructor filled while
 * reading the header. The stream itself then yields the reply body, from which results or
 * exceptions are unmarshalled.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ClientResponse;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.ServiceContext;

import org.omg.CORBA.SystemException;

/**
 * A reply read from a connection; the stream is left at the reply body.
 */
class ClientResponseImpl
    extends IIOPInputStream
    implements ClientResponse
{
    private ReplyMessage reply;

    ClientResponseImpl(Connection c, byte[] buf, ReplyMessage reply)
    {
        super(c, buf, reply);
        this.reply = reply;
    }

    public IOR getForwardedIOR()
    {
        return reply.getIOR();
    }

    public int getRequestId()
    {
        return reply.getRequestId();
    }

    public ServiceContext[] getServiceContextList()
    {
        return reply.getServiceContextList();
    }

    public SystemException getSystemException()
    {
        return reply.getSystemException();
    }

    /**
     * These tests all compare the one reply status, so at most one of forward, system exception
     * and user exception holds; any other status makes all three false.
     */
    public boolean isLocationForward()
    {
        return reply.getReplyStatus() == ReplyMessage.LOCATION_FORWARD;
    }

    public boolean isSystemException()
    {
        return reply.getReplyStatus() == ReplyMessage.SYSTEM_EXCEPTION;
    }

    public boolean isUserException()
    {
        return reply.getReplyStatus() == ReplyMessage.USER_EXCEPTION;
    }

    public String peekUserExceptionId()
    {
        return reply.getExceptionId();
    }
}
