package com.soldarex.CORBA.iiop;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A GIOP message being written for a connection; its header comes first.
 */
public class IIOPOutputStream extends CDROutputStream
{
    private Connection conn;
    private Message    msg;

    public IIOPOutputStream(ORB orb, Connection c)
    {
        super(orb);
        conn = c;
    }

    public void setMessage(Message msg)
    {
        this.msg = msg;
    }

    Message getMessage()
    {
        return msg;
    }

    Connection getConnection()
    {
        return conn;
    }

    /**
     * Puts the message size in the header, then writes the message.
     */
    void writeMessage(OutputStream os) throws IOException
    {
        // The size is known only after all arguments are written, so it is filled in at send time.
        // index is the total length of the message.
        msg.setSize(buf, index);
        writeTo(os);
    }
}
