package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.util.MinorCodes;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

/**
 * A GIOP connection to one host and port, shared by every request to them.
 */
public abstract class Connection
{
    protected ORB    orb;
    protected String host;
    protected int    port;

    /**
     * Set by ConnectionTable.stampTime on each use, for LRU clean up.
     */
    long timeStamp;

    /**
     * A plain socket, or an SSL one when useSSL is set.
     */
    public static Socket newSocket(ORB orb, String host, int port, boolean useSSL)
        throws IOException
    {
        // Both kinds are returned as Socket, so callers never need to know which one was made.
        if (useSSL)
            return new SSLSocket(host, port, orb);
        return new Socket(host, port);
    }

    public static String getLocalHost()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        }
        catch (UnknownHostException e)
        {
            // Nothing has been sent yet, so the failure is INTERNAL with COMPLETED_NO.
            throw new INTERNAL(MinorCodes.GET_LOCAL_HOST_FAILED, CompletionStatus.COMPLETED_NO);
        }
    }

    public ORB getORB()
    {
        return orb;
    }

    /**
     * Gives a connection created before its socket its socket, and starts reading.
     */
    abstract void setConnection(Socket s, ConnectionTable table) throws IOException;

    /**
     * The socket could not be made: fails whoever waits for it and drops it from the table.
     */
    abstract void abortConnection();

    abstract boolean isBusy();

    /**
     * Closes an idle connection and drops it from the table.
     */
    abstract void cleanUp() throws IOException;

    abstract void print();

    /**
     * Sends a request and, when a response is expected, waits for the reply.
     */
    abstract IIOPInputStream send(IIOPOutputStream request, boolean responseExpected);

    /**
     * Null when the object is here, the IOR it moved to when forwarded.
     */
    abstract IOR locate(int requestId, byte[] key);

    /**
     * Each requestBegins needs exactly one requestEnds. The count they keep is what lets a
     * connection look idle.
     */
    abstract void requestBegins();

    abstract void requestEnds();

    /**
     * The reply goes out on the same connection the request came in on.
     */
    abstract void sendReply(IIOPOutputStream reply) throws IOException;
}
