package com.soldarex.CORBA.iiop;

/**
 * A GIOP message read from a connection. The constructor reads the message's header, so the
 * stream is left at its body.
 */
public class IIOPInputStream extends CDRInputStream
{
    private Connection conn;
    private Message    msg;

    public IIOPInputStream(Connection c, byte[] buf, Message msg)
    {
        super(c.getORB(), buf, buf.length);
        conn = c;
        this.msg = msg;
        // The byte order comes from the header flag and must be set before msg.read decodes
        // anything.
        littleEndian = msg.isLittleEndian();
        // Skips the fixed header, which createFromStream already parsed.
        setOffset(Message.GIOPMessageHeaderLength);
        msg.read(this);
    }

    public Connection getConnection()
    {
        return conn;
    }

    public Message getMessage()
    {
        return msg;
    }

    /**
     * Reads the next string without moving past it.
     */
    public String peek_string()
    {
        // The mark and reset leave the position where it was, even across the string's alignment
        // and length prefix.
        int m = mark();
        String s = read_string();
        reset(m);
        return s;
    }
}
