/*
 * Runs a read loop on one IIOPConnection. Each pass builds an input stream from the connection and
 * hands it to processInput, until reading fails or the connection is dropped.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.util.MinorCodes;

import java.io.IOException;

/**
 * This Thread does the blocking IO.
 */
final class ReaderThread extends Thread
{
    protected IIOPConnection c;

    /**
     * The thread name carries the host and port key built by ConnectionTable.createKey.
     */
    public ReaderThread(IIOPConnection c, String host, int port)
    {
        super("JavaIDL Reader for " + ConnectionTable.createKey(host, port));

        this.c = c;
        
    }

    public ReaderThread(ThreadGroup g, IIOPConnection c, String host, int port)
    {
        super(g, "JavaIDL Reader for " + ConnectionTable.createKey(host, port));
        
        this.c = c;

    }
        
    public void run()
    {
        for (;;)
        {
            try
            {
                IIOPInputStream s = null;

                try
                {
                    s = c.createInputStream();
                }
                catch (IOException e)
                {
                    c.purge_calls(MinorCodes.CONNECT_FAILURE, true, false);
                    break;
                }

                c.processInput(s);
            }
            catch (DeleteConn d)
            {
                // fail the outstanding calls on this connection, close it and stop reading
                c.purge_calls(d.minorCode, true, false);
                break;
            }
            catch (ThreadDeath td)
            {
                // On ThreadDeath, calls are purged with the second flag false and any error from
                // the purge is swallowed. The ThreadDeath is then rethrown so the thread still
                // stops.
                try
                {
                    c.purge_calls(MinorCodes.CONNECT_FAILURE, false, false);
                }
                catch (Throwable th)
                {
                }
                throw td;
            }
            catch (Exception e)
            {
                // Any other exception ends the loop without purging calls.
                break;
            }
        }
    }
}
