package com.soldarex.CORBA.iiop;

import org.omg.CORBA.portable.InputStream;

/**
 * GIOP CancelRequest: the id of the request the client no longer waits for.
 */
public final class CancelRequestMessage extends Message
{
    public CancelRequestMessage()
    {
    }

    /**
     * Only the request id follows the GIOP header; nothing else is read.
     */
    void read(InputStream s)
    {
        requestId = s.read_long();
    }
}
