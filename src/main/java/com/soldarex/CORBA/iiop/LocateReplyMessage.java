/*
 * Holds a GIOP LocateReply's request id and locate status. read fills them from the body after the
 * header, and write puts the common header first through super.write, then the two longs.
 */
package com.soldarex.CORBA.iiop;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * GIOP LocateReply: request id and locate status; an IOR follows an OBJECT_FORWARD.
 */
public final class LocateReplyMessage extends Message
{
    private int status;

    public LocateReplyMessage()
    {
    }

    /**
     * This constructor is for sending and sets the header type; the empty one is for reading.
     */
    public LocateReplyMessage(int requestId, int status)
    {
        setType(GIOPLocateReply);
        this.requestId = requestId;
        this.status = status;
    }

    public int getReplyStatus()
    {
        return status;
    }

    void read(InputStream s)
    {
        requestId = s.read_long();
        status = s.read_long();
    }

    void write(OutputStream s)
    {
        super.write(s);
        s.write_long(requestId);
        s.write_long(status);
    }
}
