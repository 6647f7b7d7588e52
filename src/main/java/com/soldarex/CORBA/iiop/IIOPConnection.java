/*
 * Runs one GIOP connection over a socket in both directions. An outgoing request puts an
 * OutCallDesc in outCalls under its request id before it is written, and the sending thread then
 * waits on that call's done signal. createInputStream builds each incoming message and
 * processInput dispatches it: replies go to the matching OutCallDesc, and inbound requests go to a
 * WorkerThread. purge_calls fails every waiting call when the connection breaks. writeLock keeps
 * message writes from interleaving, and the object's own monitor guards socket setup, the dead
 * flag and the request count.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.ServerGIOP;
import com.soldarex.CORBA.util.MinorCodes;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.OBJECT_NOT_EXIST;

/**
 * A GIOP connection over a socket. Its ReaderThread reads every message: replies go to the
 * request waiting for them, requests (also on connections this ORB opened, for callbacks) to a
 * WorkerThread.
 */
public class IIOPConnection extends Connection
{
    private ServerGIOP      server;
    private ConnectionTable table;
    private Socket          socket;
    private InputStream     in;
    private OutputStream    out;
    /**
     * This lock is separate from the object monitor, so a long socket write does not hold up
     * setConnection, abortConnection or isBusy.
     */
    private Object          writeLock = new Object();

    /**
     * Set when the socket could not be made or the connection died.
     */
    private boolean         dead;

    /**
     * Requests being served on this connection.
     */
    private int             requests;

    /**
     * Request id -> the call waiting for its reply.
     */
    private Hashtable       outCalls = new Hashtable();

    /**
     * A connection to host:port; its socket comes later, through setConnection.
     */
    public IIOPConnection(ORB orb, ServerGIOP server, ConnectionTable table, String host, int port)
    {
        this.orb = orb;
        this.server = server;
        this.table = table;
        this.host = host;
        this.port = port;
    }

    /**
     * A connection accepted from host:port.
     */
    public IIOPConnection(ORB orb, ServerGIOP server, String host, int port, Socket sock,
                          InputStream in, OutputStream out, ConnectionTable table)
    {
        // An accepted socket is ready at once, so the reader starts here rather than in
        // setConnection.
        this(orb, server, table, host, port);
        this.socket = sock;
        this.in = in;
        this.out = out;
        startReader();
    }

    synchronized void setConnection(Socket s, ConnectionTable table) throws IOException
    {
        this.table = table;
        in = s.getInputStream();
        out = s.getOutputStream();
        socket = s;
        startReader();
        // Wakes any write that blocked because out was still null.
        notifyAll();
    }

    private void startReader()
    {
        ReaderThread reader = new ReaderThread(orb.threadGroup, this, host, port);
        // As a daemon, the reader does not keep the JVM running on its own.
        reader.setDaemon(true);
        reader.start();
    }

    synchronized void abortConnection()
    {
        // dead is set before notifyAll, so blocked writers throw COMM_FAILURE instead of waiting
        // again.
        dead = true;
        table.deleteConn(host, port);
        notifyAll();
    }

    synchronized boolean isBusy()
    {
        // The connection counts as busy while it serves requests or while any sent call still
        // awaits its reply.
        return requests > 0 || !outCalls.isEmpty();
    }

    void cleanUp() throws IOException
    {
        table.deleteConn(host, port);
        socket.close();
    }

    void print()
    {
        System.out.println("  Connection " + ConnectionTable.createKey(host, port) +
                           (isBusy() ? " busy" : " idle") + " timeStamp=" + timeStamp);
    }

    /**
     * Reads the next whole message. A message that cannot be read ends the connection as an I/O
     * failure does.
     */
    IIOPInputStream createInputStream() throws IOException
    {
        try
        {
            // The fixed-length header is read first, because its size field says how much more to
            // read.
            byte[] header = new byte[Message.GIOPMessageHeaderLength];
            Message msg = Message.createFromStream(header, in);
            // The size includes the header. For example, a size of 100 gives a 100-byte buffer
            // whose remainder after the header is read from the socket. A size below the header
            // length would make that remainder negative.
            if (msg.getSize() < header.length)
                throw new IOException("GIOP message size " + msg.getSize());
            byte[] buf = new byte[msg.getSize()];
            System.arraycopy(header, 0, buf, 0, header.length);
            Message.readFully(in, buf, header.length, buf.length - header.length);
            switch (msg.getType())
            {
            case Message.GIOPRequest:
                return new ServerRequestImpl(this, buf, (RequestMessage)msg);
            case Message.GIOPReply:
                return new ClientResponseImpl(this, buf, (ReplyMessage)msg);
            default:
                return new IIOPInputStream(this, buf, msg);
            }
        }
        catch (RuntimeException e)
        {
            // A RuntimeException from decoding a bad message is turned into an IOException, so the
            // caller handles it like a socket failure.
            throw new IOException(e.toString());
        }
    }

    void processInput(IIOPInputStream s) throws DeleteConn
    {
        Message msg = s.getMessage();
        switch (msg.getType())
        {
        case Message.GIOPRequest:
        case Message.GIOPLocateRequest:
        case Message.GIOPCancelRequest:
            new WorkerThread(server.getRequestHandler(), this, s).start();
            break;
        case Message.GIOPReply:
        case Message.GIOPLocateReply:
            // A reply whose id has no entry, such as one to a call already purged or interrupted,
            // is dropped.
            OutCallDesc call = (OutCallDesc)outCalls.remove(Integer.valueOf(msg.getRequestId()));
            if (call != null)
            {
                // s is set before the signal, so the woken sender sees the stream.
                call.s = s;
                call.done.signal();
            }
            break;
        // A CloseConnection from the peer ends the connection with a minor code distinct from an
        // unknown message type.
        case Message.GIOPCloseConnection:
            throw new DeleteConn(MinorCodes.CONN_CLOSE_REBIND);
        default:
            throw new DeleteConn(MinorCodes.CONNECT_FAILURE);
        }
    }

    /**
     * Fails every call waiting for a reply with COMM_FAILURE(minor); with die, also closes the
     * connection and drops it from the table.
     */
    void purge_calls(int minor, boolean die, boolean lockHeld)
    {
        synchronized (this)
        {
            if (die)
            {
                // dead is set and the entry leaves the table first, so new senders fail instead of
                // waiting on a closing socket.
                dead = true;
                table.deleteConn(host, port);
                try
                {
                    if (socket != null)
                        socket.close();
                }
                catch (IOException e)
                {
                }
            }
            Enumeration e = outCalls.elements();
            while (e.hasMoreElements())
            {
                OutCallDesc call = (OutCallDesc)e.nextElement();
                // Each waiting call gets COMPLETED_MAYBE, because the peer may already have run
                // the request.
                call.exc = new COMM_FAILURE(minor, CompletionStatus.COMPLETED_MAYBE);
                call.done.signal();
            }
            // Clearing the map means a reply that arrives late finds no waiter.
            outCalls.clear();
        }
    }

    IIOPInputStream send(IIOPOutputStream request, boolean responseExpected)
    {
        Integer id = Integer.valueOf(request.getMessage().getRequestId());
        OutCallDesc call = null;
        // Oneway calls register nothing and return null right after the write.
        if (responseExpected)
        {
            call = new OutCallDesc();
            call.thd = Thread.currentThread();
            // The call is registered before the write, so a reply that comes back quickly still
            // finds its waiter.
            outCalls.put(id, call);
        }
        try
        {
            write(request);
        }
        catch (IOException e)
        {
            // The caller removes its own entry first, so it throws its own COMM_FAILURE;
            // purge_calls then fails the other waiters and kills the connection.
            outCalls.remove(id);
            purge_calls(MinorCodes.WRITE_ERROR_SEND, true, false);
            throw new COMM_FAILURE(MinorCodes.WRITE_ERROR_SEND, CompletionStatus.COMPLETED_MAYBE);
        }
        catch (COMM_FAILURE e)
        {
            // A COMM_FAILURE here means the socket never came, so only this call's entry is
            // removed.
            outCalls.remove(id);
            throw e;
        }
        if (call == null)
            return null;
        try
        {
            // The wait is released by processInput with the reply or by purge_calls with an
            // exception.
            call.done.await();
        }
        catch (InterruptedException e)
        {
            outCalls.remove(id);
            throw new COMM_FAILURE(MinorCodes.INVOKE_ERROR, CompletionStatus.COMPLETED_MAYBE);
        }
        if (call.exc != null)
            throw call.exc;
        return call.s;
    }

    /**
     * Waits until the socket is there, then writes the whole message.
     */
    private void write(IIOPOutputStream msg) throws IOException
    {
        synchronized (this)
        {
            try
            {
                // The loop ends when setConnection sets out or when the connection is marked dead,
                // and it rechecks after each wakeup.
                while (out == null && !dead)
                    wait();
            }
            catch (InterruptedException e)
            {
                throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
            }
            if (dead)
                throw new COMM_FAILURE(MinorCodes.CONNECT_FAILURE, CompletionStatus.COMPLETED_NO);
        }
        // writeLock is taken after the monitor is released, so waiting for a socket and writing
        // never hold both locks.
        synchronized (writeLock)
        {
            msg.writeMessage(out);
            out.flush();
        }
        // The time is stamped only after a successful write, for least-recently-used clean up.
        table.stampTime(this);
    }

    IOR locate(int requestId, byte[] key)
    {
        IIOPOutputStream os = new IIOPOutputStream(orb, this);
        LocateRequestMessage msg = new LocateRequestMessage(requestId, key);
        msg.write(os);
        os.setMessage(msg);
        // A LocateRequest always expects a reply, so send never returns null here.
        IIOPInputStream is = send(os, true);
        switch (((LocateReplyMessage)is.getMessage()).getReplyStatus())
        {
        case Message.GIOPLocateReplyUnknownObject:
            throw new OBJECT_NOT_EXIST(MinorCodes.LOCATE_UNKNOWN_OBJECT, CompletionStatus.COMPLETED_NO);
        case Message.GIOPLocateReplyObjectHere:
            return null;
        case Message.GIOPLocateReplyObjectForward:
            // An OBJECT_FORWARD reply carries the new IOR in its body, read from the same stream.
            IOR ior = new IOR(orb);
            ior.read(is);
            return ior;
        default:
            throw new INTERNAL(MinorCodes.BAD_LOCATE_REQUEST_STATUS, CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * The counter is guarded by the monitor so that isBusy sees a consistent value.
     */
    synchronized void requestBegins()
    {
        requests++;
    }

    synchronized void requestEnds()
    {
        requests--;
    }

    void sendReply(IIOPOutputStream reply) throws IOException
    {
        write(reply);
    }
}
