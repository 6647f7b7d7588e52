/*
 * Carries out one incoming GIOP message on its own thread and sends back the reply it builds. For
 * a Request the handler's returned stream is the reply; a failure becomes a system-exception
 * reply, and a one-way request gets no reply. A LocateRequest gets a locate reply built here,
 * followed by the handler's IOR when it returns one. Cancel and other types are dropped. The
 * connection is told when the request begins, and each branch that finishes calls requestEnds.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.RequestHandler;
import com.soldarex.CORBA.ServerRequest;
import com.soldarex.CORBA.util.MinorCodes;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;

/**
 * The Server Thread in a worker thread process.  This class takes a request,
 * and performs it, and replies the result.
 *
 */
public class WorkerThread
    extends ORBThread
{
    //~ Instance variables

    private Connection conn = null;
    private IIOPInputStream request = null;
    private IIOPOutputStream response = null;
    private int msgType;
    private RequestHandler handler;
    /**
     * Null until storeUseridKey sets it; it can be set only once.
     */
    private String servantOid = null;

    //~ Constructors

    /**
     * Constructor for a new Thread to handle the executing of a client
     * request.
     */
    public WorkerThread(RequestHandler handler, Connection c, IIOPInputStream is)
    {
        conn = c;
        request = is;
        this.handler = handler;
    }

    //~ Methods

    /**
     *  Get the servant key associated with the thread.
     */
    public String getUseridKey()
    {
        return servantOid;
    }

    /**
     * Main run routine.
     *
     */
    public void run()
    {
        Message msg = request.getMessage();
        conn.requestBegins();
        switch (msg.getType())
        {
            case Message.GIOPRequest:
                // The stream passed in must also be a ServerRequest, as ServerRequestImpl is, for
                // a Request message.
                ServerRequest srequest = (ServerRequest) request;

                try
                {
                    // The cast needs the handler to return an IIOPOutputStream-based response, as
                    // the create*Response methods of ServerRequestImpl do.
                    response = (IIOPOutputStream) handler.process(srequest);
                    if (srequest.isOneWay())
                    {
                        conn.requestEnds();
                        // Nothing to do so exit cleanly
                        Thread.currentThread().stop();
                    }
                }
                catch (SystemException ex)
                {
                    try
                    {
                        // No service contexts are added to the system-exception reply.
                        response = (IIOPOutputStream) srequest.createSystemExceptionResponse(ex, null);
                    }
                    catch (Exception e2)
                    {
                        // If even the exception reply cannot be built, the request ends with
                        // nothing sent.
                        conn.requestEnds();
                        return;
                    }
                }
                catch (ThreadDeath ex)
                {
                    // Rethrowing lets the stop used for one-way requests end the thread, rather
                    // than being caught below and turned into an UNKNOWN reply.
                    throw ex;
                }
                catch (Throwable e)
                {
                    SystemException exc;

                    // Any non-CORBA failure from the handler goes back as UNKNOWN, minor code
                    // UNKNOWN_SERVER_ERROR, completion MAYBE.
                    exc = new UNKNOWN(MinorCodes.UNKNOWN_SERVER_ERROR, CompletionStatus.COMPLETED_MAYBE);
                    try
                    {
                        response = (IIOPOutputStream) srequest.createSystemExceptionResponse(exc, null);
                    }
                    catch (Exception e2)
                    {
                        conn.requestEnds();
                        return;
                    }
                }
                // A one-way request that failed gets no exception reply either.
                if (srequest.isOneWay())
                {
                    conn.requestEnds();
                    return;
                }
                break;
            case Message.GIOPLocateRequest:
                LocateRequestMessage lmsg = (LocateRequestMessage) msg;
                int requestId = msg.getRequestId();
                IOR ior = null;
                LocateReplyMessage reply;
                try
                {
                    // A null IOR from the handler means the object is served here; a thrown
                    // exception reports it as unknown.
                    ior = handler.locate(lmsg.getObjectKey());
                    if (ior == null)
                    {
                        // OBJECT_HERE
                        reply = new LocateReplyMessage(requestId, Message.GIOPLocateReplyObjectHere);
                    }
                    else
                    {
                        // OBJECT_FORWARD
                        reply = new LocateReplyMessage(requestId, Message.GIOPLocateReplyObjectForward);
                    }
                }
                catch (Exception e)
                {
                    // UNKNOWN_OBJECT
                    reply = new LocateReplyMessage(requestId, Message.GIOPLocateReplyUnknownObject);
                }
                // The reply header is written before the IOR, so a forwarding IOR follows the
                // header in the stream, the same layout ServerResponseImpl uses.
                response = new IIOPOutputStream(request.getConnection().getORB(), request.getConnection());
                reply.write(response);
                response.setMessage(reply);
                if (ior != null)
                {
                    ior.write(response);
                }
                break;
            case Message.GIOPCancelRequest:
            default:
                conn.requestEnds();
                return;
        }
        try
        {
            // A failed send is not reported further; the request is still marked ended.
            conn.sendReply(response);
            conn.requestEnds();
        }
        catch (Exception e)
        {
            conn.requestEnds();
            return;
        }
    }

    /**
     * Store client reference information in the thread object.
     */
    public void storeUseridKey(String s)
    {
        // A second call throws INTERNAL, even when the key is the same.
        if (servantOid != null)
        {
            throw new INTERNAL();
        }

        servantOid = s;
    }
}
